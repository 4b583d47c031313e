/*
 * Shows the detail screen for one topic, identified by the integer "topic_id" extra. The screen
 * has a collapsing header, a web page for the topic body, a related-games list, related-topic
 * recommendations and a comment thread. onCreate binds the views, wires the adapters and
 * listeners, and then fires two POST requests. Their JSON replies come back to the handler and
 * handlerComment Handler fields, which fill the views. Replies from the comment dialog go to
 * vhandler, which reloads the comment thread on success. Returning to the screen also reloads the
 * comments.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.bean.GameSpecialBean;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.Topic_recommentBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.ActiveHeadBean;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.callback.ReplyListener;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.ClassPinglunNewAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.ActiveAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GameSpecialDecRecommentAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GamesSpecialDecIconAdapter;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.TranslucentStatusUtil;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 活动界面
 */
public class ActiveActivity extends BaseActivity {
    private static final String TAG = "ActiveActivity";

    /**
     * ButterKnife fills the annotated fields in onCreate, so none of them may be read before bind
     * runs.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.appbar_gameinfo)
    AppBarLayout appbarGameinfo;
    @BindView(R.id.iv_Top)//游戏icon
    ImageView ivTop;
    @BindView(R.id.tv_table_title)
    TextView tvTableTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topic_names)//游戏名称
    TextView tvTopicNames;
    @BindView(R.id.tv_topic_create_time)//创建时间
    TextView tvTopicCreateTime;
    @BindView(R.id.rl_topTab)
    RelativeLayout rlTopTab;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;

    @BindView(R.id.rec_topic_games_icons)
    RecyclerView recTopicGamesIcons;
    @BindView(R.id.rec_topic_recomment)
    RecyclerView recTopicRecomment;
    /**
     * Replaced with a fresh list only when a topic reply has a non-empty "topic_about_list_show"
     * array; otherwise the adapter keeps whatever it showed before.
     */
    private List<AppInfo> appInfoList;

    @BindView(R.id.game_comment)
    TextView tvGameComment;
    @BindView(R.id.comment_my)
    Button btnCommenMy;
    @BindView(R.id.comment_list_lv)
    RecyclerView commentListLv;//评论列表
    @BindView(R.id.tv_related_recommendations)
    TextView tvRelatedRecommendations;//相关推荐
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.view_line_recommendations)
    View viewLineRecommendations;
    @BindView(R.id.line_bottom)
    View lineBottom;

    /**
     * Comments from the latest successful comment reply; stays null until the first reply is
     * parsed, and addFooterView treats null like an empty list.
     */
    private List<PinglunBean> pinglunInfos;
    private ClassPinglunNewAdapter pinglunAdapter;
    /**
     * Falls back to 0 when the launching intent has no "topic_id" extra; every request and the
     * comment adapter use this value.
     */
    private int topicId;//专题id
    private ActiveAdapter adapter;
    private Button buttonFooter;
    private ImageView imageFooter;
    private GamesSpecialDecIconAdapter gamesSpecialDecIconAdapter;//头部图标
    private GameSpecialDecRecommentAdapter gameSpecialDecRecommentAdapter;//头部推荐

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: bind must run before initView touches the views, and initView must
        // read topicId before the adapters and requests that use it are created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        TranslucentStatusUtil.initAllTransState(this);//沉浸式
        Intent intent = getIntent();
        // Read before pinglunAdapter is built below, because that adapter receives topicId at
        // construction time.
        topicId = intent.getIntExtra("topic_id", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ActiveAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls of more than 15 px toward the list end are checked, so small
                // jitters and upward scrolls never trigger the toast.
                if (dy > 15) {
                    // 向下滑动且已滑到列表底部时提示
                    int offset = recyclerView.computeVerticalScrollOffset();
                    int extent = recyclerView.computeVerticalScrollExtent();
                    int range = recyclerView.computeVerticalScrollRange();
                    // The list is at its bottom when the visible extent plus the scrolled offset
                    // covers the whole range; for example offset 1200 plus extent 800 reaches
                    // range 2000.
                    if (extent + offset >= range) {
                        ToastUtil.showToast("已经到底了~");
                    }
                }
            }
        });

        recTopicRecomment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        gameSpecialDecRecommentAdapter = new GameSpecialDecRecommentAdapter(R.layout.holder_game_dec_recomment_special, this);
        recTopicRecomment.setAdapter(gameSpecialDecRecommentAdapter);

        pinglunAdapter = new ClassPinglunNewAdapter(this, topicId);
        commentListLv.setLayoutManager(new LinearLayoutManager(this));
        commentListLv.setAdapter(pinglunAdapter);
        // Row taps that ask to reply are routed to showCommentDialog; the type argument tells it
        // whether the object is a top-level comment or a child reply.
        pinglunAdapter.setReplyListener(new ReplyListener() {
            @Override
            public void onReplyListener(Object replyObject, int type) {
                showCommentDialog(replyObject, type);
            }
        });

        // The third argument sets reverseLayout, so the horizontal icon row is laid out from the
        // end edge; the icon list is also reversed before it is set in the handler.
        recTopicGamesIcons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        gamesSpecialDecIconAdapter = new GamesSpecialDecIconAdapter();
        recTopicGamesIcons.setAdapter(gamesSpecialDecIconAdapter);


        // The floating title bar starts fully transparent and is faded in only by the app bar
        // offset listener below.
        rlTopTab.setAlpha(0);
        appbarGameinfo.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero or negative while the app bar collapses, so its absolute
                // value is the collapsed distance. At zero neither branch runs and the bar keeps
                // its last alpha.
                int num = Math.abs(i);
                if (num > 0) {
                    // The alpha is (distance - half range) / half range. With a scroll range of
                    // 400 and i = -300, this gives (300 - 200) / 200 = 0.5, and full collapse at
                    // 400 gives 1.0. Distances under half the range give a negative value.
                    int headTab = num - appBarLayout.getTotalScrollRange() / 2;
                    // The half range is computed with integer division before it is widened to
                    // float, so a range of 401 yields 200.0.
                    float heightTab = appBarLayout.getTotalScrollRange() / 2;
                    float v = headTab * 1.0f / heightTab;
                    rlTopTab.setAlpha(v);
                } else if (num > 0) {
                    float navTab = appBarLayout.getTotalScrollRange() / 2 - (num * 1.0f);
                    float heightTab = appBarLayout.getTotalScrollRange() / 2;
                    float v = navTab / heightTab;
                    rlTopTab.setAlpha(v);
                }

            }
        });
    }

    private void initListener() {
        // Installed before any page is loaded; the topic page is only loaded later, when the topic
        // reply arrives in handler.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The content block under the web view stays hidden until the topic page finishes
                // loading.
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        //来自消息dialog跳转的评论详情
        CommentMeBean commentMeBean = (CommentMeBean) getIntent().getSerializableExtra("comment_me_bean");
        if (commentMeBean != null) {
            Intent intent = new Intent(this, CommActivity.class);
            intent.putExtra("key", topicId);
            intent.putExtra("commentMeBean", commentMeBean);
            startActivity(intent);
        }

        // The topic and comment requests are sent independently, and their replies may arrive in
        // either order because each has its own Handler.
        loadHuoDong();
        loadPingLun();
    }

    private void showCommentDialog(Object replyObject, int isMain) {
        //判断回复评论还是回复评论了的评论
        int replyId;
        String replyName, replyIconUrl;
        int userlevel;
        // isMain 0 means replyObject must be a PinglunBean; any other value means a
        // PinglunBean.ChildBean. A mismatched pair fails with a ClassCastException at the cast.
        if (isMain == 0) {
            replyId = ((PinglunBean) replyObject).id;
            replyName = ((PinglunBean) replyObject).name;
            replyIconUrl = ((PinglunBean) replyObject).icon;
            userlevel = ((PinglunBean) replyObject).user_level;
        } else {
            replyId = ((PinglunBean.ChildBean) replyObject).id;
            replyName = ((PinglunBean.ChildBean) replyObject).name;
            replyIconUrl = ((PinglunBean.ChildBean) replyObject).icon;
            userlevel = ((PinglunBean.ChildBean) replyObject).user_level;
        }
        GameCommentDialog gameCommentDialog = new GameCommentDialog();
        // The dialog supplies the parent comment id pid and the typed text. The login check runs
        // at submit time, not when the dialog opens, so a logged-out user can still type.
        gameCommentDialog.setOnSubmitCommentListener((pid, content) -> {
            UserInfo userInfo = Utils.getLoginUser();
            if (userInfo == null) {
                ToastUtil.showToast("请先登录");
            } else {
                if ("".equals(content)) {
                    ToastUtil.showToast("请输入评论内容");
                    return;
                }
                // Text of fewer than three characters is rejected before any request is made; "ab"
                // is refused, "abc" is sent.
                if (content.length() < 3) {
                    ToastUtil.showToast("输入内容过少");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("comment", content);
                map.put("comment_parent_id", pid + "");
                map.put("topic_id", topicId + "");
                map.put("token", userInfo.token);
                map.put("user_uuid", userInfo.uid);
                // The reply goes to vhandler, which shows the server message and reloads the
                // comment list on success.
                HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", map, false);
            }
        }).show(getSupportFragmentManager(), replyId, replyName, replyIconUrl, userlevel);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * Receives the topic detail reply: what 1 carries the JSON text in obj, and what 2 is only
     * logged as a network error.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        // A JSONException anywhere below skips the rest of the parsing. Views
                        // already updated before the failing line keep their new values.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        LogUtils.loger(TAG, "游戏活动详情数据: " + msg.obj.toString());
                        JSONObject data = json.optJSONObject("data");
                        // A reply without a "data" object leaves the whole screen unchanged.
                        if (data != null) {
                            ActiveHeadBean headBean = new ActiveHeadBean();
                            headBean.topic_title = data.optString("topic_title");
                            headBean.topic_little_title = data.optString("topic_little_title");
                            headBean.topic_content = data.optString("topic_content");
                            headBean.topic_banner_img = data.optString("topic_banner_img");
                            Utils.fillImageGlide(ivTop, data.optString("topic_img"));//游戏icon
                            tvTableTitle.setText(data.optString("topic_title"));
                            tvTitle.setText(data.optString("topic_title"));
                            // "topic_content" is treated as a URL and loaded into the web view.
                            // The page-finished callback set in initListener then reveals the
                            // content block.
                            webview.loadUrl(data.optString("topic_content"));

                            //游戏具体名称   包含的游戏
                            String packageName = "";
                            JSONArray topicAbout = data.optJSONArray("topic_about");
                            List<String> nameList = new ArrayList<>();
                            if ((topicAbout != null && topicAbout.length() > 0)) {
                                for (int i = 0; i < topicAbout.length(); i++) {
                                    nameList.add(topicAbout.optJSONObject(i).optString("name"));
                                }
                                // Reversing first and then prepending each name rebuilds the
                                // original order. For names A, B, C the list becomes C, B, A, and
                                // the loop yields "C", then "B/C", then "A/B/C".
                                Collections.reverse(nameList);
                                for (int i = 0; i < nameList.size(); i++) {
                                    String split = i == 0 ? "" : "/";
                                    packageName = nameList.get(i) + split + packageName;
                                    LogUtils.d(TAG, "游戏的名字：" + packageName);
                                }

                                //头部游戏图标
                                List<GameSpecialBean.TopicAboutListBean> topicAboutListBeanList = new ArrayList<>();
                                for (int i = 0; i < topicAbout.length(); i++) {
                                    GameSpecialBean.TopicAboutListBean topicAboutBean = new GameSpecialBean.TopicAboutListBean();
                                    topicAboutBean.setId(topicAbout.optJSONObject(i).optInt("id"));
                                    topicAboutBean.setName(topicAbout.optJSONObject(i).optString("name"));
                                    topicAboutBean.setIconurl(topicAbout.optJSONObject(i).optString("iconurl"));
                                    topicAboutListBeanList.add(topicAboutBean);
                                }
                                // The icons are reversed here while the RecyclerView uses
                                // reverseLayout, so they appear in the reply's order counted from
                                // the start edge.
                                Collections.reverse(topicAboutListBeanList);
                                gamesSpecialDecIconAdapter.setNewData(topicAboutListBeanList);

                                // If every name is blank the visibility of the names view is left
                                // as it was. It is hidden only when "topic_about" is missing or
                                // empty.
                                if (!TextUtils.isEmpty(packageName.trim())) {
                                    tvTopicNames.setFocusable(true);
                                    tvTopicNames.setFocusableInTouchMode(true);
                                    tvTopicNames.setHorizontallyScrolling(true);
                                    // A marquee scrolls only while the TextView is selected. The
                                    // focusable and horizontal-scroll settings support the same
                                    // effect, and the repeat limit Integer.MAX_VALUE keeps it
                                    // going.
                                    tvTopicNames.setSelected(true);
                                    tvTopicNames.setText(packageName);
                                    tvTopicNames.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    tvTopicNames.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                                    tvTopicNames.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvTopicNames.setVisibility(View.GONE);
                            }
                            //时间
                            String topic_create_time = data.optString("topic_create_time") + "";
                            // The raw "topic_create_time" string is handed to DateUtils, which
                            // produces the display text shown as the creation time.
                            final String timeRange = DateUtils.getTimeRange(topic_create_time);
                            tvTopicCreateTime.setText(timeRange);//创建时间

                            JSONArray array = data.optJSONArray("topic_about_list_show");
                            if (array != null && array.length() > 0) {
                                appInfoList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json1 = array.optJSONObject(i);
                                    AppInfo ai = new AppInfo();
                                    ai.id = json1.optInt("id");
                                    ai.has_gift = json1.optInt("has_gift");
                                    ai.has_serve = json1.optInt("has_serve");
                                    ai.has_activity = json1.optInt("has_activity");
                                    ai.has_vip = json1.optInt("has_vip");


                                    ai.name = json1.optString("name");
                                    ai.game_type = json1.optString("game_type");
                                    ai.iconurl = json1.optString("iconurl");
                                    ai.is_bt = json1.optString("is_bt");
                                    ai.is_new = json1.optString("is_new");
                                    ai.bgurl = json1.optString("bgurl");
                                    ai.discount = json1.optString("discount");
                                    appInfoList.add(ai);
                                }
                                adapter.setData(appInfoList);
                            }


                            JSONArray topic_recomment = data.optJSONArray("topic_recomment");
                            List<Topic_recommentBean> mTopicRecommentBeanList = new ArrayList<>();//相关推荐列表
                            // A missing "topic_recomment" array leaves both the recommendation
                            // views and their adapter untouched. An empty array hides the title,
                            // the list and the divider together.
                            if (topic_recomment != null) {
                                for (int i = 0; i < topic_recomment.length(); i++) {
                                    Topic_recommentBean topic_recommentBean = new Topic_recommentBean();
                                    topic_recommentBean.setTopic_title(topic_recomment.optJSONObject(i).optString("topic_title"));
                                    topic_recommentBean.setTopic_img(topic_recomment.optJSONObject(i).optString("topic_img"));
                                    topic_recommentBean.setTopic_little_title(topic_recomment.optJSONObject(i).optString("topic_little_title"));
                                    topic_recommentBean.setTopic_id(topic_recomment.optJSONObject(i).optInt("topic_id"));
                                    topic_recommentBean.setTopic_create_time(topic_recomment.optJSONObject(i).optInt("topic_create_time"));
                                    topic_recommentBean.setComment_num(topic_recomment.optJSONObject(i).optInt("comment_num"));
                                    mTopicRecommentBeanList.add(topic_recommentBean);
                                }
                                if (mTopicRecommentBeanList.size() <= 0) {
                                    tvRelatedRecommendations.setVisibility(View.GONE);
                                    recTopicRecomment.setVisibility(View.GONE);
                                    viewLineRecommendations.setVisibility(View.GONE);
                                } else {
                                    tvRelatedRecommendations.setVisibility(View.VISIBLE);
                                    recTopicRecomment.setVisibility(View.VISIBLE);
                                    viewLineRecommendations.setVisibility(View.VISIBLE);
                                }
                                gameSpecialDecRecommentAdapter.setNewData(mTopicRecommentBeanList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.i(TAG, "游戏活动详情数据:网络异常");
                    break;
            }
        }
    };


    /**
     * Receives the comment list reply. Each success or network error, what 1 or 2, ends by calling
     * addFooterView so the empty-state input row matches the current list.
     */
    Handler handlerComment = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data;
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        data = msg.obj.toString();
                        Log.i(TAG, "评论返回数据专题详情: " + data);
                        // getJSONArray throws when "data" is missing or is not an array. The catch
                        // then skips setList and addFooterView, so the previous list stays on
                        // screen.
                        JSONArray jsonArray = json.getJSONArray("data");//评论数组
                        // A new list is built on each reply, so reloading replaces the thread
                        // instead of appending to it.
                        pinglunInfos = new ArrayList<PinglunBean>();
                        for (int j = 0; j < jsonArray.length(); j++) { // 遍历父评论
                            PinglunBean pi = new PinglunBean();//父评论
                            JSONObject json0 = jsonArray.optJSONObject(j);

                            pi.name = json0.optString("name");//发评论人名字
                            pi.conte = json0.optString("conte");//评论内容
                            pi.time = json0.optString("time");//评论时间
                            pi.icon = json0.optString("header_img_url");
                            pi.user_level = json0.optInt("user_level");
                            pi.id = json0.optInt("id");//父评论
                            // The parent gameid is read as an int and turned into text, so a
                            // missing key becomes "0". The child gameid below is read as a string
                            // and becomes "" instead.
                            pi.gameid = json0.optInt("gameid") + "";
                            pi.comment_islike = json0.optInt("comment_islike");
                            pi.comment_like_count = json0.optInt("comment_like_count");
                            pi.is_marvellous = json0.optInt("is_marvellous");
                            pi.marvellous_level = json0.optInt("marvellous_level");


                            JSONArray childeComment = json0.optJSONArray("child");//子评论
                            // Comments without a non-empty "child" array keep whatever default
                            // child value PinglunBean has; it is not set here.
                            if (childeComment != null && childeComment.length() > 0) {
                                List<PinglunBean.ChildBean> childBeans = new ArrayList<>();
                                for (int i = 0; i < childeComment.length(); i++) {//子评论
                                    PinglunBean.ChildBean childBean = new PinglunBean.ChildBean();
                                    JSONObject json1 = childeComment.optJSONObject(i);
                                    childBean.id = json1.optInt("id");//子评论
                                    childBean.name = json1.optString("name");
                                    childBean.conte = json1.optString("conte");
                                    childBean.time = json1.optString("time");
                                    childBean.icon = json1.optString("header_img_url");
                                    childBean.user_level = json1.optInt("user_level");

                                    childBean.gameid = json1.optString("gameid");
                                    childBean.user_to_name = json1.optString("user_to_name");
                                    childBean.user_to_header_img_url = json1.optString("user_to_header_img_url");
                                    childBean.comment_islike = json1.optInt("comment_islike");
                                    childBean.comment_like_count = json1.optInt("comment_like_count");
                                    childBeans.add(childBean);
                                }
                                pi.child = childBeans;
                            }
                            pinglunInfos.add(pi);
                        }
                        pinglunAdapter.setList(pinglunInfos);
                        addFooterView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // On a network error the footer is updated from the last parsed list, which
                    // may still be null if no reply was parsed yet.
                    addFooterView();
                    Log.i(TAG, "评论返回数据:网络异常");
                    break;
            }
        }
    };

    /**
     * 提交评论结果
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data;
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // getInt throws when "code" is missing. The catch then logs the error, so
                        // neither the server message nor the reload is shown.
                        int status = json.getInt("code");
                        JSONObject data1 = json.optJSONObject("data");
                        String message = json.optString("msg");
                        // The server message is shown for every parsed reply, whatever the code.
                        // Success with a reward then shows a second toast.
                        ToastUtil.showToast("" + message);
                        if (status == 1) {
                            // After a successful post the first page of comments is fetched again,
                            // so the new comment appears through handlerComment.
                            loadPingLun();
                            // A missing "data" object counts as a reward of 0, which shows no
                            // reward toast.
                            int returnNum = data1 != null ? data1.optInt("returnNum") : 0;
                            if (returnNum > 0) {
                                ToastUtil.showToast("评论任务完成冲鸭币 +" + returnNum);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏评论失败", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                // A what of -1 carries an error body whose "msg" is shown as is.
                case -1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String message = json.optString("msg");
                        ToastUtil.showToast("" + message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏评论失败", e.toString());
                    }
                    break;
            }
        }
    };

    private boolean isOne = true;

    /**
     * Logged-in users call the user endpoint with their token and uuid; otherwise a public
     * endpoint gets only the topic id. Both replies go to handler.
     */
    private void loadHuoDong() {
        HashMap<String, String> map = new HashMap<>();
        map.put("topic_id", topicId + "");
        UserInfo info = Utils.getLoginUser();
        if (info != null) {
            map.put("token", info.token);
            map.put("user_uuid", info.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getTopic", map, false);
        } else {
            HttpCom.POST(handler, "https://app.example/app.php/v3.Business/getTopic", map, false);
        }
    }

    /**
     * Always requests page "1", so each call, after posting or on return, replaces the list with
     * the first page. The endpoint again depends on login state.
     */
    private void loadPingLun() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "1");
            map.put("topic_id", topicId + "");
            map.put("user_uuid", userInfo.uid);
            map.put("token", userInfo.token);
            HttpCom.POST(handlerComment, "https://app.example/app.php/v3.user/getNewComment", map, false);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "1");
            map.put("topic_id", topicId + "");
            HttpCom.POST(handlerComment, "https://app.example/app.php/v3.game/getNewComment", map, false);
        }
    }

    /**
     * The tap-to-comment input row and its bottom line are shown only when there are no comments,
     * and hidden as soon as at least one exists.
     */
    private void addFooterView() {
        if (pinglunInfos == null || pinglunInfos.size() == 0) {
            llInput.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            llInput.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
        }
        // The click listener is set again on every call, replacing the previous one. It opens the
        // comment screen with the same "key" extra that initData uses.
        llInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActiveActivity.this, CommActivity.class);
                intent.putExtra("key", topicId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        // Coming back to this activity, for example from the comment screen, refetches comments so
        // new ones show up. isOne is cleared to mark that this is no longer the first showing.
        super.onRestart();
        isOne = false;
        loadPingLun();
    }
}
