/*
 * Shows game topics through BaseQuickAdapter. For each item it fills an image, the titles, a
 * relative time, an optional comment count, and a row of related game icons from a nested
 * horizontal list, with the related names joined into one scrolling marquee line. Tapping an item
 * opens ActiveActivity for its topic id and then records an analytics event with the topic id and
 * the one-based list position. Each convert call builds a fresh layout manager and icon adapter
 * for the row's inner RecyclerView.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameSpecialBean;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSpecialAdapter extends BaseQuickAdapter<GameSpecialBean, BaseViewHolder> {

    private GamesSpecialItemIconAdapter gamesSpecialItemIconAdapter;

    /**
     * The parameter is not read; the item layout always comes from R.layout.holder_game_special.
     */
    public GameSpecialAdapter(int layoutResId) {
        super(R.layout.holder_game_special);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameSpecialBean item) {
        // The inner list gets a new reversed horizontal layout manager and a new adapter on every
        // bind. The field only keeps the most recently bound row's adapter.
        RecyclerView mRecyclerView = helper.getView(R.id.rec_topic_games_icons);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        gamesSpecialItemIconAdapter = new GamesSpecialItemIconAdapter();
        mRecyclerView.setAdapter(gamesSpecialItemIconAdapter);

        List<GameSpecialBean.TopicAboutListBean> topicAboutList = item.getTopic_about_list();
        TextView tvTopicNames = helper.getView(R.id.tv_topic_names);

        if (topicAboutList != null && topicAboutList.size() > 0) {
            //icon
            topicAboutList = new ArrayList<>(topicAboutList);
            Collections.reverse(topicAboutList);
            // The reversed data is laid out from the end in a reversed layout. For an original
            // list A, B, C, the inner list holds C, B, A, and in a left-to-right layout the icons
            // read A, B, C.
            gamesSpecialItemIconAdapter.setNewData(topicAboutList);
            // names joined with "/", in the original order
            String names = "";
            // Each name is put in front of the names so far, which undoes the reversal. For the
            // reversed list C, B, A the steps give "C", then "B/C", then "A/B/C".
            for (int i = 0; i < topicAboutList.size(); i++) {
                String need = i == 0 ? "" : "/";
                names = topicAboutList.get(i).getName() + need + names;
            }
            tvTopicNames.setText(names);
            tvTopicNames.setVisibility(View.VISIBLE);


            // The marquee only runs when the TextView is selected and scrolls horizontally. The
            // focus settings and setSelected(true) below supply this, and the repeat limit keeps
            // it scrolling in practice without end.
            tvTopicNames.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvTopicNames.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            tvTopicNames.setFocusable(true);
            tvTopicNames.setFocusableInTouchMode(true);
            tvTopicNames.setHorizontallyScrolling(true);
            tvTopicNames.setSelected(true);

        } else {
            // An item with no related games hides the name line completely, so the row takes up no
            // space for it.
            tvTopicNames.setVisibility(View.GONE);
        }
        Utils.fillImageGlide((RadiusImageView) helper.getView(R.id.iv_topic_img), item.getTopic_img());
        helper.setText(R.id.tv_topic_title, item.getTopic_title());
        helper.setText(R.id.tv_topic_little_title, item.getTopic_little_title());
        // The creation time is turned into a string before it is passed, whatever its numeric
        // type.
        helper.setText(R.id.tv_topic_create_time, DateUtils.getTimeRange(item.getTopic_create_time() + ""));
        TextView tvCommentNum = helper.getView(R.id.tv_comment_num);
        // A count of zero or below hides the badge, and the visibility is set in both branches so
        // that recycled rows do not keep an old state.
        if (item.getComment_num() > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(item.getComment_num() + "");
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }


        helper.setOnClickListener(R.id.ll_item, v -> {
            mContext.startActivity(new Intent(mContext, ActiveActivity.class).putExtra("topic_id", item.getTopic_id()));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("topic_id", item.getTopic_id() + "");
                // getLayoutPosition is zero-based, and one is added so the event carries one-based
                // positions; the third row sends "3". The values are sent as strings.
                jsonObject.put("position", (helper.getLayoutPosition() + 1) + "");
                // The event name and the "35" code are passed through unchanged. A JSONException
                // only stops the event, since navigation has already started.
                DaDianUtils.setDaDianData(mContext,"BRIBELOR_GAME_TOPIC_BUTTON","35",jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
