/*
 * Supplies item views to a scrolling danmaku view through XAdapter. getView inflates item_danmu,
 * or reuses a recycled view through the ViewHolder1 tag. It then loads the entry's image, sets a
 * type label and shows or hides the hot icon. getSingleLineHeight measures a fresh copy of the
 * same layout to report the line height.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;
import com.orzangleli.xdanmuku.DanmuEntity;
import com.orzangleli.xdanmuku.XAdapter;

import java.util.Random;

public class DanmuAdapter extends XAdapter<DanmuEntity> {

    private Context context;

    private Random random;

    DanmuAdapter(Context context) {
        this.context = context;
        random = new Random();
    }

    /**
     * Only a null convertView is inflated and tagged. Recycled views take their holder from the
     * tag, so each lookup runs once per view. The label is "(账号)" for business_all_type 1 and
     * "(道具)" for 2. Any other value shows both labels.
     */
    @Override
    public View getView(DanmuEntity dataBean, View convertView) {
        ViewHolder1 viewHolder1;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_danmu, null);
            viewHolder1 = new ViewHolder1();
            viewHolder1.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder1.content2 = (TextView) convertView.findViewById(R.id.content2);
            viewHolder1.image = (RadiusImageView) convertView.findViewById(R.id.image);
            viewHolder1.hot = convertView.findViewById(R.id.iv_hot);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }

        Utils.fillImageGlide(viewHolder1.image, dataBean.getImg_url());
        if (dataBean.getBusiness_all_type() == 1) {
            viewHolder1.content.setText("(账号)");
        } else if (dataBean.getBusiness_all_type() == 2) {
            viewHolder1.content.setText("(道具)");
        } else {
            viewHolder1.content.setText("(账号)(道具)");
        }
        // The hot icon is shown only when the game name matches this exact string. It is hidden
        // otherwise, so a recycled view never keeps a stale icon.
        if (dataBean.getBusiness_game_name().equals("诛仙")) {
            viewHolder1.hot.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.hot.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public int[] getViewTypeArray() {
        // Declares two view types, 0 and 1. getView builds the same layout whichever type is asked
        // for.
        return new int[]{0, 1};
    }

    @Override
    public int getSingleLineHeight() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_danmu, null);
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    class ViewHolder1 {
        public RadiusImageView image;
        public TextView content;
        public TextView content2;
        public ImageView hot;
    }
}
