/*
 * Loads the logged-in user's money records from the getOutMoney endpoint page by page into a
 * pull-to-refresh list. It works like MyWalletShouRuFragment and inflates the same layout, but
 * marks each entry with state false. onCreateView binds the views, wires the list and callbacks in
 * initView, and fetches page 1. Refreshes run through initdata and handler, which replaces the
 * adapter data with setData; load-mores run through onLoadMord and handler2, which passes each new
 * page to setList. Both request paths and both handlers share limit, the page number sent as "p".
 */
package com.bribelor.huiwanchongya.diy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.diy.adapter.MyWalletItemAdapter;
import com.bribelor.huiwanchongya.diy.entiy.MyWalletEntiy;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletZhiChuFragment extends Fragment {

    private static final int LOADDATA = 1253922;

    @BindView(R.id.my_wallet_recycler_view)
    RecyclerView my_wallet_recycler_view;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    private MyWalletItemAdapter myWalletAdapter;

    /**
     * Page counter shared by both paths. initdata resets it to 1 and onLoadMord raises it. It is
     * lowered again when no user is logged in, when a load-more reply fails to parse, or when what
     * is 2.
     */
    private int limit;

    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_wallet_shouru_fragment, null);
        // Binding before initView and initdata fills in the view fields that both of them use.
        ButterKnife.bind(this, view);

        initView();
        initdata();

        return view;
    }

    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        my_wallet_recycler_view.setLayoutManager(layoutManager);
        myWalletAdapter = new MyWalletItemAdapter(getActivity());
        my_wallet_recycler_view.setAdapter(myWalletAdapter);
        my_wallet_recycler_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            initdata();
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            onLoadMord();
        });
    }

    private void initdata() {
        // Every refresh starts over at page 1, so the next load-more asks for page 2.
        limit = 1;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<String, String>();
        if (loginUser != null) {
            params.put("user_uuid", loginUser.uid);
            params.put("token", loginUser.token);
            params.put("p", "" + limit);
            HttpCom.POST(handler, "https://app.wallet.example/app.php/v3.user/getOutMoney", params, false);
        } else {
            // With no logged-in user nothing is sent, so the indicator has to be stopped here
            // rather than in handler.
            smartRefreshLayout.finishRefresh();
        }
    }

    void onLoadMord() {
        // Raise the page first. For example, after the first page limit goes from 1 to 2 and "p"
        // becomes "2". If no user is logged in, the else branch restores it.
        limit++;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<String, String>();
        if (loginUser != null) {
            params.put("user_uuid", loginUser.uid);
            params.put("token", loginUser.token);
            params.put("p", "" + limit);
            HttpCom.POST(handler2, "https://app.wallet.example/app.php/v3.user/getOutMoney", params, false);
        } else {
            limit--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Receives replies to page-1 requests. Built with no looper argument, it runs on the looper of
     * the thread that creates the fragment, which lets it update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stop the refresh animation before looking at the result, so neither success nor
            // failure leaves it running.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        // msg.obj.toString throws on a null obj; that happens inside the try, so
                        // the exception is only printed.
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsond = new JSONObject(msg.obj.toString());

                        List<MyWalletEntiy> data = new ArrayList<>();
                        // getJSONArray throws when "data" is missing or is not an array, and a
                        // non-object element makes optJSONObject return null. Either way, the
                        // catch keeps the current list.
                        JSONArray jsonArray = jsond.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MyWalletEntiy entiy = new MyWalletEntiy();
                            entiy.name = jsonArray.optJSONObject(i).optString("message");
                            entiy.money = jsonArray.optJSONObject(i).optString("money");
                            entiy.date = jsonArray.optJSONObject(i).optInt("time");
                            // false marks these entries for the shared adapter;
                            // MyWalletShouRuFragment uses true.
                            entiy.state = false;
                            data.add(entiy);
                        }

                        // No records: hide the list, show the error layout with the empty-state
                        // text, and stop before the visibility reset.
                        if (data.size()<=0) {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无记录");
                            return;
                        }
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        myWalletAdapter.setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    // A what of 2 only shows a network-error toast; the list and limit stay as
                    // they were.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };


    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the load-more animation first, for any reply.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "当前数据为：" + msg.obj.toString());
                        JSONObject jsond = new JSONObject(msg.obj.toString());

                        List<MyWalletEntiy> data = new ArrayList<>();
                        JSONArray jsonArray = jsond.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MyWalletEntiy entiy = new MyWalletEntiy();
                            entiy.name = jsonArray.optJSONObject(i).optString("message");
                            entiy.money = jsonArray.optJSONObject(i).optString("money");
                            entiy.date = jsonArray.optJSONObject(i).optInt("time");
                            entiy.state = false;
                            data.add(entiy);
                        }
                        // An empty page ends with an end-of-list toast and leaves the list alone.
                        if (data.size()<=0) {
                            ToastUtil.showToast("已经到底了~");
                            return;
                        }
                        myWalletAdapter.setList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed rolls back the increment, so the next
                        // load-more asks for the same page.
                        limit--;
                    }
                    break;

                case 2:
                    // Undo the increment on what 2. With limit at 4 it returns to 3, and the next
                    // load-more asks for page 4 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
