/*
 * Lists the logged-in user's recharge orders from a paged POST request, shown in a RecyclerView
 * inside a SmartRefreshLayout. A pull-down runs refresh(), which resets the page counter limit to
 * 1 and sends the reply to handler, which replaces the list. A pull-up runs loadMore(), which
 * bumps limit first and sends the reply to handler2, which appends to the list. Both handlers read
 * rows through parse() and stop their own animation before anything else. Because limit is shared
 * state, handler2 rolls it back whenever a page brings nothing.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.PayRecordlistBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.PayRecordListAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值记录: the user's game recharge orders, page by page (pull to refresh, load more).
 */
public class PayRecordActivity extends BaseActivity {
    /**
     * Tag for the log line that parse() writes on failure.
     */
    private static String TAG = "PayRecordActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    /**
     * Created once in onCreate; setList replaces its rows on refresh and addList appends them on
     * load more.
     */
    private PayRecordListAdapter adapter;
    /**
     * Page sent as "p", from 1.
     */
    private int limit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_question);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("充值记录");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new PayRecordListAdapter(this);
        // A long press copies the order number.
        adapter.setOnItemLongClick(id -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", id));
            ToastUtil.showToast("订单号已复制");
        });
        recyclerView.setAdapter(adapter);
        // The listeners only call the two paging methods; all page bookkeeping lives in refresh()
        // and loadMore().
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        // The first load on open takes the same path as a pull-down, so the list starts from page
        // 1.
        refresh();
    }

    private void refresh() {
        // Resetting before the request means a pull-down after several load-mores asks for page 1
        // again, and handler then replaces the rows instead of appending.
        limit = 1;
        request(handler);
    }

    private void loadMore() {
        // Incremented before sending, so the request carries the next page; e.g. with pages 1 and
        // 2 loaded, limit goes from 2 to 3 and "p" is sent as "3".
        limit++;
        request(handler2);
    }

    private void request(Handler h) {
        UserInfo loginUser = Utils.getLoginUser();
        // With no login user nothing is sent. Both animations are stopped because refresh and load
        // more share this path, and the list is swapped for the login prompt.
        if (loginUser == null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            showError("请先登录~");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("p", limit + "");
        params.put("token", loginUser.token);
        params.put("user_uuid", loginUser.uid);
        // The reply arrives on h, so the caller's choice of handler decides whether the rows
        // replace or extend the list.
        HttpCom.POST(h, "https://app.example/app.php/v3.order/getOrderList", params, false);
    }

    //下拉刷新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopped first so the header never keeps spinning, whichever branch follows.
            smartRefreshLayout.finishRefresh();
            // A what of 1 carries the response body in obj and 2 is handled as a network failure.
            // Any other value is read as a body, and its "msg" is shown.
            if (msg.what == 1) {
                List<PayRecordlistBean> list = parse(msg.obj.toString());
                if (list != null && list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    adapter.setList(list);
                } else {
                    // parse() gives null for a code other than 1 or an unreadable body, and an
                    // empty list when there are no rows. Each of these cases clears the adapter
                    // and shows the empty-state text.
                    adapter.setList(new ArrayList<>());
                    showError("暂无充值记录");
                }
            } else if (msg.what == 2) {
                showError("网络异常");
            } else {
                showError(msgOf(msg));
            }
        }
    };

    //上拉加载
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            if (msg.what == 1) {
                List<PayRecordlistBean> list = parse(msg.obj.toString());
                if (list != null && list.size() > 0) {
                    adapter.addList(list);
                } else {
                    // A page with no rows does not count. E.g. if limit 3 comes back empty, it
                    // falls back to 2, so the next pull-up asks for page 3 again.
                    limit--;
                    ToastUtil.showToast("已经到底了~");
                }
            } else {
                // A failure also rolls back the page so that the same page is retried. The message
                // goes in a toast, so rows already loaded stay visible.
                limit--;
                ToastUtil.showToast(msg.what == 2 ? "网络异常" : msgOf(msg));
            }
        }
    };

    /**
     * Hides the list and puts the text in the error layout; only a non-empty refresh in handler
     * brings the list back.
     */
    private void showError(String text) {
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(text);
    }

    /**
     * Returns the body's "msg", or "" when obj does not parse as JSON, so the shown text can be
     * blank.
     */
    private String msgOf(Message msg) {
        try {
            return new JSONObject(msg.obj.toString()).optString("msg");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the rows when code is 1, else null.
     */
    private List<PayRecordlistBean> parse(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("code") != 1) {
                return null;
            }
            List<PayRecordlistBean> list = new ArrayList<>();
            JSONArray array = object.optJSONArray("data");
            // A missing "data" array yields an empty list, not null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                PayRecordlistBean bean = new PayRecordlistBean();
                bean.order_number = o.optString("order_number");
                bean.pay_account = o.optString("pay_account");
                bean.game_name = o.optString("game_name");
                bean.game_icon = o.optString("game_icon");
                // Keys that are missing become "" through optString; order_amount and
                // platform_game_status default to "0" instead.
                bean.order_amount = o.optString("order_amount", "0");
                bean.pay_time = o.optString("pay_time");
                bean.pay_status = o.optString("pay_status");
                bean.notify_status = o.optString("notify_status");
                bean.message = o.optString("message");
                bean.order_message = o.optString("order_message");
                bean.order_game_id = o.optString("order_game_id");
                bean.platform_game_id = o.optString("platform_game_id");
                bean.platform_game_status = o.optString("platform_game_status", "0");
                bean.platform_name = o.optString("platform_name");
                bean.platform_icon = o.optString("platform_icon");
                bean.platform_account = o.optString("platform_account");
                bean.platform_ticket = o.optString("platform_ticket");
                bean.platform_ticket_time = o.optString("platform_ticket_time");
                bean.platform_ticket_control = o.optString("platform_ticket_control");
                bean.platform_ticket_more = o.optString("platform_ticket_more");
                bean.agent_type = o.optString("agent_type");
                bean.account = o.optString("account");
                bean.account_password = o.optString("account_password");
                bean.account_server_name = o.optString("account_server_name");
                bean.account_role_name = o.optString("account_role_name");
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            LogUtils.e(TAG, "充值记录解析异常：" + e.toString());
            return null;
        }
    }
}
