/*
 * Binds recommended topic rows with title, subtitle, relative creation time, comment count and
 * cover image, using the layout id the caller passes in. A tap opens ActiveActivity for the tapped
 * topic and then finishes the ActiveActivity given to the constructor, so the new topic page
 * replaces the one showing this list.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.Topic_recommentBean;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;

public class GameSpecialDecRecommentAdapter extends BaseQuickAdapter<Topic_recommentBean, BaseViewHolder> {
    /**
     * The page hosting this list; it must be non-null by the time a row is tapped, because the
     * click handler finishes it.
     */
    ActiveActivity active;

    public GameSpecialDecRecommentAdapter(int specials_list,ActiveActivity active) {
        super(specials_list);
        this.active=active;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Topic_recommentBean item) {

        helper.setText(R.id.tv_topic_title, item.getTopic_title());
        helper.setText(R.id.tv_topic_little_title, item.getTopic_little_title());
        helper.setText(R.id.tv_topic_create_time, DateUtils.getTimeRange("" + (item.getTopic_create_time())));

        // Counts of zero and below both display as 0.
        if (item.getComment_num() > 0) {
            helper.setText(R.id.tv_comment_num, "" + item.getComment_num());
        } else {
            helper.setText(R.id.tv_comment_num, "0");
        }
        ImageView iv_topic_img = (ImageView) helper.getView(R.id.iv_topic_img);
        Utils.fillImageGlide(iv_topic_img, item.getTopic_img());

        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ActiveActivity.class).putExtra("topic_id", item.getTopic_id()));
                active.finish();
            }
        });
    }
}
