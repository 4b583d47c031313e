/*
 * Lists the logged-in user's reserved games with pull-to-refresh and paging, reusing the
 * recharge-game adapter and bean types. initData resets page to 1 and posts to the reserve-game
 * endpoint with its reply going to handler, which replaces the rows; loadMoreData raises page and
 * routes its reply to handlerMore, which appends rows. Both handlers copy six string fields from
 * each element of the reply's data array into a RechargeGameBean. On an empty or failed first page
 * only the RecyclerView is hidden behind the error panel, so the SmartRefreshLayout itself stays
 * visible.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReserveGameFragment extends BaseLazyLoadFragment {
    private static String TAG = "ReserveGameFragment";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The recharge-game adapter class is reused here, so reserved games are held as
     * RechargeGameBean rows.
     */
    private RechargeGameAdapter adapter;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Page of the most recent request, shared by both paths: 1 after initData, then 2, 3 and so on
     * for each load-more.
     */
    private int page = 1;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    @Override
    public void initView(View view) {
        // The footer and header supply the indicator views for the load-more and refresh gestures
        // set in initListener.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        adapter = new RechargeGameAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Pull-down restarts at page 1 through initData; pull-up goes to loadMoreData for the next
        // page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreData());
    }

    @Override
    public void initData() {
        UserInfo userInfo = Utils.getLoginUser();
        // No request is sent without a logged-in user, so the refresh spinner is stopped here
        // instead of in handler.
        if (userInfo != null) {
            page = 1;
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("p",  page+"");

            // The reply arrives later as a Message on handler; msg.what of 1 marks a body to
            // parse.
            HttpCom.POST(handler, "https://app.gamecenter.example/app.php/v3.user/myReserveGame", params, false);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called before any branch so the refresh spinner stops on success, empty data, a
            // parse failure and a failed request alike.
            smartRefreshLayout.finishRefresh();
            if (msg.what == 1) {
                LogUtils.e(TAG, "我的预约游戏：" + msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // A missing code reads as 0 through optInt and goes to the error panel like
                    // any value other than 1.
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONArray array = jsonObject.optJSONArray("data");

                        // A null array (data missing or not an array) and an empty one both end in
                        // the empty-state text.
                        if (array != null && array.length() > 0) {
                            // Toggling the RecyclerView rather than the refresh layout leaves the
                            // SmartRefreshLayout visible while the error panel shows.
                            recyclerView.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            List<RechargeGameBean> rechargeGameBeans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // A non-object element gives null here, and the optString call
                                // below then throws into the catch block, which shows the
                                // empty-state panel.
                                JSONObject object = array.optJSONObject(i);
                                RechargeGameBean bean = new RechargeGameBean();

                                // Keys missing from an element become empty strings through
                                // optString, so no bean field is null.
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
                            // setData swaps out all previous rows, matching the reset of page to
                            // 1.
                            adapter.setData(rechargeGameBeans);
                        } else {
                            // The same empty-state text covers an empty list, a code other than 1,
                            // a parse failure and a failed request.
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无预约游戏");
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无预约游戏");
                    }
                } catch (Exception e) {
                    LogUtils.e("AboutUsActivity", "请求关于我们异常：" + e.toString());
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无预约游戏");
                }
            } else {
                LogUtils.e(TAG, "我的预约游戏：" + msg.toString());
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("暂无预约游戏");
            }
        }
    };

    private void loadMoreData() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            // page rises before the request is built, so it already names the page being asked
            // for.
            page++;
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("p",  page+"");

            HttpCom.POST(handlerMore, "https://app.gamecenter.example/app.php/v3.user/myReserveGame", params, false);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles later-page responses. A failure here leaves the shown rows in place, stops the
     * footer spinner and steps the page counter back.
     */
    Handler handlerMore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs first so every branch below, the catch block included, stops the footer
            // spinner.
            smartRefreshLayout.finishLoadMore();
            if (msg.what == 1) {
                LogUtils.e(TAG, "我的预约游戏：" + msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int code = jsonObject.optInt("code");
                    // A code other than 1 changes nothing here: no rows, no toast, and page keeps
                    // its raised value.
                    if (code == 1) {
                        JSONArray array = jsonObject.optJSONArray("data");

                        if (array != null && array.length() > 0) {
                            // Shows the list again in case the first page had hidden it behind the
                            // error panel.
                            recyclerView.setVisibility(View.VISIBLE);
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
                            // addData keeps the rows of earlier pages and appends the new ones
                            // after them.
                            adapter.addData(rechargeGameBeans);
                        } else {
                            // page is not stepped back on an empty page: after p=3 comes back
                            // empty, the next pull asks for p=4.
                            ToastUtil.showToast("已经到底了~");
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; page keeps its raised value.
                    LogUtils.e("AboutUsActivity", "请求关于我们异常：" + e.toString());
                }

            } else {
                LogUtils.e(TAG, "我的预约游戏：" + msg.toString());
                // Example: a failed request for p=2 returns page to 1, so the next pull asks for
                // p=2 again.
                page--;
            }
        }
    };

    @Override
    public int getLayout() {
        // The @BindView ids declared above must exist in this layout.
        return R.layout.fragment_reserve_game;
    }

}
