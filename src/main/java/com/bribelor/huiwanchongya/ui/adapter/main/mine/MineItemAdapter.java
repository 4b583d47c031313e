/*
 * Feeds a list of MineItemBean rows into BaseQuickAdapter with the layout_mine_item row layout,
 * and passes each row plus the stored Context to MineItemHolder.updata.
 */
package com.bribelor.huiwanchongya.ui.adapter.main.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribelor.huiwanchongya.R;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<MineItemBean,MineItemHolder> {

    private Context context;

    public MineItemAdapter(Context context, List<MineItemBean> data) {
        super(R.layout.layout_mine_item,data);
        this.context = context ;
    }

    @Override
    protected void convert(MineItemHolder helper, MineItemBean item) {
        helper.updata(context,item);
    }

}
