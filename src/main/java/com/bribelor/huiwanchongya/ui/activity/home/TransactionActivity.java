/*
 * Shows one topic's detail screen for the topic_id passed in the launching intent. It posts three
 * kinds of requests through HttpCom. The topic request fills the title, subtitle, WebView page and
 * related-item list via handler. The comment request fills page 1 of the comment list via
 * handlerComment. A reply submitted from GameCommentDialog goes to vhandler, which reloads the
 * comments on success. All three Handlers run on the main thread and share pinglunInfos and
 * buttonFooter with the view code. The comments are reloaded again each time the activity
 * restarts.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.ActiveHeadBean;
import com.bribelor.huiwanchongya.callback.ReplyListener;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.ClassPinglunAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.ActiveTransactionAdapter;
import com.bribelor.huiwanchongya.utils.ListViewUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.MyListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情界面
 */

public class TransactionActivity extends BaseActivity {
    private static final String TAG = "TransactionActivity";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.game_comment)
    TextView tvGameComment; //游戏评论
    @BindView(R.id.comment_my)
    Button btnCommenMy;
    @BindView(R.id.comment_list_lv)
    MyListView2 commentListLv;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;

    /**
     * Rebuilt from each topic response, but only when topic_about has at least one entry, so an
     * empty response leaves the adapter showing its previous items.
     */
    private List<PropInfoBean> propInfoList;
    private ActiveTransactionAdapter adapter;
    private ClassPinglunAdapter pinglunAdapter;
    /**
     * Stays null until the first successful comment response; addFooterView treats null the same
     * as an empty list.
     */
    private List<PinglunBean> pinglunInfos;

    /**
     * Holds the current footer so that the next addFooterView can remove it before adding a new
     * one.
     */
    private Button buttonFooter;
    /**
     * Read from the intent, 0 when the extra is absent. It is sent as topic_id when loading, as
     * game_id when replying, and as "key" to CommActivity.
     */
    private int topic_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        // initView must run before initData, because initData's requests use topic_id and the
        // adapters that initView sets up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        topic_id = getIntent().getIntExtra("topic_id", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ActiveTransactionAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        //RecycleView滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动距离
                if (dy > 15) {
                    //已经到底
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                            >= recyclerView.computeVerticalScrollRange()) {
                        ToastUtil.showToast("已经到底了~");
                    }
                }
            }
        });

        pinglunAdapter = new ClassPinglunAdapter(this);
        commentListLv.setAdapter(pinglunAdapter);

        // The adapter passes the tapped comment with type 0 for a top-level PinglunBean and any
        // other value for a PinglunBean.ChildBean.
        pinglunAdapter.setReplyListener(new ReplyListener() {
            @Override
            public void onReplyListener(Object o, int type) {
                showCommentDialog(o, type);
            }
        });
    }

    private void initListener() {
        // The section in linearLayout is made visible only after the WebView reports that the
        // topic page has finished loading.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        // When launched with a comment_me_bean, it opens CommActivity at once with that bean,
        // while this screen still loads its own data underneath.
        CommentMeBean commentMeBean = (CommentMeBean) getIntent().getSerializableExtra("comment_me_bean");
        if (commentMeBean != null) {
            Intent intent = new Intent(TransactionActivity.this, CommActivity.class);
            intent.putExtra("key", topic_id);
            intent.putExtra("commentMeBean", commentMeBean);
            startActivity(intent);
        }
        loadHuoDong();
        loadPingLun();
    }

    private void showCommentDialog(Object o, int type) {
        int id = 0;
        String name = "", headUrl = "";
        int level = 0;
        // type decides the cast, so a type that does not match the object's class throws
        // ClassCastException.
        if (type == 0) {
            PinglunBean bean = (PinglunBean) o;
            id = bean.id;
            name = bean.name;
            headUrl = bean.icon;
            level = bean.user_level;
        } else {
            PinglunBean.ChildBean bean = (PinglunBean.ChildBean) o;
            id = bean.id;
            name = bean.name;
            headUrl = bean.icon;
            level = bean.user_level;
        }

        // The dialog is given the target's id, name, avatar and level. Its callback then checks,
        // in order, that a user is logged in, that the text is not empty and that it has at least
        // 3 characters ("ab" is rejected) before posting.
        new GameCommentDialog().setOnSubmitCommentListener((id1, comment) -> {
            UserInfo loginUser = Utils.getLoginUser();
            if (loginUser == null) {
                ToastUtil.showToast("请先登录");
                return;
            }
            if ("".equals(comment)) {
                ToastUtil.showToast("请输入评论内容");
                return;
            }

            if (comment.length() < 3) {
                ToastUtil.showToast("输入内容过少");
                return;
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("comment", comment);
            // id1, the id the dialog hands back, becomes the parent comment id. The topic id is
            // sent under the game_id key.
            hashMap.put("comment_parent_id", id1 + "");
            hashMap.put("game_id", "" + topic_id);
            hashMap.put("token", loginUser.token);
            hashMap.put("user_uuid", loginUser.uid);

            // The server's reply is handled by vhandler, which refreshes the comments when code is
            // 1.
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", hashMap, false);
        }).show(getSupportFragmentManager(), id, name, headUrl, level);
    }

    /**
     * 获取活动详情
     */
    private void loadHuoDong() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("topic_id", topic_id + "");

        // Logged-in users hit the user endpoint with their token and uuid. Guests hit the Business
        // endpoint with only topic_id. Both replies go to the same handler.
        UserInfo info = Utils.getLoginUser();
        if (info != null) {
            hashMap.put("token", info.token);
            hashMap.put("user_uuid", info.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getTopic", hashMap, false);
        } else {
            HttpCom.POST(handler, "https://app.example/app.php/v3.Business/getTopic", hashMap, false);
        }
    }

    /**
     * 获取活动评论
     */
    private void loadPingLun() {
        // Like loadHuoDong, this picks the user or guest endpoint by login state. It always
        // requests page "1", so only the first page of comments is shown here.
        UserInfo info = Utils.getLoginUser();
        if (info != null) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("p", "1");
            hashMap2.put("topic_id", topic_id + "");
            hashMap2.put("user_uuid", info.uid);
            hashMap2.put("token", info.token);
            HttpCom.POST(handlerComment, "https://app.example/app.php/v3.user/getNewComment", hashMap2, false);
        } else {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("p", "1");
            hashMap2.put("topic_id", topic_id + "");
            HttpCom.POST(handlerComment, "https://app.example/app.php/v3.game/getNewComment", hashMap2, false);
        }
    }

    /**
     * 添加评论列表底部按钮
     */
    private void addFooterView() {
        // Removing the stored footer first keeps repeated responses, such as after onRestart or a
        // new reply, from stacking several footers.
        if (commentListLv.getFooterViewsCount() > 0) {
            commentListLv.removeFooterView(buttonFooter);
        }
        buttonFooter = new Button(this);
        isOne = true;
        buttonFooter.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        buttonFooter.setHeight(10);
        buttonFooter.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A null list counts as empty, so a failed first load shows the "no comments yet" text.
        if (pinglunInfos == null || pinglunInfos.size() == 0){
            buttonFooter.setText("还没有评论，快来抢沙发");
            buttonFooter.setClickable(true);
            buttonFooter.setEnabled(true);
        } else {
            buttonFooter.setText("查看更多参与评论");
            buttonFooter.setClickable(true);
            buttonFooter.setEnabled(true);
        }
        buttonFooter.setTextSize(13);
        buttonFooter.setTextColor(Color.parseColor("#888888"));
        commentListLv.addFooterView(buttonFooter);
        ListViewUtils.setListHeightOnChild(commentListLv,2);
        // The footer opens CommActivity with only the topic id and no comment_me_bean.
        buttonFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转评论界面
                Intent intent = new Intent(TransactionActivity.this, CommActivity.class);
                intent.putExtra("key", topic_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The comment list is refreshed each time the activity comes back to the foreground, for
        // example after returning from CommActivity.
        isOne = false;
        loadPingLun();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    try {
                        // A reply without a "data" object changes nothing on screen. Malformed
                        // JSON is caught and only printed.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        Log.i(TAG, "道具活动详情数据: " + msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            ActiveHeadBean headBean = new ActiveHeadBean();
                            headBean.topic_title = data.optString("topic_title");
                            headBean.topic_little_title = data.optString("topic_little_title");
                            headBean.topic_content = data.optString("topic_content");
                            headBean.topic_banner_img = data.optString("topic_banner_img");

                            tvTitle.setText(data.optString("topic_title"));
                            tvTopic.setText(data.optString("topic_little_title"));
                            // topic_content is loaded as a URL, and the onPageFinished hook set in
                            // initListener reveals linearLayout once it loads.
                            webview.loadUrl(data.optString("topic_content"));

                            JSONArray topic_about = data.optJSONArray("topic_about");
                            if (topic_about != null && topic_about.length() > 0) {
                                propInfoList = new ArrayList<>();
                                for (int i = 0; i < topic_about.length(); i++) {
                                    JSONObject jsonObject1 = topic_about.optJSONObject(i);
                                    PropInfoBean propInfoBean = new PropInfoBean();
                                    propInfoBean.setBusiness_id(jsonObject1.optInt("business_id"));
                                    propInfoBean.setBusiness_name(jsonObject1.optString("business_name"));
                                    propInfoBean.setBusiness_serve(jsonObject1.optString("business_serve"));
                                    propInfoBean.setBusiness_game_icon(jsonObject1.optString("business_game_icon"));
                                    propInfoBean.setBusiness_discount_price(jsonObject1.optString("business_discount_price"));
                                    propInfoBean.setBusiness_price(jsonObject1.optString("business_price"));
                                    propInfoBean.setBusiness_type(jsonObject1.optInt("business_type"));
                                    propInfoList.add(propInfoBean);
                                }
                                // The adapter gets a newly built list rather than an appended one,
                                // so each response replaces the shown items.
                                adapter.setData(propInfoList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 2: {
                    Log.i(TAG, "道具活动详情数据:网络异常");
                }
                break;
            }
        }
    };
    private boolean isOne = true;
    /**
     * 获取游戏评论handleMessage()
     */
    Handler handlerComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        Log.i(TAG, "评论返回数据: " + msg.obj.toString());
                        // getJSONArray throws when "data" is missing or not an array. The catch
                        // then skips both the list update and the footer rebuild.
                        JSONArray data = jsonObject.getJSONArray("data");

                        // A fresh list is built for every response, so the previous comments are
                        // replaced, not merged.
                        pinglunInfos = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            PinglunBean info = new PinglunBean();
                            JSONObject pjsonObject = data.optJSONObject(i);
                            info.name = pjsonObject.optString("name");
                            info.conte = pjsonObject.optString("conte");
                            info.time = pjsonObject.optString("time");
                            info.icon = pjsonObject.optString("header_img_url");
                            info.user_level = pjsonObject.optInt("user_level");
                            info.id = pjsonObject.optInt("id");
                            // The top-level gameid is read as an int and turned into text, while
                            // the child gameid below is read directly as a string.
                            info.gameid = "" + pjsonObject.optInt("gameid");
                            JSONArray child = pjsonObject.optJSONArray("child");
                            // Child replies are attached only when the array has entries;
                            // otherwise info.child keeps the bean's default.
                            if (child != null && child.length() > 0) {
                                List<PinglunBean.ChildBean> childBeans = new ArrayList<>();
                                for (int j = 0; j < child.length(); j++) {
                                    PinglunBean.ChildBean childBean = new PinglunBean.ChildBean();
                                    JSONObject childObject = child.optJSONObject(j);
                                    childBean.id = childObject.optInt("id");
                                    childBean.name = childObject.optString("name");
                                    childBean.conte = childObject.optString("conte");
                                    childBean.time = childObject.optString("time");
                                    childBean.icon = childObject.optString("header_img_url");
                                    childBean.user_level = childObject.optInt("user_level");
                                    childBean.gameid = childObject.optString("gameid");
                                    childBean.user_to_name = childObject.optString("user_to_name");
                                    childBean.user_to_header_img_url = childObject.optString("user_to_header_img_url");
                                    childBeans.add(childBean);
                                }
                                info.child = childBeans;
                            }
                            pinglunInfos.add(info);
                        }
                        pinglunAdapter.setList(pinglunInfos);
                        // The footer is rebuilt after pinglunInfos is updated so that its text
                        // matches the new comment count.
                        addFooterView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 2: {
                    // On failure the footer is still rebuilt, using the previous pinglunInfos, or
                    // the "no comments" text if nothing has loaded yet.
                    addFooterView();
                    Log.i(TAG, "道具活动详情数据:网络异常");
                }
            }
        }
    };

    /**
     * 提交评论返回处理
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The server's msg is always shown. Only code 1 reloads the comments and
                        // may add a reward toast. A missing "code" throws and is caught.
                        int code = jsonObject.getInt("code");
                        JSONObject data = jsonObject.optJSONObject("data");
                        ToastUtil.showToast(jsonObject.optString("msg"));
                        if (code == 1) {
                            loadPingLun();
                            // returnNum defaults to 0 when "data" is absent. For example,
                            // returnNum 5 shows "评论任务完成冲鸭币 +5", and 0 shows no extra toast.
                            int returnNum = data == null ? 0 : data.optInt("returnNum");
                            if (returnNum > 0) {
                                ToastUtil.showToast("评论任务完成冲鸭币 +" + returnNum);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏评论失败", e.toString());
                    }
                    break;
                // In this case the body is still parsed, but only its msg is shown to the user.
                case -1:
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(data.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏评论失败", e.toString());
                    }
                    break;
                case 2:
                    // what 2 gets a generic network-error toast with no response parsing.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * The back bar is the only bound click; it closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
