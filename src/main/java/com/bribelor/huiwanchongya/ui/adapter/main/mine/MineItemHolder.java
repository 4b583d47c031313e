/*
 * Holds one row of the mine list: it looks up an icon, a title and a count badge once in the
 * constructor, and updata refills them for each bound bean. The drawable is found by its resource
 * name at bind time.
 */
package com.bribelor.huiwanchongya.ui.adapter.main.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.shadowutils.ViewUtil;

public class MineItemHolder extends BaseViewHolder {
    ImageView icon;
    TextView title;
    TextView tv_active_msg_count;

    public MineItemHolder(View view) {
        super(view);
        icon = (ImageView) ViewUtil.find(view, R.id.mine_item_icon_iv);
        title = (TextView) ViewUtil.find(view, R.id.mine_item_title_tv);
        tv_active_msg_count = (TextView) ViewUtil.find(view, R.id.tv_active_msg_count);
    }

    public void updata(Context mContext, MineItemBean bean) {
        // The icon's resource id is looked up from the bean's icon name under the "drawable" type,
        // so the image is chosen by name rather than by a compiled id.
        icon.setImageResource(ViewUtil.getIdByName(mContext,"drawable",bean.getIconName()));
        title.setText(bean.getTitle());
        // Recycled holders keep their old state, so both branches set the badge: a count above
        // zero shows it, and zero or below hides it with GONE.
        if(bean.getPointCount()>0){
            tv_active_msg_count.setVisibility(View.VISIBLE);
            // Concatenating with "" passes text to setText, so the count is not taken as a
            // resource id.
            tv_active_msg_count.setText(""+bean.getPointCount());
        }else {
            tv_active_msg_count.setVisibility(View.GONE);
        }
    }

}
