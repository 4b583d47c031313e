/*
 * Merges two separate bean lists into one home feed that alternates between topic cards ("act")
 * and custom game modules ("diy"). setData and setData2 each replace one source list and then
 * rebuild the merged list mListAll, so the two can arrive in any order. getItemViewType reads each
 * merged bean's type to choose the layout, and onBindViewHolder fills either a topic card or a
 * nested game list. Every tap starts an activity and then reports an event through
 * DaDianUtils.setDaDianData with a JSON payload.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.SpecialEventBean;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.activity.home.RecommendedListActivity;
import com.bribelor.huiwanchongya.ui.activity.home.TransactionActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.MyListView2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Beans from setData. They take the even slots of the merged list for as long as both lists
     * still have items.
     */
    private List<SpecialEventBean> mList = new ArrayList<>();
    /**
     * Beans from setData2. They take the odd slots while both lists last.
     */
    private List<SpecialEventBean> mList2 = new ArrayList<>();
    /**
     * The interleaved list the RecyclerView actually shows. It is rebuilt from mList and mList2 on
     * every set call, and positions refer only to this list.
     */
    private List<SpecialEventBean> mListAll = new ArrayList<>();
    private Activity mContext;

    public SpecialEventAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Interleaves the two lists starting with mList, then appends whatever remains of the longer
     * one. For example, mList [A,B,C] and mList2 [X] give [A,X,B,C]. Until setData2 is called,
     * mList2 is empty and the result is just mList.
     */
    public void setData(List<SpecialEventBean> data) {
        mList.clear();
        mList.addAll(data);
        mListAll.clear();
        // With equal sizes, every element is paired, and the merged size is twice either list.
        if (mList.size() == mList2.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mListAll.add(mList.get(i));
                mListAll.add(mList2.get(i));
            }
        } else if (mList.size() > mList2.size()) {
            int minSize = mList2.size();
            for (int i = 0; i < mList2.size(); i++) {
                mListAll.add(mList.get(i));
                mListAll.add(mList2.get(i));
            }
            for (int i = minSize; i < mList.size(); i++) {
                mListAll.add(mList.get(i));
            }
        } else {
            int minSize = mList.size();
            for (int i = 0; i < mList.size(); i++) {
                mListAll.add(mList.get(i));
                mListAll.add(mList2.get(i));
            }
            for (int i = minSize; i < mList2.size(); i++) {
                mListAll.add(mList2.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the second source list and rebuilds the merged list with the same interleaving as
     * setData. Either setter can therefore be called first, and the final order is the same.
     */
    public void setData2(List<SpecialEventBean> data) {
        mList2.clear();
        mList2.addAll(data);
        mListAll.clear();
        if (mList.size() == mList2.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mListAll.add(mList.get(i));
                mListAll.add(mList2.get(i));
            }
        } else if (mList.size() > mList2.size()) {
            int minSize = mList2.size();
            for (int i = 0; i < mList2.size(); i++) {
                mListAll.add(mList.get(i));
                mListAll.add(mList2.get(i));
            }
            for (int i = minSize; i < mList.size(); i++) {
                mListAll.add(mList.get(i));
            }
        } else {
            int minSize = mList.size();
            for (int i = 0; i < mList.size(); i++) {
                mListAll.add(mList.get(i));
                mListAll.add(mList2.get(i));
            }
            for (int i = minSize; i < mList2.size(); i++) {
                mListAll.add(mList2.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 uses the topic-card layout. Any other value uses the module layout with a
        // nested list, matching the two values getItemViewType returns.
        if (viewType == 0) {
            return new SpecialEventHolde(LayoutInflater.from(mContext).inflate(R.layout.adapter_special_event, parent, false));
        } else {
            return new SpecialEventHolde2(LayoutInflater.from(mContext).inflate(R.layout.adapter_diy_module, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean comes from the merged list, so the position already accounts for the
        // interleaving of the two sources.
        SpecialEventBean specialEventBean = mListAll.get(position);
        int itemViewType = getItemViewType(position);
        // Any exception while filling a row is caught and printed, leaving that row partly bound
        // instead of crashing the list. The click handlers run later, outside this try block.
        try {
            if (itemViewType == 0) {
                SpecialEventHolde holde = (SpecialEventHolde) holder;
                holde.tvTitle.setText(specialEventBean.topic_title);
                holde.tvTopic.setText(specialEventBean.topic_little_title);
                //加载图片
                Utils.fillImageGlide(holde.ivImg, specialEventBean.topic_img);
                holde.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // topic_type 1 opens ActiveActivity and logs the module name. Any other
                        // value opens TransactionActivity. Both pass "topic_id".
                        if (specialEventBean.topic_type == 1) {
                            mContext.startActivity(new Intent(mContext, ActiveActivity.class).putExtra("topic_id", specialEventBean.topic_id));
                            LogUtils.d("tag", "活动的名称：" + specialEventBean.game_module_name);
                        } else {
                            mContext.startActivity(new Intent(mContext, TransactionActivity.class).putExtra("topic_id", specialEventBean.topic_id));
                        }
                        // The event is reported after the activity is started. A JSON error only
                        // skips the report and never blocks the navigation.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("topic_id", specialEventBean.topic_id + "");
                            DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_TOPIC_PIC", "17", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                SpecialEventHolde2 holde = (SpecialEventHolde2) holder;
                holde.tv_title_zi_ding_yi.setText(specialEventBean.game_module_name);
                holde.tv_desc_zi_ding_yi.setText(specialEventBean.game_module_desc);
                // Declared final so the anonymous listeners below can capture the games of this
                // row.
                final List<AppInfo> game_module_game = specialEventBean.game_module_game;
                // Each bind creates a fresh inner adapter for this row's games, so a recycled
                // holder never shows the previous module's games.
                HomeGameAdapter homeGameAdapter = new HomeGameAdapter(mContext);
                holde.listView_zi_ding_yi.setAdapter(homeGameAdapter);
                holde.listView_zi_ding_yi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        Intent intent = new Intent();
                        // The id, is_bt, is_new and discount values are all passed to
                        // GameInfoNewActivity as strings by appending "".
                        intent.putExtra("id", game_module_game.get(pos).id + "");
                        intent.putExtra("is_bt", game_module_game.get(pos).is_bt + "");
                        intent.putExtra("is_new", game_module_game.get(pos).is_new + "");
                        intent.putExtra("discount", game_module_game.get(pos).discount + "");
                        intent.setClass(mContext, GameInfoNewActivity.class);
                        mContext.startActivity(intent);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("game_id", game_module_game.get(pos).id + "");
                            // The reported position is 1-based, so the first game in the module is
                            // sent as "1".
                            jsonObject.put("position", pos + 1 + "");
                            jsonObject.put("type", "5");
                            DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_MODULE_GAME", "16", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The data is handed to the inner adapter after it is attached, and then
                // notifyDataSetChanged makes the nested list draw it.
                homeGameAdapter.setData(game_module_game);
                homeGameAdapter.notifyDataSetChanged();
                holde.card_view_diy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, RecommendedListActivity.class);
                        // Tapping the module card opens RecommendedListActivity with type 0, the
                        // module name, and the module's full game list.
                        intent.putExtra("type", 0);
                        intent.putExtra("name", specialEventBean.game_module_name);
                        // The cast requires game_module_game to be a Serializable list
                        // implementation at runtime. Otherwise it throws when the card is tapped.
                        intent.putExtra("data", (Serializable) game_module_game);
                        mContext.startActivity(intent);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("moudel_name", specialEventBean.game_module_name + "");
                            DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_MODULE_MORE", "15", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Because the merge adds every element of both lists exactly once, this sum equals the
        // size of mListAll.
        return mList.size() + mList2.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position beyond the merged list falls through to type 0 instead of indexing past the
        // end.
        if (mListAll.size() > position) {
            String type = mListAll.get(position).type;
            // "act" maps to the topic card (0) and "diy" to the module (1). Any other type string
            // also defaults to 0.
            if (type.equals("act")) {
                return 0;
            } else if (type.equals("diy")) {
                return 1;
            }
        }
        return 0;
    }

    public class SpecialEventHolde extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic)
        TextView tvTopic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.card_view)
        CardView cardView;

        public SpecialEventHolde(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for "diy" rows. Its nested MyListView2 receives a new HomeGameAdapter on every bind.
     */
    public class SpecialEventHolde2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_zi_ding_yi)
        TextView tv_title_zi_ding_yi;
        @BindView(R.id.tv_desc_zi_ding_yi)
        TextView tv_desc_zi_ding_yi;
        @BindView(R.id.listView_zi_ding_yi)
        MyListView2 listView_zi_ding_yi;

        @BindView(R.id.card_view_diy)
        CardView card_view_diy;


        public SpecialEventHolde2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
