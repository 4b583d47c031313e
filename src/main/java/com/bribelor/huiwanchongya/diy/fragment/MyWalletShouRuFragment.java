/*
 * Loads the logged-in user's money records from the getInMoney endpoint one page at a time and
 * shows them in a pull-to-refresh list. onCreateView binds the views, initView wires the list and
 * the refresh callbacks, and initdata requests page 1 at once. A refresh goes through initdata and
 * handler, which passes the parsed page to the adapter's setData. A load-more goes through
 * onLoadMord and handler2, which passes the page to setList instead. The field limit is the page
 * number that both paths share; it is sent as the "p" parameter and has to stay in step with the
 * pages already shown.
 */
package com.bribelor.huiwanchongya.diy.fragment;

import android.annotation.SuppressLint;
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

public class MyWalletShouRuFragment extends Fragment {

    @BindView(R.id.my_wallet_recycler_view)
    RecyclerView my_wallet_recycler_view;

    private MyWalletItemAdapter myWalletAdapter;
    /**
     * Current page number, starting at 1. initdata resets it to 1 and onLoadMord raises it before
     * each request, so after the first load and two load-mores it is 3.
     */
    private int limit;
    private static final int LOADDATA = 1;
    private final static String TAG = MyWalletShouRuFragment.class.getSimpleName();

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater,  @Nullable  ViewGroup container,  @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_wallet_shouru_fragment, null);
        // Binding has to come before initView and initdata, because both use the bound view fields
        // and would throw on a null view.
        ButterKnife.bind(this, view);

        initView();
        initdata();

        return view;
    }

    private void initView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        my_wallet_recycler_view.setLayoutManager(layoutManager);
        myWalletAdapter=new MyWalletItemAdapter(getActivity());
        my_wallet_recycler_view.setAdapter(myWalletAdapter);
        my_wallet_recycler_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Pulling down starts again from page 1 through initdata rather than fetching the current
        // page again.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            initdata();
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
           onLoadMord();
        });
    }

    private void onLoadMord() {
        // The page number is raised before the request so the server is asked for the next page.
        // When no user is logged in, the else branch lowers it again so the next attempt asks for
        // the same page.
        limit++;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<String, String>();
        if (loginUser != null) {
            params.put("user_uuid", loginUser.uid);
            params.put("token", loginUser.token);
            params.put("p", "" + limit);
            HttpCom.POST(handler2, "https://app.wallet.example/app.php/v3.user/getInMoney", params,false);
        } else {
            limit--;
            smartRefreshLayout.finishLoadMore();
        }

    }

    private void initdata() {
        // Resetting limit here makes the next load-more ask for page 2, whatever pages were loaded
        // before the refresh.
        limit=1;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<String, String>();
        if (loginUser != null) {
            params.put("user_uuid", loginUser.uid);
            params.put("token", loginUser.token);
            params.put("p", "" + limit);
            HttpCom.POST(handler, "https://app.wallet.example/app.php/v3.user/getInMoney", params,false);
        } else {
            // Without a user no request is sent, so the refresh indicator is stopped here;
            // otherwise handler stops it.
            smartRefreshLayout.finishRefresh();
        }
    }
    /**
     * Built with the no-argument constructor, this handler runs on the looper of the thread that
     * creates the fragment, which lets handleMessage update views. It receives the reply to each
     * page-1 request.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The refresh indicator is stopped for every message, before what is checked. Only a
            // what of 1 is parsed; any other value changes nothing else.
            smartRefreshLayout.finishRefresh();
            String json = String.valueOf(msg.obj);
            if (msg.what == 1) {
                try {
                    Log.e("handleMessage", "当前数据为：" + json);
                    // A null obj, a reply without a "data" array, or an element that is not an
                    // object all throw inside this try. The catch then drops the whole page and
                    // leaves the list as it was.
                    JSONObject jsond = new JSONObject(msg.obj.toString());
                    List<MyWalletEntiy> data = new ArrayList<>();
                    JSONArray jsonArray = jsond.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyWalletEntiy entiy = new MyWalletEntiy();
                        entiy.name = jsonArray.optJSONObject(i).optString("message");
                        entiy.money = jsonArray.optJSONObject(i).optString("money");
                        // optString gives an empty string and optInt gives 0 when a key is
                        // missing, so a record with no time gets date 0.
                        entiy.date = jsonArray.optJSONObject(i).optInt("time");
                        // Every entry built in this fragment gets state true;
                        // MyWalletZhiChuFragment builds the same entries with false.
                        entiy.state = true;
                        data.add(entiy);
                    }

                    // An empty first page swaps the list for the error layout with its empty-state
                    // text. It then returns before the visibility reset below.
                    if (data.size()<=0) {
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无记录");
                        return;
                    }

                    // Both visibilities are set again so that a list hidden by an earlier empty
                    // result is shown once data arrives.
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    myWalletAdapter.setData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the load-more indicator for every reply, whatever its what value.
            smartRefreshLayout.finishLoadMore();
            String json = String.valueOf(msg.obj);
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("handleMessage", "当前数据为：" + json);
                        JSONObject jsond = new JSONObject(msg.obj.toString());
                        List<MyWalletEntiy> data = new ArrayList<>();
                        JSONArray jsonArray = jsond.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MyWalletEntiy entiy = new MyWalletEntiy();
                            entiy.name = jsonArray.optJSONObject(i).optString("message");
                            entiy.money = jsonArray.optJSONObject(i).optString("money");
                            entiy.date = jsonArray.optJSONObject(i).optInt("time");
                            entiy.state = true;
                            data.add(entiy);
                        }

                        // An empty page shows an end-of-list toast and adds nothing; limit keeps
                        // its raised value.
                        if (data.size()<=0) {
                            ToastUtil.showToast("已经到底了~");
                            return;
                        }
                        myWalletAdapter.setList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // A what of 2 undoes the increment from onLoadMord. With limit 3 it drops back
                    // to 2, so the next load-more asks for page 3 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
