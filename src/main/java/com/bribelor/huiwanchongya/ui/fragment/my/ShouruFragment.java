/*
 * Lists money records, each a message, an amount and an integer time, fetched page by page from a
 * server endpoint and shown in a RecyclerView with pull-to-refresh and load-more. onCreateView
 * inflates and binds the views, initView attaches one ShouruAdapter for the life of the view, and
 * initdata loads page 1 at once. Replies go to handler for page 1 and to handler2 for later pages.
 * Both append parsed rows to shouruBeans and pass that list to the adapter. The page counter limit
 * is shared and is stepped back when a later page fails.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.ShouruZhichuBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.ShouruAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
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
import org.json.JSONObject;

public class ShouruFragment extends Fragment {
    private LayoutInflater inflater;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private ShouruAdapter adapter;
    /**
     * Scratch list for the page just parsed, rebuilt by each reply before being appended to
     * shouruBeans.
     */
    private List<ShouruZhichuBean> shourulist;
    /**
     * Page number last requested, sent as "p"; reset to 1 by initdata and raised by onLoadMord.
     */
    private int limit = 1;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * All rows loaded since the last refresh: cleared by initdata and grown by both handlers.
     */
    ArrayList<ShouruZhichuBean> shouruBeans = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.shouru_fragment_layout, null);
        // Binding must come before initView and initdata, which use the bound fields.
        ButterKnife.bind(this, view);
        initView();
        initdata();
        return view;
    }

    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        // The adapter is created once; data reaches it afterwards only through setList.
        adapter = new ShouruAdapter(getContext());
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initdata();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMord();
            }
        });
    }

    private void initdata() {
        // Cleared before the request, so the page-1 reply replaces rather than extends earlier
        // rows. Without a logged-in user, no request is sent.
        shouruBeans.clear();
        limit = 1;
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> arg = new HashMap<>();
        if (userInfo != null) {
            arg.put("user_uuid", userInfo.uid);
            arg.put("token", userInfo.token);
            arg.put("p", "" + limit);
            HttpCom.POST(handler, "https://app.shop.example/app.php/v3.user/getInMoney", arg, false);
        }

    }

    /**
     * Page-1 reply: what 1 carries the response text and what 2 means a network failure. Any other
     * value only stops the refresh header.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        shourulist = new ArrayList<>();
                        // getJSONArray throws when data is missing or not an array. The catch
                        // below then only prints the trace and leaves the views as they were.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            ShouruZhichuBean item_bean = new ShouruZhichuBean();
                            item_bean.message = data.optJSONObject(i).optString("message");
                            item_bean.money = data.optJSONObject(i).optString("money");
                            item_bean.time = data.optJSONObject(i).optInt("time");
                            shourulist.add(item_bean);
                        }
                        // An empty page hides the whole refresh layout and shows "暂无记录" in the
                        // error view instead.
                        if (shourulist == null || shourulist.size() <= 0) {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无记录");
                        } else {
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            shouruBeans.addAll(shourulist);
                            adapter.setList(shouruBeans);
                        }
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

    void onLoadMord() {
        // Raised before sending; handler2 lowers it again when the page fails. For example, a
        // failed page 3 leaves limit at 2, so the next try asks for 3 again.
        limit++;
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> arg = new HashMap<>();
        if (userInfo != null) {
            arg.put("user_uuid", userInfo.uid);
            arg.put("token", userInfo.token);
            arg.put("p", "" + limit);
            HttpCom.POST(handler2, "https://app.shop.example/app.php/v3.user/getInMoney", arg, false);
        }
    }

    /**
     * Later-page reply: parsed rows are appended to shouruBeans, and the grown list is passed to
     * the adapter again.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        shourulist = new ArrayList<>();
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            ShouruZhichuBean item_bean = new ShouruZhichuBean();
                            item_bean.message = data.optJSONObject(i).optString("message");
                            item_bean.money = data.optJSONObject(i).optString("money");
                            item_bean.time = data.optJSONObject(i).optInt("time");
                            shourulist.add(item_bean);
                        }
                        // An empty page only shows an end-of-list toast, and limit keeps that
                        // empty page's number.
                        if (shourulist == null || shourulist.size() <= 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            shouruBeans.addAll(shourulist);
                            adapter.setList(shouruBeans);
                        }
                    } catch (Exception e) {
                        // A parse failure counts as a failed page, just like a network error, so
                        // the same page is asked for next time.
                        limit--;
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
}
