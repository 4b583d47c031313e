/*
 * Shows one parent comment, passed in through the intent, above a paged list of its child replies,
 * and lets the user post a reply to the parent or to any child. Taps on the refresh and load-more
 * controls and the first display all build a POST request whose response lands on one of three
 * main-thread Handlers. handlerCommentChile replaces the list, handlerMoreCommentChile appends to
 * it, and vhandler handles the result of posting a reply. The page counter is shared: loadData
 * resets it to 1, loadMoreData advances it, and the load-more handler steps it back when a request
 * fails. A successful post reloads from page 1.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.CommentChildListener;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.CommentChildBAdapter;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentChildActivity extends BaseActivity {

    /**
     * Tag for the raw response bodies that both list handlers log.
     */
    private static String TAG = "CommentChildActivity";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.comment_time)
    TextView commentTime;
    @BindView(R.id.context)
    ExpandableTextView context;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The parent comment whose replies are listed; when it is null nothing loads, and refresh and
     * load-more do nothing.
     */
    private PinglunBean pinglunBean;
    /**
     * One-based page number sent as "p"; only the most recent request decides its value.
     */
    private int page = 1;
    private CommentChildBAdapter childAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_child);
        ButterKnife.bind(this);
        // initView must come first: it reads the parent comment and creates the adapter that
        // initData and the handlers depend on.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        // Null when the intent carries no "pinglunBean" extra.
        pinglunBean = (PinglunBean) getIntent().getSerializableExtra("pinglunBean");

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        childAdapter = new CommentChildBAdapter(this);
        recyclerView.setAdapter(childAdapter);
        // A tap on a listed reply opens the dialog with type 1, so showCommentDialog treats the
        // object as a ChildBean.
        childAdapter.setCommentChildListener(new CommentChildListener() {
            @Override
            public void onCommentChildListener(PinglunBean.ChildBean reply) {
                showCommentDialog(reply, 1);
            }
        });

    }


    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (pinglunBean != null)
                    loadData(pinglunBean.id);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (pinglunBean != null)
                    loadMoreData(pinglunBean.id);
            }
        });
    }

    private void initData() {
        if (pinglunBean != null) {
            // A null or empty icon URL falls back to the default avatar drawable instead of a
            // Glide load.
            if (!"".equals(pinglunBean.icon) && pinglunBean.icon != null) {
                Utils.fillImageGlide(userIcon, pinglunBean.icon);
            } else {
                userIcon.setImageResource(R.drawable.user_icon_login);
            }
            userName.setText(pinglunBean.name);
            tv_title.setText(pinglunBean.name + "的评论");
            commentTime.setText(DateUtils.getTimeRange(pinglunBean.time));
            context.setText(pinglunBean.conte);
            // The level gets a "v" prefix, so level 3 shows as "v3".
            tvLable.setText("v" + pinglunBean.user_level);
            //加载评论列表
            loadData(pinglunBean.id);
        }
    }

    /**
     * A type of 0 means the object is the top-level PinglunBean; any other value casts it to
     * ChildBean, and passing the wrong class throws ClassCastException. Both branches read the
     * same four fields so the dialog can show who is being answered.
     */
    private void showCommentDialog(Object comment, int type) {
        int reply_id;
        String userName;
        String userIcon;
        int userLevel;
        if (type == 0) {
            PinglunBean newComment = (PinglunBean) comment;
            reply_id = newComment.id;
            userName = newComment.name;
            userIcon = newComment.icon;
            userLevel = newComment.user_level;
        } else {
            PinglunBean.ChildBean reply = (PinglunBean.ChildBean) comment;
            reply_id = reply.id;
            userName = reply.name;
            userIcon = reply.icon;
            userLevel = reply.user_level;
        }
        GameCommentDialog commentDialog = new GameCommentDialog();
        // Checks run in order: login, then empty text, then length. For example "ok" is rejected
        // as too short, while a three-character text passes. Nothing is trimmed, so three spaces
        // also pass.
        commentDialog.setOnSubmitCommentListener((comment_id, commentText) -> {
                    UserInfo userInfo = Utils.getLoginUser();
                    if (userInfo == null) {
                        ToastUtil.showToast("请先登录");
                        return;
                    }
                    if ("".equals(commentText)) {
                        ToastUtil.showToast("请输入评论内容");
                        return;
                    }
                    if (commentText.length() < 3) {
                        ToastUtil.showToast("输入内容过少");
                        return;
                    }
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("comment", commentText);
                    param.put("comment_parent_id", comment_id + "");
                    // The game id always comes from the parent comment, even when replying to a
                    // child.
                    param.put("game_id", pinglunBean.gameid);
                    param.put("token", userInfo.token);
                    param.put("user_uuid", userInfo.uid);
                    // The response goes to vhandler, which reloads the list on success.
                    HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", param, false);
                }
        ).show(getSupportFragmentManager(), reply_id, userName, userIcon, userLevel);
    }

    /**
     * Resets to page 1. A logged-out user hits the v3.game endpoint without credentials, while a
     * logged-in user hits the v3.user endpoint with token and uid. Either way handlerCommentChile
     * replaces the list.
     */
    private void loadData(int comment_id) {
        page = 1;
        UserInfo info = Utils.getLoginUser();
        if (info == null) {
            //发送网络请求
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + page);
            map.put("comment_id", "" + comment_id);
            HttpCom.POST(handlerCommentChile, "https://app.example/app.php/v3.game/getChildComment", map, false);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + page);
            map.put("comment_id", "" + comment_id);
            map.put("token", info.token);
            map.put("user_uuid", info.uid);
            HttpCom.POST(handlerCommentChile, "https://app.example/app.php/v3.user/getChildComment", map, false);
        }
    }

    /**
     * The no-argument Handler is created while the activity is constructed, so it binds to the
     * main looper and may touch views.
     */
    Handler handlerCommentChile = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 接收消息并且去更新UI线程上的控件
            smartRefreshLayout.finishRefresh();
            if (msg.obj != null) {
                LogUtils.loger(TAG, msg.obj.toString());
            }
            // Only what == 1 is parsed; any other code just ends the refresh and keeps the current
            // list.
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // An empty or missing "data" array returns before setList, so the replies
                        // already shown stay on screen.
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            ToastUtil.showToast("暂无数据");
                            return;
                        }
                        List<PinglunBean.ChildBean> replies = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonGameinfo = jsonArray.optJSONObject(i);
                            PinglunBean.ChildBean reply = new PinglunBean.ChildBean();
                            // opt getters fill in 0 or "" for missing keys, so a partial row still
                            // becomes a reply. The server's "header_img_url" goes into icon.
                            reply.id = jsonGameinfo.optInt("id");
                            reply.name = jsonGameinfo.optString("name");
                            reply.conte = jsonGameinfo.optString("conte");
                            reply.time = jsonGameinfo.optString("time");
                            reply.icon = jsonGameinfo.optString("header_img_url");
                            reply.user_level = jsonGameinfo.optInt("user_level");
                            reply.gameid = jsonGameinfo.optString("gameid");
                            reply.user_to_name = jsonGameinfo.optString("user_to_name");
                            reply.user_to_header_img_url = jsonGameinfo.optString("user_to_header_img_url");
                            replies.add(reply);
                        }
                        // Replaces the whole list, dropping pages added by earlier load-mores.
                        childAdapter.setList(replies);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * page is advanced before the request and rolled back when the request fails or its response
     * cannot be parsed. After an empty page, the next load-more asks for the page after it.
     */
    private void loadMoreData(int comment_id) {
        // Page moves first so the request asks for the next page, e.g. 1 becomes 2.
        page++;
        UserInfo info = Utils.getLoginUser();
        if (info == null) {
            //发送网络请求
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + page);
            map.put("comment_id", "" + comment_id);
            HttpCom.POST(handlerMoreCommentChile, "https://app.example/app.php/v3.game/getChildComment", map, false);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + page);
            map.put("comment_id", "" + comment_id);
            map.put("token", info.token);
            map.put("user_uuid", info.uid);
            HttpCom.POST(handlerMoreCommentChile, "https://app.example/app.php/v3.user/getChildComment", map, false);
        }
    }

    Handler handlerMoreCommentChile = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 接收消息并且去更新UI线程上的控件
            smartRefreshLayout.finishLoadMore();
            if (msg.obj != null) {
                LogUtils.loger(TAG, msg.obj.toString());
            }
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // The page stays advanced here; the toast tells the user there is nothing
                        // further.
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            ToastUtil.showToast("已到达底部");
                            return;
                        }
                        List<PinglunBean.ChildBean> replies = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonGameinfo = jsonArray.optJSONObject(i);
                            PinglunBean.ChildBean reply = new PinglunBean.ChildBean();
                            reply.id = jsonGameinfo.optInt("id");
                            reply.name = jsonGameinfo.optString("name");
                            reply.conte = jsonGameinfo.optString("conte");
                            reply.time = jsonGameinfo.optString("time");
                            reply.icon = jsonGameinfo.optString("header_img_url");
                            reply.user_level = jsonGameinfo.optInt("user_level");
                            reply.gameid = jsonGameinfo.optString("gameid");
                            reply.user_to_name = jsonGameinfo.optString("user_to_name");
                            reply.user_to_header_img_url = jsonGameinfo.optString("user_to_header_img_url");
                            replies.add(reply);
                        }
                        // Appends after the rows already shown, unlike the refresh handler.
                        childAdapter.addList(replies);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        page--;
                    }
                    break;
                default:
                    // Any non-success code undoes the increment: a failed request for page 3 sets
                    // page back to 2, so the next load-more asks for 3 again.
                    page--;
                    break;
            }
        }
    };

    /**
     * what 1 carries a server reply to check, 2 means the request failed, and -1 carries a body
     * whose "msg" is shown as is.
     */
    Handler vhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 网络正常执行
                    if (DNSPiNGLUN(msg.obj.toString())) {
                        //评论成功
                        if (pinglunBean != null) {
                            // Reloading resets to page 1, so replies appended by load-more are
                            // replaced by the first page, which can include the new reply.
                            loadData(pinglunBean.id);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A missing "data" object counts as 0, so no reward toast appears.
                            int returnNum = data == null ? 0 : data.optInt("returnNum");
                            if (returnNum > 0) {
                                ToastUtil.showToast("评论任务完成冲鸭币 +" + returnNum);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msg2 = jsonObject.optString("msg");
                        ToastUtil.showToast(msg2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only when "code" equals 1, and shows a toast either way (success or the
     * server's msg). A missing or non-integer "code" makes getInt throw, which is only logged and
     * returns false with no toast.
     */
    public static boolean DNSPiNGLUN(String json) {
        JSONObject jsonObject = null;
        Log.e("发表游戏评论json", json);
        try {
            jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 1) {
                ToastUtil.showToast("评论成功");
                return true;
            } else {
                ToastUtil.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析游戏评论失败", e.toString());
        }
        return false;
    }

    /**
     * Close finishes the activity; reply opens the dialog for the parent comment with type 0.
     */
    @OnClick({R.id.iv_close, R.id.tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_reply:
                showCommentDialog(pinglunBean, 0);
                break;
        }
    }
}
