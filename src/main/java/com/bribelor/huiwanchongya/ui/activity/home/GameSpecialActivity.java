/*
 * Shows a paged list of game topics fetched from the getNewGameTopicList endpoint. initView sets
 * up the RecyclerView and the pull listeners, and initData requests page 1. Responses arrive on
 * one of two Handlers. handlerGameSpeciak replaces the adapter contents for the first page or a
 * pull-to-refresh, while handlerGameSpeciakLoadMore appends later pages. The page field is shared
 * by the load-more listener and its handler: it goes up before each load-more request and back
 * down when that request reports failure. Both handlers parse the same JSON shape into
 * GameSpecialBean objects, each with an optional list of TopicAboutListBean.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameSpecialBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.GameSpecialAdapter;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏专题
 */
public class GameSpecialActivity extends CommonBaseActivity {

    /**
     * Tapping this view runs onClick, which finishes the activity.
     */
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.smart_special)
    SmartRefreshLayout smartSpecial;
    @BindView(R.id.rec_special)
    RecyclerView recSpecial;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;


    /**
     * Created in initView before any request is sent, since both handlers call it without a null
     * check; the first-page handler replaces its data and the load-more handler appends to it.
     */
    private GameSpecialAdapter gameSpecialAdapter;

    private String TAG = "GameSpecialActivity";
    /**
     * 默认第一页
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_special;
    }

    @Override
    public void initView() {

        back.setVisibility(View.VISIBLE);
        title.setText("游戏专题");
        title.setVisibility(View.VISIBLE);

        // The adapter is built with the per-row layout holder_game_special and attached here, so
        // it exists by the time initData's response reaches a handler.
        recSpecial.setLayoutManager(new LinearLayoutManager(this));
        gameSpecialAdapter = new GameSpecialAdapter(R.layout.holder_game_special);
        recSpecial.setAdapter(gameSpecialAdapter);


        // Registers the refresh and load-more callbacks that drive all later requests.
        initListener();
    }

    @Override
    public void initData() {

        // The first load sends p=1 to the same handler that pull-to-refresh uses, so its result
        // replaces the list; page is already 1 from its initializer.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("p", "1");
        HttpCom.POST(handlerGameSpeciak, "https://api.gamebox.example/app.php/v3.game/getNewGameTopicList", paramsMap, false);

    }

    /**
     * Result handler for page-1 requests, from initData and onRefresh. what 1 is treated as
     * success, with msg.obj parsed as the JSON body; what 2 is treated as a network failure.
     */
    Handler handlerGameSpeciak = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // Ends the refresh animation before parsing, so the header stops even if the
                    // body turns out to be malformed.
                    smartSpecial.finishRefresh();

                    LogUtils.loger(TAG, "专题列表：" + msg.obj.toString());

                    try {
                        JSONObject jsonObjectSpecial = new JSONObject(msg.obj.toString());

                        //data
                        JSONArray dataArr = jsonObjectSpecial.optJSONArray("data");

                        // A missing or empty data array shows the error layout with the no-topics
                        // text and hides the list; a non-empty one does the reverse.
                        if (dataArr != null && dataArr.length() > 0) {

                            /**专题列表数组**/
                            ArrayList<GameSpecialBean> gameSpecialBeanArrayList = new ArrayList<>();
                            // Each element of data becomes one GameSpecialBean; optString and
                            // optInt return defaults for absent keys instead of throwing, so a
                            // partial item still produces a row.
                            for (int iArr = 0; iArr < dataArr.length(); iArr++) {

                                GameSpecialBean gameSpecialBean = new GameSpecialBean();

                                gameSpecialBean.setTopic_title(dataArr.optJSONObject(iArr).optString("topic_title"));
                                gameSpecialBean.setTopic_img(dataArr.optJSONObject(iArr).optString("topic_img"));
                                gameSpecialBean.setTopic_little_title(dataArr.optJSONObject(iArr).optString("topic_little_title"));
                                gameSpecialBean.setTopic_create_time(dataArr.optJSONObject(iArr).optInt("topic_create_time"));
                                gameSpecialBean.setTopic_id(dataArr.optJSONObject(iArr).optInt("topic_id"));
                                gameSpecialBean.setComment_num(dataArr.optJSONObject(iArr).optInt("comment_num"));


                                // topic_about_list is optional; when it is absent or empty,
                                // setTopic_about_list is not called and the bean keeps its own
                                // default for that field.
                                JSONArray topic_about_listArr = dataArr.optJSONObject(iArr).optJSONArray("topic_about_list");

                                if (topic_about_listArr != null && topic_about_listArr.length() > 0) {

                                    ArrayList<GameSpecialBean.TopicAboutListBean> topicAboutListBeans = new ArrayList<>();

                                    for (int iTopicAbout = 0; iTopicAbout < topic_about_listArr.length(); iTopicAbout++) {

                                        GameSpecialBean.TopicAboutListBean topicAboutListBean = new GameSpecialBean.TopicAboutListBean();

                                        topicAboutListBean.setId(topic_about_listArr.optJSONObject(iTopicAbout).optInt("id"));
                                        topicAboutListBean.setName(topic_about_listArr.optJSONObject(iTopicAbout).optString("name"));
                                        topicAboutListBean.setIconurl(topic_about_listArr.optJSONObject(iTopicAbout).optString("iconurl"));

                                        topicAboutListBeans.add(topicAboutListBean);

                                    }

                                    gameSpecialBean.setTopic_about_list(topicAboutListBeans);
                                }

                                gameSpecialBeanArrayList.add(gameSpecialBean);
                            }


                            // setNewData replaces rather than appends, which matches onRefresh
                            // resetting page to 1.
                            gameSpecialAdapter.setNewData(gameSpecialBeanArrayList);

                            errorLayout.setVisibility(View.GONE);
                            smartSpecial.setVisibility(View.VISIBLE);

                        } else {
                            errorText.setText("暂无专题~");
                            errorLayout.setVisibility(View.VISIBLE);
                            smartSpecial.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        // A malformed body is only printed; the list and error layout keep
                        // whatever state they had before this response.
                        e.printStackTrace();
                    }


                    break;
                case 2:
                    // finishRefresh(false) ends the refresh in its failed state, and a toast
                    // reports the network error.
                    smartSpecial.finishRefresh(false);
                    ToastUtil.showToast("网络异常");
                default:
                    LogUtils.i(TAG, msg.what + "");
                    break;
            }
        }
    };


    /**
     * Result handler for load-more requests. The item parsing is the same as in
     * handlerGameSpeciak, but results are appended, and an empty page only shows a toast, leaving
     * the list and error layout as they are.
     */
    Handler handlerGameSpeciakLoadMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // Ends the load-more animation first, as the refresh handler does, so the
                    // footer stops whatever the body contains.
                    smartSpecial.finishLoadMore();

                    LogUtils.loger(TAG, "专题列表LoadMore：" + msg.obj.toString());

                    try {
                        JSONObject jsonObjectSpecial = new JSONObject(msg.obj.toString());

                        //data
                        JSONArray dataArr = jsonObjectSpecial.optJSONArray("data");

                        if (dataArr != null && dataArr.length() > 0) {

                            /**专题列表数组**/
                            ArrayList<GameSpecialBean> gameSpecialBeanArrayList = new ArrayList<>();
                            for (int iArr = 0; iArr < dataArr.length(); iArr++) {

                                GameSpecialBean gameSpecialBean = new GameSpecialBean();

                                gameSpecialBean.setTopic_title(dataArr.optJSONObject(iArr).optString("topic_title"));
                                gameSpecialBean.setTopic_img(dataArr.optJSONObject(iArr).optString("topic_img"));
                                gameSpecialBean.setTopic_little_title(dataArr.optJSONObject(iArr).optString("topic_little_title"));
                                gameSpecialBean.setTopic_create_time(dataArr.optJSONObject(iArr).optInt("topic_create_time"));
                                gameSpecialBean.setTopic_id(dataArr.optJSONObject(iArr).optInt("topic_id"));
                                gameSpecialBean.setComment_num(dataArr.optJSONObject(iArr).optInt("comment_num"));


                                JSONArray topic_about_listArr = dataArr.optJSONObject(iArr).optJSONArray("topic_about_list");

                                if (topic_about_listArr != null && topic_about_listArr.length() > 0) {

                                    ArrayList<GameSpecialBean.TopicAboutListBean> topicAboutListBeans = new ArrayList<>();

                                    for (int iTopicAbout = 0; iTopicAbout < topic_about_listArr.length(); iTopicAbout++) {

                                        GameSpecialBean.TopicAboutListBean topicAboutListBean = new GameSpecialBean.TopicAboutListBean();

                                        topicAboutListBean.setId(topic_about_listArr.optJSONObject(iTopicAbout).optInt("id"));
                                        topicAboutListBean.setName(topic_about_listArr.optJSONObject(iTopicAbout).optString("name"));
                                        topicAboutListBean.setIconurl(topic_about_listArr.optJSONObject(iTopicAbout).optString("iconurl"));

                                        topicAboutListBeans.add(topicAboutListBean);

                                    }

                                    gameSpecialBean.setTopic_about_list(topicAboutListBeans);
                                }

                                gameSpecialBeanArrayList.add(gameSpecialBean);
                            }


                            // addData appends after the items already shown, so pages accumulate
                            // in request order.
                            gameSpecialAdapter.addData(gameSpecialBeanArrayList);
                        } else {
                            // A missing or empty data array is taken as the end of the list.
                            ToastUtil.showToast("已经到底了~");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 2:
                    // Undoes the increment made in onLoadMore so the next pull asks for the same
                    // page again. For example, a failed request for page 3 brings page back to 2,
                    // and the retry sends p=3.
                    page--;
                    smartSpecial.finishLoadMore(false);
                    ToastUtil.showToast("网络异常");
                default:
                    LogUtils.i(TAG, msg.what + "");
                    break;
            }
        }
    };


    /**
     * Both callbacks build a fresh parameter map per request; only the p value and the target
     * handler differ.
     */
    private void initListener() {
        smartSpecial.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page here means the next load-more asks for page 2; the request itself
                // always sends p=1 to the replacing handler.
                page = 1;

                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("p", "1");
                HttpCom.POST(handlerGameSpeciak, "https://api.gamebox.example/app.php/v3.game/getNewGameTopicList", paramsMap, false);
            }
        });


        smartSpecial.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment comes before the request, so p carries the page being fetched;
                // from page 1 the request sends p=2.
                page++;

                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("p", page + "");
                HttpCom.POST(handlerGameSpeciakLoadMore, "https://api.gamebox.example/app.php/v3.game/getNewGameTopicList", paramsMap, false);
            }
        });

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
