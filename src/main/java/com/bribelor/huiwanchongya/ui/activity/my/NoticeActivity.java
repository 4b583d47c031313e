/*
 * Shows one category of the logged-in user's messages in a pull-to-refresh list. The category
 * comes from the int extra "type": 0 notices, 1 activities, 2 feedback, 3 orders, 4 trades.
 * onCreate binds the views and calls initView, which creates the single adapter for that type.
 * initdata then posts page 1 to that type's endpoint, and pulling up runs onLoadMord for later
 * pages. Each type has a pair of Handlers: one replaces the list and toggles the empty view, the
 * other appends rows. Both paths share the page counter limit, and for every type except 4 the
 * parsed rows are also saved to the DbUtils database.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.ActiveMessageAdapter;
import com.bribelor.huiwanchongya.ui.adapter.my.AtMessageAdapter;
import com.bribelor.huiwanchongya.ui.adapter.my.CommodityMessageAdapter;
import com.bribelor.huiwanchongya.ui.adapter.my.NoticeMessageAdapter;
import com.bribelor.huiwanchongya.ui.adapter.my.OrderNoticeAdapter;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.DownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NoticeActivity extends BaseActivity {


    private String TAG = "NoticeActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    /**
     * Category read from the launching intent, defaulting to 0. It selects the title, adapter,
     * endpoint and handlers, and it also filters the cache delete in initdata. Any value outside 0
     * to 4 leaves every adapter null and sends no request.
     */
    private int type;
    /**
     * Only the adapter that matches type is created in initView; the other four stay null. Each
     * handler touches only its own type's adapter, and each handler is passed only to requests
     * made for that same type.
     */
    private NoticeMessageAdapter noticeAdapter;
    private ActiveMessageAdapter activeAdapter;
    /**
     * Shared DownloadManager instance. After a successful parse, the handlers call its get*Num
     * method for their type.
     */
    private DownloadManager downloadManager;
    private CommodityMessageAdapter commodityMessageAdapter;
    private OrderNoticeAdapter orderNoticeAdapter;
    private AtMessageAdapter atMeAdapter;
    /**
     * Database taken once in onCreate. initdata deletes from it, and the success handlers for
     * types 0 to 3 call saveOrUpdate on it.
     */
    private DbManager db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Binding has to come before initView and initListener, because the @BindView fields stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);

        db = DbUtils.getDB();
        downloadManager = DownloadManager.getInstance();
        // type must be read before initView and initdata, since both switch on it to pick the
        // adapter and the request.
        type = getIntent().getIntExtra("type", 0);

        initView();
        initListener();
        initdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate and again on every return to the screen, so
        // each time the first page is reloaded and limit goes back to 1.
        initdata();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Both a footer and a header are attached so that pull-down and pull-up show indicators.
        // The listeners at the end of this method route them to initdata and onLoadMord.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Each case sets the title and builds only that type's adapter. An unknown type matches no
        // case, so the title keeps its layout text and no adapter is set.
        switch (type) {
            case 0:
                title.setText("通知");
                noticeAdapter = new NoticeMessageAdapter(this);
                recyclerView.setAdapter(noticeAdapter);
                break;
            case 1:
                title.setText("活动");
                activeAdapter = new ActiveMessageAdapter(this);
                recyclerView.setAdapter(activeAdapter);
                break;
            case 2:
                title.setText("反馈");
                atMeAdapter = new AtMessageAdapter(this);
                recyclerView.setAdapter(atMeAdapter);
                break;
            case 3:
                title.setText("订单");
                orderNoticeAdapter = new OrderNoticeAdapter(NoticeActivity.this);
                recyclerView.setAdapter(orderNoticeAdapter);
                break;
            case 4:
                title.setText("交易");
                commodityMessageAdapter = new CommodityMessageAdapter(NoticeActivity.this);
                recyclerView.setAdapter(commodityMessageAdapter);

                break;
        }
        // Pull-down restarts from page 1 through initdata, and pull-up goes to onLoadMord. The
        // layout stops its indicator only when a handler calls finishRefresh or finishLoadMore.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initdata());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
    }

    private void initdata() {
        // drop the cached notices of this category before reloading the first page
        try {
            // The delete targets only the NoticeActiveBean table, filtered on its type column with
            // this screen's type. AtMeBean and OrderNoticeBean rows are not removed here. A
            // DbException is printed and the reload still goes ahead.
            db.delete(NoticeActiveBean.class, WhereBuilder.b("type", "=", type));

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Resetting limit makes the next pull-up ask for page 2 again. For example, after pages 1
        // to 3 were loaded, a refresh sets limit to 1 and the next pull-up sends p=2.
        limit = 1;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> mMap = new HashMap<>();
        // The request carries user_uuid, token and the page p. With no logged-in user nothing is
        // sent: the list is hidden and the error view shows the login prompt.
        if (loginUser != null) {
            mMap.put("user_uuid", loginUser.uid);
            mMap.put("token", loginUser.token);
            mMap.put("p", limit + "");
            switch (type) {
                case 0:
                    // Each type posts to its own endpoint and names the handler that receives the
                    // reply. Those handlers read msg.what, treat 1 as a reply, and take the body
                    // text from msg.obj.
                    HttpCom.POST(handlernotice, "https://app.service.example/app.php/v3.user/getMessages", mMap, false);
                    break;
                case 1:
                    HttpCom.POST(handlerActive, "https://app.service.example/app.php/v3.user/getActive", mMap, false);
                    break;
                case 2:
                    HttpCom.POST(handlerAtme, "https://app.service.example/app.php/v3.user/opinionReply", mMap, false);
                    break;
                case 3:
                    HttpCom.POST(handlerOrder, "https://app.service.example/app.php/v3.user/getOrderArticles", mMap, false);
                    break;
                case 4:
                    HttpCom.POST(handlerCommodity, "https://app.service.example/app.php/v3.user/getBusinessArticles", mMap, false);
                    break;
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            // No handler will be called on this path, so the refresh indicator is stopped here
            // directly.
            smartRefreshLayout.finishRefresh();
            errorText.setText("请登录查看");
        }

    }

    /**
     * Page number sent as p. initdata sets it to 1, onLoadMord raises it, and only a failure
     * branch in a load-more handler lowers it again.
     */
    private int limit = 1;

    /**
     * Requests the page after limit and appends it through the *More handlers. limit advances
     * before the request and is stepped back when the request fails, but not when the page comes
     * back empty or no user is logged in.
     */
    private void onLoadMord() {
        limit++;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> mMap = new HashMap<>();
        // With no user, no request goes out, so no handler ever calls finishLoadMore for this
        // pull-up.
        if (loginUser != null) {
            mMap.put("user_uuid", loginUser.uid);
            mMap.put("token", loginUser.token);
            mMap.put("p", limit + "");
            // This switch mirrors initdata, but each case names the load-more handler for its
            // type, which calls addList instead of setList.
            switch (type) {
                case 0:
                    HttpCom.POST(handlernoticeMore, "https://app.service.example/app.php/v3.user/getMessages", mMap, false);
                    break;
                case 1:
                    HttpCom.POST(handlerActiveMore, "https://app.service.example/app.php/v3.user/getActive", mMap, false);
                    break;
                case 2:
                    HttpCom.POST(handlerAtmeMore, "https://app.service.example/app.php/v3.user/opinionReply", mMap, false);
                    break;
                case 3:
                    HttpCom.POST(handlerOrderLoadMore, "https://app.service.example/app.php/v3.user/getOrderArticles", mMap, false);
                    break;
                case 4:
                    HttpCom.POST(handlerCommodityMore, "https://app.service.example/app.php/v3.user/getBusinessArticles", mMap, false);
                    break;
            }
        }

    }

    /**
     * Handler() with no Looper binds to the thread that constructs the activity, which is the main
     * thread. That lets handleMessage update views directly. This handler fills the trade list
     * (type 4) from the first page.
     */
    Handler handlerCommodity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // finishRefresh runs before anything else, so the indicator stops on every outcome,
            // including parse errors and failed requests.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "交易通知消息数据:" + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The list is shown only when code equals 1 and data is a non-empty array.
                        // A missing data key gives null from optJSONArray and, like any other
                        // code, shows the empty text instead of throwing.
                        int code = jsonObject.optInt("code");
                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        if (code == 1) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<NoticeActiveBean> activeList = new ArrayList<>();
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                    NoticeActiveBean noticeActiveBean = new NoticeActiveBean();
                                    // Each element is read through optJSONObject for id, then
                                    // getJSONObject for the other fields. A non-object entry makes
                                    // the first call return null and the chained optInt throws, so
                                    // the catch below drops the whole page. The server's is_read
                                    // flag is stored in status.
                                    noticeActiveBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                    noticeActiveBean.content = jsonArray.getJSONObject(i1).optString("content");
                                    noticeActiveBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                    noticeActiveBean.title = jsonArray.getJSONObject(i1).optString("title");
                                    noticeActiveBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                    noticeActiveBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                    noticeActiveBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                    noticeActiveBean.business_notice_type = jsonArray.getJSONObject(i1).optInt("business_notice_type");
                                    noticeActiveBean.audit_status = jsonArray.getJSONObject(i1).optString("audit_status");
                                    noticeActiveBean.business_id = jsonArray.getJSONObject(i1).optInt("business_id");
                                    activeList.add(noticeActiveBean);
                                }

                                // Trade rows are only handed to the adapter. Unlike the other
                                // types they are not passed to saveOrUpdate, so initdata's delete
                                // is the only database work for this type.
                                commodityMessageAdapter.setList(activeList);
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                            }else {
                                smartRefreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无消息");
                            }

                        }else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无消息");
                        }
                    } catch (Exception e) {
                        // A parse error only writes a log line; the previous list and visibility
                        // stay as they were.
                        Log.e(TAG, "交易通知消息数失败！数据解析异常");
                    }
                    break;

                default:
                    // Any what value other than 1 counts as a failed request in this handler and
                    // shows a toast.
                    ToastUtil.showToast("交易通知消息数失败！");
                    break;
            }
        }
    };

    /**
     * Appends the next trade page. Unlike the first-page handler, a reply whose code is not 1
     * changes nothing and shows no message.
     */
    Handler handlerCommodityMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "交易通知消息数据:" + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        if (code == 1) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<NoticeActiveBean> activeList = new ArrayList<>();
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                    NoticeActiveBean noticeActiveBean = new NoticeActiveBean();
                                    noticeActiveBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                    noticeActiveBean.content = jsonArray.getJSONObject(i1).optString("content");
                                    noticeActiveBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                    noticeActiveBean.title = jsonArray.getJSONObject(i1).optString("title");
                                    noticeActiveBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                    noticeActiveBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                    noticeActiveBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                    noticeActiveBean.business_notice_type = jsonArray.getJSONObject(i1).optInt("business_notice_type");
                                    noticeActiveBean.audit_status = jsonArray.getJSONObject(i1).optString("audit_status");
                                    noticeActiveBean.business_id = jsonArray.getJSONObject(i1).optInt("business_id");
                                    activeList.add(noticeActiveBean);
                                }

                                // addList keeps the earlier pages and adds these rows after them.
                                commodityMessageAdapter.addList(activeList);
                            } else {
                                // An empty data array is treated as the end of the list. limit
                                // stays at the page just requested, so the next pull-up asks for
                                // the one after it. For example, p=3 comes back empty and the next
                                // pull-up sends p=4.
                                ToastUtil.showToast("已经到底了~");
                            }

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "交易通知消息数失败！数据解析异常");
                    }
                    break;

                default:
                    // Only this failure branch steps limit back. For example, a request for p=2
                    // fails, limit returns to 1, and the next pull-up asks for 2 again. A parse
                    // error in case 1 keeps the raised value.
                    limit--;
                    ToastUtil.showToast("交易通知消息数失败！");
                    break;
            }
        }
    };
    /**
     * First-page handler for activities (type 1). getJSONArray throws when data is missing or is
     * not an array; the exception lands in the catch and leaves the view as it was. The code field
     * is not read here.
     */
    private Handler handlerActive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "活动通知数据：" + msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        List<NoticeActiveBean> activeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);

                            errorLayout.setVisibility(View.GONE);
                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                NoticeActiveBean noticeActiveBean = new NoticeActiveBean();
                                noticeActiveBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                noticeActiveBean.content = jsonArray.getJSONObject(i1).optString("content");
                                noticeActiveBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                noticeActiveBean.title = jsonArray.getJSONObject(i1).optString("title");
                                noticeActiveBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                noticeActiveBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                noticeActiveBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                activeList.add(noticeActiveBean);
                            }
                            // saveOrUpdate runs before setList. A DbException therefore skips both
                            // the display and the getActiveNum call, and the catch only prints it.
                            db.saveOrUpdate(activeList);
                            activeAdapter.setList(activeList);


                            smartRefreshLayout.setVisibility(View.VISIBLE);

                            errorLayout.setVisibility(View.GONE);
                        } else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无消息");
                        }
                        // getActiveNum is reached after both the filled and the empty case, but
                        // not after a thrown exception.
                        downloadManager.getActiveNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // Only what 2 shows the network toast here; any other non-1 value passes
                    // through silently.
                    ToastUtil.showToast("网络异常");
                    break;

            }
        }
    };
    /**
     * Appends activity pages. On an empty page it shows the end-of-list toast and skips
     * getActiveNum.
     */
    private Handler handlerActiveMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "活动上拉加载更多数据：" + msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        List<NoticeActiveBean> activeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {

                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                NoticeActiveBean noticeActiveBean = new NoticeActiveBean();
                                noticeActiveBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                noticeActiveBean.content = jsonArray.getJSONObject(i1).optString("content");
                                noticeActiveBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                noticeActiveBean.title = jsonArray.getJSONObject(i1).optString("title");
                                noticeActiveBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                noticeActiveBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                noticeActiveBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                activeList.add(noticeActiveBean);
                            }
                            // Rows are saved before addList, so a database error keeps them off
                            // screen while limit stays raised.
                            db.saveOrUpdate(activeList);


                            activeAdapter.addList(activeList);

                            downloadManager.getActiveNum();
                        } else ToastUtil.showToast("已经到底了~");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // A failed request steps the page back, so the next pull-up retries the same
                    // page number.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;

            }
        }
    };

    /**
     * First-page handler for notices (type 0). It follows the same flow as the activity handler,
     * also reads classify, and calls getNoticeNum at the end.
     */
    private Handler handlernotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "消息通知数据：" + msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        List<NoticeActiveBean> activeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {

                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                NoticeActiveBean noticeActiveBean = new NoticeActiveBean();
                                noticeActiveBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                noticeActiveBean.content = jsonArray.getJSONObject(i1).optString("content");
                                noticeActiveBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                noticeActiveBean.title = jsonArray.getJSONObject(i1).optString("title");
                                noticeActiveBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                noticeActiveBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                noticeActiveBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                // classify is read only for notices; the activity handlers leave
                                // that field at its default.
                                noticeActiveBean.classify = jsonArray.getJSONObject(i1).optInt("classify");
                                activeList.add(noticeActiveBean);
                            }
                            // As with activities, the database write comes before the adapter is
                            // filled, so a save error leaves the list unchanged.
                            db.saveOrUpdate(activeList);


                            noticeAdapter.setList(activeList);
                            smartRefreshLayout.setVisibility(View.VISIBLE);

                            errorLayout.setVisibility(View.GONE);
                        } else {

                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无消息");
                        }
                        downloadManager.getNoticeNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

            }


        }
    };


    /**
     * Appends notice pages. getNoticeNum is called only when rows arrived; an empty page only
     * shows the end-of-list toast.
     */
    private Handler handlernoticeMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "消息通知上拉加载更多数据：" + msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        List<NoticeActiveBean> activeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {

                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                NoticeActiveBean noticeActiveBean = new NoticeActiveBean();
                                noticeActiveBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                noticeActiveBean.content = jsonArray.getJSONObject(i1).optString("content");
                                noticeActiveBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                noticeActiveBean.title = jsonArray.getJSONObject(i1).optString("title");
                                noticeActiveBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                noticeActiveBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                noticeActiveBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                noticeActiveBean.classify = jsonArray.getJSONObject(i1).optInt("classify");
                                activeList.add(noticeActiveBean);
                            }
                            db.saveOrUpdate(activeList);


                            noticeAdapter.addList(activeList);

                            downloadManager.getNoticeNum();
                        } else ToastUtil.showToast("已经到底了~");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;

            }


        }
    };


    /**
     * Feedback replies (type 2) are parsed into AtMeBean, a class separate from NoticeActiveBean.
     * The delete in initdata does not clear these rows before saveOrUpdate writes them.
     */
    private Handler handlerAtme = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "@我数据：" + msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        List<AtMeBean> atMeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);

                            errorLayout.setVisibility(View.GONE);
                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                AtMeBean atMeBean = new AtMeBean();

                                atMeBean.id = jsonArray.optJSONObject(i1).optInt("id");
                                atMeBean.content = jsonArray.getJSONObject(i1).optString("content");
                                atMeBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                atMeBean.title = jsonArray.getJSONObject(i1).optString("title");
                                atMeBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                atMeBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                atMeBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                atMeList.add(atMeBean);
                            }
                            // Saving comes before setList, so a database error keeps the new rows
                            // off screen and skips getAtmeNum.
                            db.saveOrUpdate(atMeList);
                            atMeAdapter.setList(atMeList);


                        } else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无消息");
                        }
                        // getAtmeNum runs for both the filled and the empty reply.
                        downloadManager.getAtmeNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

            }
        }
    };

    /**
     * Appends feedback pages. Unlike the other load-more handlers, when rows arrive it also makes
     * the list visible and hides the error view.
     */
    private Handler handlerAtmeMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "记载更多@我数据：" + msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        List<AtMeBean> atMeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);

                            errorLayout.setVisibility(View.GONE);
                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                AtMeBean atMeBean = new AtMeBean();

                                atMeBean.id = jsonArray.getJSONObject(i1).optInt("id");
                                atMeBean.content = jsonArray.getJSONObject(i1).optString("content");
                                atMeBean.introduction = jsonArray.getJSONObject(i1).optString("introduction");
                                atMeBean.title = jsonArray.getJSONObject(i1).optString("title");
                                atMeBean.type = jsonArray.getJSONObject(i1).optInt("type");
                                atMeBean.time = jsonArray.getJSONObject(i1).optInt("time");
                                atMeBean.status = jsonArray.getJSONObject(i1).optInt("is_read");
                                atMeList.add(atMeBean);
                            }
                            db.saveOrUpdate(atMeList);

                            atMeAdapter.addList(atMeList);

                            downloadManager.getAtmeNum();
                        } else ToastUtil.showToast("已经到底了~");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // As in the other load-more handlers, only what 2 undoes the increment made in
                    // onLoadMord.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;

            }
        }
    };

    /**
     * Order notices (type 3) are parsed by DNSOrderNotice. Invalid JSON, a code other than 1, or a
     * missing data array all come back as an empty list, which shows the empty text.
     */
    Handler handlerOrder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "订单通知数据：", msg.obj.toString());

                        List<OrderNoticeBean> orderNoticeList = DNSOrderNotice(msg.obj.toString());
                        if (orderNoticeList.size() > 0) {
                            // Here setList runs before saveOrUpdate, the reverse of types 0 to 2.
                            // The rows therefore appear even if the database write then throws,
                            // though getOrderNum is skipped in that case.
                            orderNoticeAdapter.setList(orderNoticeList);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            db.saveOrUpdate(orderNoticeList);

                        } else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无消息");
                        }
                        downloadManager.getOrderNum();
                    } catch (Exception e) {
                        Log.e(TAG + "订单通知数据：", e.toString());
                    }

                    break;
                case 2:
                    // A failed first-page request is only logged: no toast is shown and the
                    // previous content stays.
                    Log.e(TAG + "订单通知数据：", "网络异常");

                    break;

            }
        }
    };


    /**
     * Appends order pages. getOrderNum runs whether or not rows came back, but not after an
     * exception.
     */
    Handler handlerOrderLoadMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "订单通知数据：", msg.obj.toString());

                        List<OrderNoticeBean> orderNoticeList = DNSOrderNotice(msg.obj.toString());
                        if (orderNoticeList.size() > 0) {
                            // Rows go to the adapter first and are saved afterwards, matching the
                            // first-page order handler.
                            orderNoticeAdapter.addList(orderNoticeList);
                            db.saveOrUpdate(orderNoticeList);

                        } else ToastUtil.showToast("已经到底了~");

                        downloadManager.getOrderNum();
                    } catch (Exception e) {
                        Log.e(TAG + "订单通知数据：", e.toString());
                    }

                    break;
                case 2:
                    // Steps the page back on failure, the same as the other load-more handlers;
                    // nothing is shown to the user.
                    limit--;
                    Log.e(TAG + "订单通知数据：", "网络异常");

                    break;

            }
        }
    };

    /**
     * Turns an order reply into beans. The list starts empty and is returned unchanged when code
     * is not 1 (msg is then logged), when data is absent or empty, or when the string is not valid
     * JSON. A non-object element makes optJSONObject return null, and the NullPointerException
     * from optString is not a JSONException, so it escapes to the caller's catch.
     */
    private List<OrderNoticeBean> DNSOrderNotice(String jsonStr) {
        List<OrderNoticeBean> orderNoticeBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        OrderNoticeBean orderNoticeBean = new OrderNoticeBean();
                        orderNoticeBean.title = jsonObject1.optString("title");
                        orderNoticeBean.id = jsonObject1.optInt("id");
                        // Unlike NoticeActiveBean, which stores the read flag in status, this bean
                        // keeps the server's field name is_read.
                        orderNoticeBean.is_read = jsonObject1.optInt("is_read");
                        orderNoticeBean.content = jsonObject1.optString("content");
                        orderNoticeBean.introduction = jsonObject1.optString("introduction");
                        orderNoticeBean.time = jsonObject1.optInt("time");
                        orderNoticeBean.type = jsonObject1.optInt("type");
                        orderNoticeBeans.add(orderNoticeBean);
                    }

                }
            } else {
                LogUtils.loger(TAG, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Beans parsed before an exception are still returned, because the list is filled in place
        // and returned after the catch.
        return orderNoticeBeans;
    }

}
