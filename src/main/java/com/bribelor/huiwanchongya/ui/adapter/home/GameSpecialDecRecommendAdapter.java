/*
 * Binds each topic row of a list: a horizontal strip of related game icons, the related game names
 * as a scrolling marquee, the cover image, title, subtitle, relative creation time and comment
 * count. Each bind builds a fresh GamesSpecialItemIconAdapter for the row's nested RecyclerView
 * and hands it the topic's related-game list, which also feeds the joined names. Tapping the row
 * opens ActiveActivity for that topic's id.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameSpecialBean;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.List;

public class GameSpecialDecRecommendAdapter extends BaseQuickAdapter<GameSpecialBean, BaseViewHolder> {
    /**
     * Reassigned on every convert call, so it refers only to the icon adapter of the row bound
     * last.
     */
    private GamesSpecialItemIconAdapter gamesSpecialItemIconAdapter;

    public GameSpecialDecRecommendAdapter(int specials_list) {
        super(R.layout.holder_game_special);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameSpecialBean item) {

        // The nested list gets a new layout manager and adapter on every bind, so a recycled row
        // never keeps the previous topic's icons.
        RecyclerView recTopicGamesIcons = (RecyclerView) helper.getView(R.id.rec_topic_games_icons);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recTopicGamesIcons.setLayoutManager(layoutManager);

        gamesSpecialItemIconAdapter = new GamesSpecialItemIconAdapter();
        recTopicGamesIcons.setAdapter(gamesSpecialItemIconAdapter);

        List<GameSpecialBean.TopicAboutListBean> topic_about_list = item.getTopic_about_list();
        gamesSpecialItemIconAdapter.setNewData(topic_about_list);

        // Join the related game names with "/" and show them as a marquee
        String topic_names = "";
        // For three games named A, B and C the loop yields A/B/C; no slash follows the last name,
        // and an empty list leaves the text empty.
        for (int j = 0; j < item.getTopic_about_list().size(); j++) {
            topic_names += item.getTopic_about_list().get(j).getName();
            if (j < item.getTopic_about_list().size() - 1)
                topic_names += "/";
        }
        helper.setText(R.id.tv_topic_names, topic_names);
        TextView tv_topic_names = (TextView) helper.getView(R.id.tv_topic_names);
        tv_topic_names.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_topic_names.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        tv_topic_names.setFocusable(true);
        tv_topic_names.setFocusableInTouchMode(true);
        tv_topic_names.setHorizontallyScrolling(true);
        // A TextView marquee scrolls only while the view is selected or focused, so selection is
        // set after the focus flags to start the scrolling.
        tv_topic_names.setSelected(true);

        ImageView iv_topic_img = (ImageView) helper.getView(R.id.iv_topic_img);
        Utils.fillImageGlide(iv_topic_img, item.getTopic_img());

        helper.setText(R.id.tv_topic_title,item.getTopic_title());
        helper.setText(R.id.tv_topic_little_title,item.getTopic_little_title());
        helper.setText(R.id.tv_topic_create_time, DateUtils.getTimeRange("" + (item.getTopic_create_time())));

        // Written on every bind; zero or less shows "0", as a fresh row does from the layout.
        if (item.getComment_num() > 0) {
            helper.setText(R.id.tv_comment_num, "" + item.getComment_num());
        } else {
            helper.setText(R.id.tv_comment_num, "0");
        }

        // The listener captures this bind's item, so the launched page gets the topic id of the
        // row that was tapped.
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ActiveActivity.class)
                        .putExtra("topic_id", item.getTopic_id()));
            }
        });
    }


}
