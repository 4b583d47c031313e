/*
 * Shows the user's spending records as a paged list inside a pull-to-refresh layout. initView
 * wires the views and listeners. initdata empties the accumulated list, resets the page to 1 and
 * posts through handler, while onLoadMord raises the page and posts through handler2. Both
 * handlers parse the reply's "data" array into ShouruZhichuBean objects, append them to
 * zhichuBeans and pass that whole list to the adapter. No request is sent when there is no
 * logged-in user. The page counter limit is shared and is stepped back when a load-more fails.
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
import com.bribelor.huiwanchongya.ui.adapter.my.ZhichuAdapter;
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

public class ZhichuFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    // 当前页码
    private int limit = 1;
    /**
     * Rebuilt by each reply, so it holds only the latest page.
     */
    private List<ShouruZhichuBean> zhichulist;
    private ZhichuAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Every record shown so far; initdata empties it so a refresh starts from page 1 alone.
     */
    ArrayList<ShouruZhichuBean> zhichuBeans = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View viewContent = inflater.inflate(R.layout.zhichu_fragment_layout, null);

        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this, viewContent);

        initView();
        initdata();

        return viewContent;
    }

    //初始化布局
    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new  ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        adapter = new ZhichuAdapter(getContext());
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

    private void initdata(){
        // Cleared when the request is sent, so handler's append after a refresh leaves only the
        // first page in the list.
        zhichuBeans.clear();
        limit = 1;

        UserInfo user = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        // With no logged-in user, nothing is sent and no handler runs.
        if (user != null) {
            params.put("user_uuid", user.uid);
            params.put("token", user.token);
            params.put("p", "" + limit);
            HttpCom.POST(handler, "https://api.app-service.example/app.php/v3.user/getOutMoney", params, false);

        }
    }

    void onLoadMord(){
        // Raised before the request so it asks for the next page: after a refresh (limit 1), the
        // first load-more sends p=2.
        limit++;
        UserInfo user = Utils.getLoginUser();

        HashMap<String, String> params = new HashMap<>();
        if (user != null) {
            params.put("user_uuid", user.uid);
            params.put("token", user.token);
            params.put("p", "" + limit);
            HttpCom.POST(handler2, "https://api.app-service.example/app.php/v3.user/getOutMoney", params, false);

        }

    }

    //刷新支出记录
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                // 1 carries the reply body in msg.obj, 2 only raises a toast, and any other what
                // value is ignored.
                case 1:
                    //成功 重新绑定数据到适配器
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        zhichulist = new ArrayList<>();
                        // getJSONArray throws when "data" is missing; a non-object element makes
                        // optJSONObject return null. Both are caught below and leave the current
                        // views unchanged.
                        JSONArray array2 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array2.length(); i++) {
                            ShouruZhichuBean withdrawBa = new ShouruZhichuBean();
                            withdrawBa.message = array2.optJSONObject(i).optString("message");
                            withdrawBa.money = array2.optJSONObject(i).optString("money");
                            withdrawBa.time = array2.optJSONObject(i).optInt("time");
                            zhichulist.add(withdrawBa);
                        }
                        if (zhichulist != null && zhichulist.size() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);

                            // zhichuBeans was emptied by initdata, so after this it holds only the
                            // new first page.
                            zhichuBeans.addAll(zhichulist);
                            adapter.setList(zhichuBeans);
                        } else {
                            // An empty first page hides the list and shows the empty-state text.
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无记录");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    //请求失败 提示网络异常
                    ToastUtil.showToast("网络异常");
                    break;
            }

        }
    };

    //加载更多支出记录
    private Handler handler2 = new Handler() {
        // This handles a load-more result. New items are appended to zhichuBeans and the full list
        // is handed to the adapter. For example, 10 records already shown plus a page of 10 gives
        // the adapter 20. An empty page only shows a toast and keeps the list visible.
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    //成功 重新绑定数据到适配器
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Parsed the same way as in handler, with the same exceptions caught
                        // below.
                        zhichulist = new ArrayList<>();
                        JSONArray array2 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array2.length(); i++) {
                            ShouruZhichuBean withdrawBa = new ShouruZhichuBean();
                            withdrawBa.message = array2.optJSONObject(i).optString("message");
                            withdrawBa.money = array2.optJSONObject(i).optString("money");
                            withdrawBa.time = array2.optJSONObject(i).optInt("time");
                            zhichulist.add(withdrawBa);
                        }
                        if (zhichulist != null && zhichulist.size() > 0) {

                            zhichuBeans.addAll(zhichulist);
                            adapter.setList(zhichuBeans);
                        } else {
                            ToastUtil.showToast("已经到底了~");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure undoes onLoadMord's increment, so the next load-more
                        // asks for the same page: a failed p=3 returns limit to 2, and the retry
                        // sends p=3.
                        limit--;
                    }
                    break;
                case 2:
                    //请求失败 提示网络异常
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }

        }
    };
}
