/*
 * Shows the logged-in user's recharged games as a paged list with pull-to-refresh and load-more. A
 * refresh resets the page counter to 1 and posts a request whose reply reaches handler, which
 * either replaces the adapter's rows or swaps the refresh layout for an error panel. A load-more
 * raises the same page counter and sends its reply to handlerMore, which appends rows or shows a
 * toast. Both handlers build a RechargeGameBean from each element of the reply's data array, and
 * each handler stops its own spinner, so every request path must end in a finish call.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.RechargeGameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.RechargeGameAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeGameFragment extends BaseLazyLoadFragment {
    private static String TAG = "RechargeGameFragment";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RechargeGameAdapter adapter; //我的充值游戏适配器

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds the page number of the most recent request: initData sets it to 1 and loadMoreData
     * raises it before sending, so the first load-more asks for p=2.
     */
    private int page = 1; //页数

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    @Override
    public void initView(View view) {
        // The classic footer and header give the pull-up load-more and pull-down refresh wired in
        // initListener their indicator views.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        adapter = new RechargeGameAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Pull-down starts over from page 1 through initData instead of adding rows.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
    }

    @Override
    public void initData() {
        // With no logged-in user no request is sent, so the refresh spinner is stopped here;
        // otherwise only handler would stop it.
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            page = 1;
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            // The page number goes to the server as a string parameter named p.
            params.put("p",  page+"");

            // The reply comes back as a Message on handler, not as a return value.
            HttpCom.POST(handler, "https://app.gamecenter.example/app.php/v3.user/myOrderGame", params, false);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Created with no Looper argument, so handleMessage runs on the looper of the thread that
     * constructs the fragment; a message counts as a reply body only when msg.what is 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopping the refresh spinner first means every branch below, the catch block
            // included, leaves it stopped.
            smartRefreshLayout.finishRefresh();
            if (msg.what == 1) {
                LogUtils.e(TAG, "我的充值游戏：" + msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // optInt yields 0 when code is missing, so a reply without code reaches the
                    // error panel like any value other than 1.
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONArray array = jsonObject.optJSONArray("data");

                        // optJSONArray yields null when data is absent or not an array; both null
                        // and an empty array show the empty-state text.
                        if (array != null && array.length() > 0) {
                            // Brings the list back after an earlier empty or failed reply had
                            // hidden it.
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            List<RechargeGameBean> rechargeGameBeans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject returns null for an element that is not an object;
                                // the optString call below then throws and the catch block shows
                                // the empty-state panel.
                                JSONObject object = array.optJSONObject(i);
                                RechargeGameBean bean = new RechargeGameBean();

                                // optString turns a missing key into an empty string, so every
                                // bean field is non-null.
                                String id = object.optString("id");
                                String name = object.optString("name");
                                String features = object.optString("features");
                                String iconurl = object.optString("iconurl");
                                String bgurl = object.optString("bgurl");
                                String game_relation = object.optString("game_relation");

                                bean.setId(id);
                                bean.setName(name);
                                bean.setFeatures(features);
                                bean.setIconurl(iconurl);
                                bean.setBgurl(bgurl);
                                bean.setGame_relation(game_relation);

                                rechargeGameBeans.add(bean);
                            }
                            // setData replaces whatever the adapter held, in step with page having
                            // been reset to 1.
                            adapter.setData(rechargeGameBeans);
                        } else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无充值游戏");
                        }
                    } else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无充值游戏");
                    }
                } catch (Exception e) {
                    LogUtils.e("AboutUsActivity", "请求关于我们异常：" + e.toString());
                    // Any parse failure hides the list and shows the same text as an empty reply.
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无充值游戏");
                }

            } else {
                LogUtils.e(TAG, "我的充值游戏：" + msg.toString());
                // A msg.what other than 1 carries no body to parse, so the list goes behind the
                // error panel.
                smartRefreshLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("暂无充值游戏");
            }
        }
    };

    /**
     * Raises page before sending so the request asks for the next page; with no logged-in user it
     * only stops the footer spinner.
     */
    private void loadMoreData() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            page++;
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("p",  page+"");

            HttpCom.POST(handlerMore, "https://app.gamecenter.example/app.php/v3.user/myOrderGame", params, false);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Unlike handler, this never hides the list: rows from earlier pages stay on screen whatever
     * the reply.
     */
    Handler handlerMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            if (msg.what == 1) {
                LogUtils.e(TAG, "我的充值游戏：" + msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONArray array = jsonObject.optJSONArray("data");

                        // An empty data array means there are no more rows; page keeps its raised
                        // value, so after p=2 comes back empty the next pull asks for p=3.
                        if (array != null && array.length() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            List<RechargeGameBean> rechargeGameBeans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                RechargeGameBean bean = new RechargeGameBean();

                                String id = object.optString("id");
                                String name = object.optString("name");
                                String features = object.optString("features");
                                String iconurl = object.optString("iconurl");
                                String bgurl = object.optString("bgurl");
                                String game_relation = object.optString("game_relation");

                                bean.setId(id);
                                bean.setName(name);
                                bean.setFeatures(features);
                                bean.setIconurl(iconurl);
                                bean.setBgurl(bgurl);
                                bean.setGame_relation(game_relation);

                                rechargeGameBeans.add(bean);
                            }
                            // addData appends behind the rows already shown, keeping earlier pages
                            // in the list.
                            adapter.addData(rechargeGameBeans);
                        } else {
                            ToastUtil.showToast("已经到底了~");
                        }
                    }
                } catch (Exception e) {
                    // A parse failure here is only logged; the list and page both stay as they
                    // are.
                    LogUtils.e("AboutUsActivity", "请求关于我们异常：" + e.toString());
                }

            } else {
                LogUtils.e(TAG, "我的充值游戏：" + msg.toString());
                // Only a msg.what other than 1 steps page back: after a failed request for p=2,
                // page returns to 1 and the next pull asks for p=2 again, while a reply whose code
                // is not 1 keeps the raised page.
                page--;
            }
        }
    };

    @Override
    public int getLayout() {
        // The four @BindView ids above are looked up in this layout.
        return R.layout.fragment_recharge_game;
    }
}
