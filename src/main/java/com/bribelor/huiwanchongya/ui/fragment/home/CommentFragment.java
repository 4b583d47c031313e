/*
 * Shows a paged list of comments for one game, lets the user post a top-level comment through the
 * host activity's edit box, and lets them reply to a comment through a dialog. Every request goes
 * out through HttpCom.POST with a Handler, and the message's what value decides the outcome: 1
 * carries the JSON response text, and 2 or -1 are treated as failures by the handlers that test
 * for them. A refresh clears gameInfos and resets limit to 1, and a load-more raises limit, so
 * limit tracks the page the list has reached. A successful post reloads page one and the comment
 * count. Several steps cast getActivity() to GameInfoNewActivity, so the fragment only works
 * inside that activity.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.GameCommentDialog;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.GameDetListPinglunAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends BaseLazyLoadFragment {

    private static String TAG = "CommentFragment";


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    private View view;



    // 游戏评论
    private List<PinglunBean> gameInfos = new ArrayList<>();
    //最新评论
    private GameDetListPinglunAdapter gameDetListPinglunAdapter;
    /**
     * Page number sent as "p". It starts at 1, is reset to 1 by initGameComment, is raised by
     * onLoadMord and is lowered again when a load-more request fails.
     */
    private int limit = 1;
    /**
     * Read from the arguments in initView and sent as game_id with every request.
     */
    private String gameID;

    /**
     * 打开时要回复的评论
     */
    private CommentMeBean commentMeBean;


    /**
     * Stores only the game id, so commentMeBean stays null and initData opens no reply dialog.
     */
    public static CommentFragment newInstance(String gameID) {
        Bundle args = new Bundle();
        args.putString("gameId", gameID);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Adds a reply target under "bean"; the first initData call opens a reply dialog for it.
     */
    public static CommentFragment newInstance(String gameID, CommentMeBean bean) {
        Bundle args = new Bundle();
        args.putString("gameId", gameID);
        args.putSerializable("bean", bean);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // The arguments are read without a null check, so the fragment must be built through one
        // of the newInstance factories. getSerializable gives null when the one-argument factory
        // was used.
        gameID = getArguments().getString("gameId");
        commentMeBean = (CommentMeBean) getArguments().getSerializable("bean");

        this.view = view;
        // The header and footer provide the pull-to-refresh and load-more gestures whose listeners
        // initListener installs.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        /**
         * 游戏评论
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 500 off-screen item views cached instead of rebinding them.
        recyclerView.setItemViewCacheSize(500);
        gameDetListPinglunAdapter = new GameDetListPinglunAdapter(getActivity());
        recyclerView.setAdapter(gameDetListPinglunAdapter);
        // The adapter passes the tapped bean and an int view type; showCommentDialog uses that int
        // to decide which bean class to cast to.
        gameDetListPinglunAdapter.setReplyListener(this::showCommentDialog);

        initData();
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads page one and, for a logged-in user, the total comment count.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initGameComment();
            initGameCommentNum();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });
        ((GameInfoNewActivity) this.getActivity()).getSubmitCommentButton().setOnClickListener(view1 -> {
            // The submit button belongs to the host activity, so this cast fails under any other
            // activity.
            submit();
        });
    }


    @Override
    protected void initData() {
        initGameComment();

        // A reply target opens the dialog only once, because commentMeBean is cleared right after
        // show; later initData calls just reload the list.
        if(commentMeBean != null) {
            // Applies the same checks as submit. A user must be logged in, the text must not be
            // empty, and it must have at least 3 characters, so "ab" is rejected with the
            // too-short toast.
            new GameCommentDialog().setOnSubmitCommentListener((commentId, text) -> {
                UserInfo user = Utils.getLoginUser();
                if (user == null) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                if ("".equals(text)) {
                    ToastUtil.showToast("请输入评论内容");
                    return;
                }
                if (text.length() < 3) {
                    ToastUtil.showToast("输入内容过少");
                    return;
                }
                // 回复评论
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("comment", text);
                map1.put("comment_parent_id", "" + commentId);
                map1.put("game_id", gameID);
                map1.put("token", user.token);
                map1.put("user_uuid", user.uid);
                // The outcome reaches vhandler, which reloads the list and the count on success.
                HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", map1, false);
            }).show(getChildFragmentManager(), commentMeBean.id, commentMeBean.name, commentMeBean.header_img_url, commentMeBean.user_level);
            commentMeBean = null;
        }
    }


    /**
     * Empties the list state before asking for page one. A logged-in user hits the user endpoint
     * with user_uuid and token; a guest hits the game endpoint with only p and game_id. Either
     * reply goes to handlerComment.
     */
    private void initGameComment() {
        gameInfos.clear();
        limit = 1;
        //游戏评论
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("p", "" + limit);
            map1.put("game_id", gameID);
            map1.put("user_uuid", user.uid);
            map1.put("token", user.token);
            HttpCom.POST(handlerComment, "https://app.example/app.php/v3.user/getNewComment", map1, false);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + limit);
            map.put("game_id", gameID);
            HttpCom.POST(handlerComment, "https://app.example/app.php/v3.game/getNewComment", map, false);
        }
    }

    /**
     * Only a logged-in user's count is fetched; for a guest the activity's count is left as it
     * was.
     */
    private void initGameCommentNum() {
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("game_id", gameID);
            map.put("user_uuid", user.uid);
            map.put("token", user.token);
            HttpCom.POST(handlerCommentNum, "https://app.example/app.php/v3.user/myAllNewCommentNum", map, false);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handlerComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the refresh animation for every message, including what values this switch
            // ignores.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    // DNSPinglun returns null when code is not 1 or the parse fails; like an empty
                    // page, that shows the empty-state text.
                    ArrayList<PinglunBean> pinglunBeanList = DNSPinglun(msg.obj.toString());
                    if (pinglunBeanList != null && pinglunBeanList.size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                        gameInfos.addAll(pinglunBeanList);
                        // setList gives the adapter only this page, while gameInfos gets it
                        // appended after the clear done in initGameComment.
                        gameDetListPinglunAdapter.setList(pinglunBeanList);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无评论~");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handlerCommentNum = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every branch below uses this activity to set the count.
            GameInfoNewActivity activity = (GameInfoNewActivity) getActivity();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "评论数：" + msg.obj.toString());
                    try {
                        // Reads data.num. A missing num gives 0 through optInt, while a missing
                        // data object throws and the catch also sets 0.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        activity.setCommentCount(object.getJSONObject("data").optInt("num"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.setCommentCount(0);
                    }
                    break;
                // Any message other than 1, such as a network failure, resets the displayed count
                // to 0.
                default:
                    activity.setCommentCount(0);
                    break;
            }
        }
    };


    /**
     * Only a success message fills the list. Any other message ends the load-more animation and
     * steps the page counter back so the same page is asked for again.
     */
    Handler handlerCommentMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the load-more animation whatever the message is.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    // An empty page and a null parse result both show the bottom-reached toast.
                    // limit is not lowered here, so the next load-more asks for the following
                    // page.
                    ArrayList<PinglunBean> pinglunBeanList = DNSPinglun(msg.obj.toString());
                    if (pinglunBeanList != null && pinglunBeanList.size() > 0) {
                        gameInfos.addAll(pinglunBeanList);
                        gameDetListPinglunAdapter.addList(pinglunBeanList);
                    } else {
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                default:
                    // For example, limit is raised from 2 to 3, the request fails, and limit
                    // returns to 2, so the next load-more asks for page 3 again.
                    limit--;
                    break;
            }
        }
    };

    /**
     * Raises limit before building the request so the new page is sent. Right after a refresh
     * limit is 1, so the first load-more sends p=2.
     */
    private void onLoadMord() {
        limit++;
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("p", "" + limit);
            map1.put("game_id", gameID);
            map1.put("user_uuid", user.uid);
            map1.put("token", user.token);
            HttpCom.POST(handlerCommentMore, "https://app.example/app.php/v3.user/getNewComment", map1, false);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("p", "" + limit);
            map.put("game_id", gameID);
            HttpCom.POST(handlerCommentMore, "https://app.example/app.php/v3.game/getNewComment", map, false);
        }
    }


    /**
     * 发表评论
     */
    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // DNSPiNGLUN shows its own toast and returns true only when code is 1.
                    if (DNSPiNGLUN(msg.obj.toString())) {
                        // A new comment can appear anywhere in the list, so page one and the count
                        // are fetched again.
                        initGameComment();
                        initGameCommentNum();
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            JSONObject data = object.optJSONObject("data");
                            // returnNum is a reward amount. When data is missing it counts as 0
                            // and no reward toast is shown.
                            int i = data == null ? 0 : data.optInt("returnNum");
                            ((GameInfoNewActivity) getActivity()).getCommentEditText().getText().clear();
                            if (i > 0) {
                                ToastUtil.showToast("评论任务完成冲鸭币 +" + i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                // A -1 message still carries a JSON body, and its msg field is shown to the user.
                case -1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(object.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Posts a top-level comment, marked by comment_parent_id "0". The text comes from the host
     * activity's edit box.
     */
    private void submit() {
        UserInfo user = Utils.getLoginUser();
        if (user == null) {
            ToastUtil.showToast("请先登录");
            return;
        }
        String content = ((GameInfoNewActivity) getActivity()).getCommentEditText().getText().toString();
        // The text is not trimmed, so three spaces pass both the empty check and the length check.
        if ("".equals(content)) {
            ToastUtil.showToast("请输入评论内容");
            return;
        }
        if (content.length() < 3) {
            ToastUtil.showToast("输入内容过少");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("comment", content);
        map.put("comment_parent_id", "0");
        map.put("game_id", gameID);
        map.put("token", user.token);
        map.put("user_uuid", user.uid);
        HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", map, false);
    }

    /**
     * typeViewType 0 means object is a top-level PinglunBean; any other value means it is a
     * PinglunBean.ChildBean. The four values read from either one fill the dialog header.
     */
    private void showCommentDialog(Object object, int typeViewType) {
        int commentId;
        String nickname;
        String icon;
        int level;
        // 0 为一级评论，其余为子评论
        if (typeViewType == 0) {
            PinglunBean bean = (PinglunBean) object;
            commentId = bean.id;
            nickname = bean.name;
            icon = bean.icon;
            level = bean.user_level;
        } else {
            PinglunBean.ChildBean bean = (PinglunBean.ChildBean) object;
            commentId = bean.id;
            nickname = bean.name;
            icon = bean.icon;
            level = bean.user_level;
        }
        // comment_parent_id comes from the id the dialog hands to the listener, not from the local
        // commentId.
        new GameCommentDialog().setOnSubmitCommentListener((commentId2, text) -> {
            UserInfo user = Utils.getLoginUser();
            if (user == null) {
                ToastUtil.showToast("请先登录");
                return;
            }
            if ("".equals(text)) {
                ToastUtil.showToast("请输入评论内容");
                return;
            }
            if (text.length() < 3) {
                ToastUtil.showToast("输入内容过少");
                return;
            }
            // 回复评论
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("comment", text);
            map1.put("comment_parent_id", "" + commentId2);
            map1.put("game_id", gameID);
            map1.put("token", user.token);
            map1.put("user_uuid", user.uid);
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", map1, false);
        }).show(getChildFragmentManager(), commentId, nickname, icon, level);
    }





    /**
     * 用来进行游戏评论解析
     */
    public static ArrayList<PinglunBean> DNSPinglun(String jsonStr) {
        // Turns a comment list response into beans. Code 1 gives a list, empty when data is an
        // empty array. Any other code shows the server msg and gives null. Any exception, such as
        // a missing code or a data value that is not an array, also gives null.
        LogUtils.loger("游戏评论json", jsonStr);
        ArrayList<PinglunBean> PinglunList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");
            if (code == 1) {
                JSONArray pinglunArray = json.getJSONArray("data");
                for (int i = 0; i < pinglunArray.length(); i++) {
                    PinglunBean pinglun = new PinglunBean();
                    JSONObject itemPinglun = pinglunArray.getJSONObject(i);
                    pinglun.name = itemPinglun.optString("name");
                    pinglun.conte = itemPinglun.optString("conte");
                    pinglun.time = itemPinglun.optString("time");
                    pinglun.icon = itemPinglun.optString("header_img_url");
                    pinglun.user_level = itemPinglun.optInt("user_level");
                    pinglun.id = itemPinglun.optInt("id");
                    // gameid and topicid are read as ints and then turned into strings, so a
                    // missing value becomes "0". Child entries read them with optString instead.
                    pinglun.gameid = itemPinglun.optInt("gameid") + "";
                    pinglun.topicid = itemPinglun.optInt("topicid") + "";
                    pinglun.comment_islike = itemPinglun.optInt("comment_islike");
                    pinglun.comment_like_count = itemPinglun.optInt("comment_like_count");
                    pinglun.is_marvellous = itemPinglun.optInt("is_marvellous");
                    pinglun.marvellous_level = itemPinglun.optInt("marvellous_level");

                    // child is set only when the array has entries; otherwise the bean keeps
                    // whatever default PinglunBean gives it.
                    JSONArray childArray = itemPinglun.optJSONArray("child");
                    if (childArray != null && childArray.length() > 0) {
                        List<PinglunBean.ChildBean> childBeans = new ArrayList<>();
                        for (int j=0; j<childArray.length(); j++) {
                            PinglunBean.ChildBean childBean = new PinglunBean.ChildBean();
                            JSONObject childObject = childArray.optJSONObject(j);
                            childBean.id = childObject.optInt("id");
                            childBean.name = childObject.optString("name");
                            childBean.conte = childObject.optString("conte");
                            childBean.time = childObject.optString("time");
                            childBean.icon = childObject.optString("header_img_url");
                            childBean.user_level = childObject.optInt("user_level");
                            childBean.gameid = childObject.optString("gameid");
                            childBean.topicid = childObject.optString("topicid");
                            childBean.user_to_name = childObject.optString("user_to_name");
                            childBean.user_to_level = childObject.optInt("user_to_level");
                            childBean.user_to_header_img_url = childObject.optString("user_to_header_img_url");
                            childBean.comment_islike = childObject.optInt("comment_islike");
                            childBean.comment_like_count = childObject.optInt("comment_like_count");
                            childBeans.add(childBean);
                        }
                        pinglun.child = childBeans;
                    }

                    PinglunList.add(pinglun);
                }
                return PinglunList;
            } else {
                // getString throws when msg is absent; the outer catch then returns null without a
                // toast.
                String error = json.getString("msg");
                ToastUtil.showToast(error);
                Log.e("游戏评论状态值", error);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("解析游戏评论出错", e.toString());
            return null;
        }
    }

    /**
     * 解析发表评论的结果
     */
    public static boolean DNSPiNGLUN(String response) {
        // Returns true only when code is 1. Any other code shows the server msg and returns false.
        Log.e("发表游戏评论json", response);
        try {
            JSONObject jsonObjects = new JSONObject(response);
            // A response without code throws here and ends in false with no toast.
            int code = jsonObjects.getInt("code");
            String msg = jsonObjects.optString("msg");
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

    @Override
    public int getLayout() {
        // Layout that holds the refresh layout, the list and the empty-state views bound above.
        return R.layout.fragment_comment;
    }


}
