/*
 * Shows a paged list of comments for one topic, whose id comes from the "key" intent extra, and
 * lets the user post top-level comments and replies. Every request goes through HttpCom.POST,
 * which answers on one of three Handlers: handler4 fills the first page, mhandler appends later
 * pages, and vhandler reacts to a posted comment. In all three handlers, what 1 carries a response
 * body and what 2 gets a network toast. The refresh and load-more paths share the page counter
 * limit and the comments list. Logged-in users hit the user endpoint with uid and token, while
 * guests hit the game endpoint, and both list handlers parse through DNSPinglun.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.GameDetListPinglunAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommActivity extends BaseActivity {

    private String TAG = "CommActivity";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout backaction;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pinglin)
    Button pinglun;
    @BindView(R.id.error_layout)
    RelativeLayout error_layout;

    @BindView(R.id.error_text)
    TextView error_text;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Holds the pages parsed so far: initAndReflsh clears it, and both list handlers grow it with
     * each non-empty page.
     */
    private ArrayList<PinglunBean> comments = new ArrayList<>();

    /**
     * The 1-based page sent as "p". Example: after a refresh limit is 1, a pull-up sends p=2, and
     * if that fails mhandler sets it back to 1, so the next pull asks for p=2 again.
     */
    private int limit = 1;
    /**
     * The topic id sent as topic_id on every request. The lambdas and showCommentDialog have their
     * own id, so they reach this field as this.id.
     */
    private int id;

    private GameDetListPinglunAdapter gameDetListPinglunAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // The cast unboxes an Integer extra, so a missing extra or one of another type throws
        // here, before any list request is sent.
        id = (int) getIntent().getExtras().get("key");
        title.setText("活动评论");
        // initview creates the adapter and spinner that the list handlers write into, so it must
        // run before the first request.
        initview();
        initAndReflsh();
        initData();
    }

    private void initData() {
        // Posting to the root view delays opening the reply dialog until the view is attached and
        // onCreate has returned.
        findViewById(R.id.root_layout).post(() -> {
            // This extra is optional. When it is present, the screen opens straight into a reply
            // to that comment, with its name, avatar and level in the dialog.
            CommentMeBean commentMeBean = (CommentMeBean) getIntent().getSerializableExtra("commentMeBean");
            if (commentMeBean != null) {
                // The dialog passes back the parent comment id as id, which shadows the topic
                // field.
                new GameCommentDialog().setOnSubmitCommentListener((id, conte) -> {
                    UserInfo loginuser = Utils.getLoginUser();
                    if (loginuser == null) {
                        ToastUtil.showToast("请先登录");
                        return;
                    }
                    // Checks run in order: not logged in, then empty, then under 3 chars. The
                    // length counts UTF-16 chars, so the two-character "好的" is rejected as too
                    // short.
                    if ("".equals(conte)) {
                        ToastUtil.showToast("请输入评论内容");
                        return;
                    }
                    if (conte.length() < 3) {
                        ToastUtil.showToast("输入内容过少");
                        return;
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("comment", conte);
                    params.put("comment_parent_id", "" + id);//子评论将父评论id传入，评论则为0
                    params.put("topic_id", this.id + "");
                    params.put("token", loginuser.token);
                    params.put("user_uuid", loginuser.uid);
                    // The result goes to vhandler, which on code 1 reloads page 1 and clears the
                    // bottom input box.
                    HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", params, false);

                }).show(getSupportFragmentManager(), commentMeBean.id, commentMeBean.name, commentMeBean.header_img_url, commentMeBean.user_level);
            }
        });
    }

    private void initview() {
        pinglun.setVisibility(View.VISIBLE);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        gameDetListPinglunAdapter = new GameDetListPinglunAdapter(getActivity());
        recyclerView.setAdapter(gameDetListPinglunAdapter);
        // The adapter reports a reply target as a PinglunBean when type is 0 and as a ChildBean
        // otherwise, and showCommentDialog casts each one that way.
        gameDetListPinglunAdapter.setReplyListener((o, type) -> {
            showCommentDialog(o, type);
        });
        backaction.setClickable(true);
        backaction.setVisibility(View.VISIBLE);
        backaction.setOnClickListener(view -> {
            this.finish();
            System.gc();
        });

        // Pull-down starts again from page 1, and pull-up asks for the page after limit.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initAndReflsh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());

        tvSubmit.setOnClickListener(v -> {
            UserInfo loginuser = Utils.getLoginUser();
            if (loginuser == null) {
                ToastUtil.showToast("请先登录");
                return;
            }
            // The bottom input always posts a top-level comment, unlike the dialog paths, which
            // pass a parent id.
            String conte = etComment.getText().toString();
            if ("".equals(conte)) {
                ToastUtil.showToast("请输入评论内容");
                return;
            }
            if (conte.length() < 3) {
                ToastUtil.showToast("输入内容过少");
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("comment", conte);
            params.put("comment_parent_id", "0");//子评论将父评论id传入，评论则为0
            params.put("topic_id", id + "");
            params.put("token", loginuser.token);
            params.put("user_uuid", loginuser.uid);
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", params, false);

        });
    }

    /**
     * Increments limit before building the request, so "p" names the next page. mhandler takes the
     * step back if the request fails.
     */
    private void onLoadMord() {
        limit++;
        UserInfo loginuser = Utils.getLoginUser();
        // Logged-in users get the user endpoint with uid and token, and guests get the game
        // endpoint without credentials, the same split as in initAndReflsh.
        if (loginuser != null) {
            Map<String, String> params = new HashMap<>();
            params.put("p", "" + limit);
            params.put("topic_id", id + "");
            params.put("user_uuid", loginuser.uid);
            params.put("token", loginuser.token);
            HttpCom.POST(mhandler, "https://app.example/app.php/v3.user/getNewComment", params, false);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("p", "" + limit);
            params.put("topic_id", id + "");
            HttpCom.POST(mhandler, "https://app.example/app.php/v3.game/getNewComment", params, false);
        }
    }

    /**
     * Resets the list and sets the page back to 1 before asking again. vhandler also calls this
     * after a successful post, so the new comment shows up in a fresh first page.
     */
    private void initAndReflsh() {
        comments.clear();
        limit = 1;
        UserInfo loginuser = Utils.getLoginUser();
        if (loginuser != null) {
            Map<String, String> params = new HashMap<>();
            params.put("p", "" + limit);
            params.put("topic_id", id + "");
            params.put("user_uuid", loginuser.uid);
            params.put("token", loginuser.token);
            HttpCom.POST(handler4, "https://app.example/app.php/v3.user/getNewComment", params, false);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("p", "" + limit);
            params.put("topic_id", id + "");
            HttpCom.POST(handler4, "https://app.example/app.php/v3.game/getNewComment", params, false);
        }

    }

    /**
     * Copies id, name, icon and level from either a top-level item or a child item into the reply
     * dialog's header. The dialog's callback id12 then becomes comment_parent_id, and this.id
     * stays the topic.
     */
    private void showCommentDialog(Object o, int type) {
        int id;
        String name;
        String icon;
        int user_level;
        if (type == 0) {//0：父评论  1：子评论和回复
            PinglunBean item = (PinglunBean) o;
            id = item.id;
            name = item.name;
            icon = item.icon;
            user_level = item.user_level;
        } else {
            PinglunBean.ChildBean item = (PinglunBean.ChildBean) o;
            id = item.id;
            name = item.name;
            icon = item.icon;
            user_level = item.user_level;
        }
        // Validation and request match the other two submit paths, so a change to the rules or the
        // endpoint has to be made in all three.
        new GameCommentDialog().setOnSubmitCommentListener((id12, conte) -> {

            UserInfo loginuser = Utils.getLoginUser();
            if (loginuser == null) {
                ToastUtil.showToast("请先登录");
                return;
            }
            if ("".equals(conte)) {
                ToastUtil.showToast("请输入评论内容");
                return;
            }
            if (conte.length() < 3) {
                ToastUtil.showToast("输入内容过少");
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("comment", conte);
            params.put("comment_parent_id", "" + id12);//子评论将父评论id传入，评论则为0
            params.put("topic_id", this.id + "");
            params.put("token", loginuser.token);
            params.put("user_uuid", loginuser.uid);
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/userComment", params, false);

        }).show(getSupportFragmentManager(), id, name, icon, user_level);
    }

    /**
     * Loads page 1. It stops the refresh spinner first on every message, whatever its what value,
     * so the spinner never stays stuck.
     */
    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    final ArrayList<PinglunBean> pageComments = CommActivity.DNSPinglun(msg.obj.toString());
                    // A non-empty page replaces the adapter rows through setList. An empty or null
                    // page only shows a toast, and any what value other than 1 or 2 is ignored.
                    if (pageComments != null && pageComments.size() > 0) {
                        comments.addAll(pageComments);
                        gameDetListPinglunAdapter.setList(pageComments);
                    } else {
                        ToastUtil.showToast("暂无评论~");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Loads further pages. The load-more spinner is always stopped. A failed request or a page
     * that parses to null steps the page counter back.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:

                    final ArrayList<PinglunBean> pageComments = DNSPinglun(msg.obj.toString());
                    if (pageComments != null && pageComments.size() > 0) {
                        comments.addAll(pageComments);
                        gameDetListPinglunAdapter.addList(pageComments);
                    } else {
                        // Example: with limit 3, a code 1 reply whose data is [] keeps limit at 3,
                        // so the next pull sends p=4. An error code makes the list null, which
                        // sets limit back to 2.
                        if (pageComments == null) {
                            limit--;
                        }
                        ToastUtil.showToast("已经到底了~");
                    }

                    break;
                default:
                    // Every what value other than 1 lands here, including 2. Unlike handler4, no
                    // network toast is shown.
                    limit--;
                    break;
            }
        }
    };

    /**
     * 游戏评论
     */
    public static ArrayList<PinglunBean> DNSPinglun(String result) {
        // Parses a getNewComment response. It returns the list when code is 1, and an empty list
        // when data is empty. It returns null after toasting the server msg when code is not 1, or
        // on any parse exception. Callers toast the same for null and empty, but mhandler steps
        // the page back only on null. Absent fields fall back to "" or 0 through the opt* getters.
        Log.e("游戏评论json", result);
        ArrayList<PinglunBean> Pinglun = new ArrayList<PinglunBean>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // A missing or non-integer code throws, and the catch turns that into a null result.
            int status = jsonObject.getInt("code");
            if (status == 1) {
                // When code is 1, data must be an array. A missing data field or an object throws
                // and yields null for the whole page.
                JSONArray respons = jsonObject.getJSONArray("data");
                for (int i = 0; i < respons.length(); i++) {
                    PinglunBean pinglubean = new PinglunBean();
                    JSONObject commen = respons.getJSONObject(i);
                    pinglubean.name = commen.optString("name");
                    pinglubean.conte = commen.optString("conte");
                    pinglubean.time = commen.optString("time");
                    pinglubean.icon = commen.optString("header_img_url");
                    pinglubean.user_level = commen.optInt("user_level");
                    pinglubean.id = commen.optInt("id");
                    // A non-numeric top-level gameid becomes "0" (optInt, then a string), while a
                    // child's gameid keeps its raw string.
                    pinglubean.gameid = commen.optInt("gameid") + "";
                    pinglubean.comment_islike = commen.optInt("comment_islike");
                    pinglubean.comment_like_count = commen.optInt("comment_like_count");
                    pinglubean.is_marvellous = commen.optInt("is_marvellous");
                    pinglubean.marvellous_level = commen.optInt("marvellous_level");

                    // When child is absent or empty, pinglubean.child is not assigned here.
                    JSONArray child = commen.optJSONArray("child");
                    if (child != null && child.length() > 0) {
                        List<PinglunBean.ChildBean> beans = new ArrayList<>();
                        for (int j = 0; j < child.length(); j++) {
                            PinglunBean.ChildBean bean = new PinglunBean.ChildBean();
                            // A child element that is not an object gives null, the next line
                            // throws, and the whole page comes back as null.
                            JSONObject jsonChild = child.optJSONObject(j);
                            bean.id = jsonChild.optInt("id");
                            bean.name = jsonChild.optString("name");
                            bean.conte = jsonChild.optString("conte");
                            bean.time = jsonChild.optString("time");
                            bean.icon = jsonChild.optString("header_img_url");
                            bean.user_level = jsonChild.optInt("user_level");
                            bean.gameid = jsonChild.optString("gameid");
                            bean.user_to_name = jsonChild.optString("user_to_name");
                            bean.user_to_header_img_url = jsonChild.optString("user_to_header_img_url");
                            bean.comment_islike = jsonChild.optInt("comment_islike");
                            bean.comment_like_count = jsonChild.optInt("comment_like_count");

                            beans.add(bean);
                        }
                        pinglubean.child = beans;
                    }


                    Pinglun.add(pinglubean);
                }
            } else {
                // A missing msg throws inside the try, so the result is still null, but no toast
                // is shown.
                String state = jsonObject.getString("msg");
                ToastUtil.showToast(state);
                Log.e("游戏评论状态值", state);
                Pinglun = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("解析游戏评论出错", e.toString());
            Pinglun = null;
        }
        return Pinglun;
    }

    /**
     * Handles userComment replies from all three submit paths. Parse failures are only logged, so
     * the user sees no toast for them.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObjectcom = new JSONObject(msg.obj.toString());
                        int code = jsonObjectcom.getInt("code");
                        JSONObject data = jsonObjectcom.optJSONObject("data");
                        // The server msg is shown for both success and failure codes. On a failure
                        // code the input text is kept so it can be edited.
                        ToastUtil.showToast(jsonObjectcom.optString("msg"));
                        if (code == 1) {
                            initAndReflsh();
                            // A missing data object counts as 0 reward. Example: returnNum 5 adds
                            // a second toast ending in "+5".
                            int returnNum = data != null ? data.optInt("returnNum") : 0;
                            etComment.setText("");
                            if (returnNum>0){
                                ToastUtil.showToast("评论任务完成冲鸭币 +"+returnNum);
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
                // A what of -1 also carries a JSON body, and only its msg is shown.
                case -1:
                    try {
                        JSONObject jsonObjectcom = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObjectcom.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏评论失败", e.toString());
                    }
                    break;
            }
        }
    };

}
