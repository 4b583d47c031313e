/*
 * Shows a paged list of invited users, loaded by POSTing the logged-in user's uid, token and page
 * number, with pull-to-refresh reloading page 1 and load-more asking for the next page. Replies
 * arrive through two handlers: handler serves the first page and refreshes, and mhandler serves
 * load-more. Both parse the reply's data array into InviteListBean rows, append them to
 * inviteListBeans and hand that list to the adapter. limit holds the page last requested;
 * load-more advances it before sending and moves it back when the reply fails or cannot be parsed.
 * An empty-state layout replaces the list when the first page is empty or fails, or when a
 * load-more fails while no rows are shown.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bribelor.huiwanchongya.bean.InviteListBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.InviteListAdapter;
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
import org.json.JSONObject;

public class MyInviteListActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * invite_list_head and smartRefreshLayout are hidden together while no_invite_layout is shown,
     * and the handlers toggle all three as one empty/non-empty state.
     */
    @BindView(R.id.invite_list_head)
    LinearLayout invite_list_head;
    @BindView(R.id.no_invite_layout)
    LinearLayout no_invite_layout;

    private InviteListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * inviteListBeans accumulates rows across pages, and the adapter is handed this same list
     * after every append.
     */
    private List<InviteListBean> inviteListBeans = new ArrayList<>();
    /**
     * limit is the page number sent as p; it starts at 1 and initdata resets it to 1.
     */
    private int limit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_list);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        title.setText("受邀列表");
        inflater = getLayoutInflater();
        // initView runs first so the adapter and refresh listeners exist before the first request
        // is sent.
        initView();
        initdata();
    }

    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new InviteListAdapter(this);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initdata();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });
    }

    private void initdata() {
        // The rows are cleared and the page is reset before sending, so a refresh rebuilds the
        // list from page 1 rather than appending to it.
        inviteListBeans.clear();
        limit = 1;
        UserInfo userinfo = Utils.getLoginUser();
        if (userinfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_uuid", userinfo.uid);
            params.put("token", userinfo.token);
            params.put("p", limit + "");
            // Replies to page 1 go to handler, not mhandler, so they stop the refresh indicator
            // and may switch between the list and the empty state.
            HttpCom.POST(handler, "https://app.demo-service.example/app.php/v3.user/getInviteInfoList", params, false);
        }
    }

    void onLoadMord() {
        // The page is advanced before sending; for example, after page 1 has loaded, limit becomes
        // 2 and "2" is sent as p.
        limit++;
        UserInfo userinfo = Utils.getLoginUser();
        if (userinfo == null) {
            // With no logged-in user, the increment is undone and the load-more indicator is
            // stopped, because no reply will arrive to stop it.
            limit--;
            smartRefreshLayout.finishLoadMore();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", userinfo.uid);
        params.put("token", userinfo.token);
        params.put("p", limit + "");
        HttpCom.POST(mhandler, "https://app.demo-service.example/app.php/v3.user/getInviteInfoList", params, false);
    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The load-more indicator is stopped first, so it ends for success, failure and parse
            // errors alike.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // inviteListBeanlist is a field shared with handler and holds only the
                        // page being parsed; it is replaced on each reply.
                        inviteListBeanlist = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            InviteListBean inviteListBean = new InviteListBean();
                            // optString yields an empty string for a missing key; an element that
                            // is not an object makes optJSONObject return null, and the resulting
                            // exception is caught below.
                            inviteListBean.account = jsonArray.optJSONObject(i).optString("account");
                            inviteListBean.user_level = jsonArray.optJSONObject(i).optString("user_level");
                            inviteListBean.money = jsonArray.optJSONObject(i).optString("money");
                            inviteListBeanlist.add(inviteListBean);
                        }
                        // An empty page here is taken as the end of the list: a toast is shown and
                        // nothing is appended.
                        if (inviteListBeanlist == null || inviteListBeanlist.size() <= 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            inviteListBeans.addAll(inviteListBeanlist);
                            adapter.setList(inviteListBeans);
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed moves the page back; for example, a failed
                        // page 3 returns limit to 2, so the next load-more asks for page 3 again.
                        limit--;
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // A failed load-more shows the empty-state layout only when no earlier
                    // pages are displayed.
                    limit--;
                    if (inviteListBeans.isEmpty()) {
                        smartRefreshLayout.setVisibility(View.GONE);
                        invite_list_head.setVisibility(View.GONE);
                        no_invite_layout.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    private List<InviteListBean> inviteListBeanlist;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The refresh indicator is stopped before the reply is handled, whatever its outcome.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        inviteListBeanlist = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            InviteListBean inviteListBean = new InviteListBean();
                            inviteListBean.account = jsonArray.optJSONObject(i).optString("account");
                            inviteListBean.user_level = jsonArray.optJSONObject(i).optString("user_level");
                            inviteListBean.money = jsonArray.optJSONObject(i).optString("money");
                            inviteListBeanlist.add(inviteListBean);
                        }
                        // An empty first page hides the list and its header and shows the
                        // empty-state layout.
                        if (inviteListBeanlist == null || inviteListBeanlist.size() <= 0) {
                            smartRefreshLayout.setVisibility(View.GONE);
                            invite_list_head.setVisibility(View.GONE);
                            no_invite_layout.setVisibility(View.VISIBLE);
                        } else {
                            // A non-empty page restores the list and header, which an earlier
                            // empty or failed refresh may have hidden.
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            invite_list_head.setVisibility(View.VISIBLE);
                            no_invite_layout.setVisibility(View.GONE);
                            inviteListBeans.addAll(inviteListBeanlist);
                            adapter.setList(inviteListBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // A failed first-page request always shows the empty state, because initdata
                    // has already cleared the rows.
                    ToastUtil.showToast("网络异常");
                    smartRefreshLayout.setVisibility(View.GONE);
                    invite_list_head.setVisibility(View.GONE);
                    no_invite_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    /**
     * Only the back id is handled, and it closes this screen.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
