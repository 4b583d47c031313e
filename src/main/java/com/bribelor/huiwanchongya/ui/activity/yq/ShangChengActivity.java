/*
 * Shows a paged list of coupons that the logged-in user can redeem, and lets them redeem one in a
 * chosen quantity. Pull-to-refresh runs initData, which requests page 1, and handlerGift replaces
 * the list with the result. Load-more runs loadMord, which requests the next page, and
 * handlerLoadMord appends that page. Tapping an item opens a bottom popup with plus and minus
 * buttons for the quantity; its submit button posts a redeem request, and handlerGift2 answers it
 * by showing a dialog that leads to the coupon screen. The page counter limt and the current popup
 * menuWindow are the state these callbacks share.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.PopupWindow_ConvertGift;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.diy.activity.CouponActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.Convert2Adapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.shadowviews.MyDecoration;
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

public class ShangChengActivity extends BaseActivity {

    private String TAG = "ShangChengActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view_convert)
    RecyclerView recyclerViewConvert;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    private Convert2Adapter convertAdapter;
    /**
     * Holds the popup that was opened last. The submit listener reads its quantity from it, and
     * showDialog dismisses it after a successful redeem.
     */
    private PopupWindow_ConvertGift menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_cheng);
        // Must come before initView, because initView touches the bound views right away.
        ButterKnife.bind(this);

        initView();
        initData();


    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("兑换商城");

        convertAdapter = new Convert2Adapter(getActivity());
        recyclerViewConvert.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewConvert.addItemDecoration(new MyDecoration(getActivity(), 1, 20, 0xFFF9F9F9));
        recyclerViewConvert.setAdapter(convertAdapter);

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(ShangChengActivity.this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(ShangChengActivity.this));

        // The tapped GiftBean goes into the popup, and its coupon_draw_num sets the upper limit
        // for the quantity buttons.
        convertAdapter.setConvertOnClick(new Convert2Adapter.ConvertOnClickListener() {
            @Override
            public void onConvertClick(View view, GiftBean bean) {

                showBottomDialog(bean);

            }
        });

        // Pull-to-refresh restarts at page 1 through initData. Load-more asks for the next page
        // through loadMord.
        smartRefreshLayout.setOnRefreshListener(layout -> initData());
        smartRefreshLayout.setOnLoadMoreListener(layout -> loadMord());
    }

    /**
     * If the user is logged out, no request is sent, so this branch has to finish the refresh
     * spinner itself. Otherwise handlerGift finishes it when the reply arrives.
     */
    private void initData() {

        Map<String, String> params = new HashMap<String, String>();
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            // Reset so that the next load-more after a refresh asks for page 2.
            limt = 1;
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("p", "1");
            HttpCom.POST(handlerGift, "https://app.example/app.php/v3.coupon/getPointCouponList", params, false);
        } else {
            errorText.setText("请登录后查看");
            errorLayout.setVisibility(View.VISIBLE);
            recyclerViewConvert.setVisibility(View.GONE);
            smartRefreshLayout.finishRefresh();

        }
    }

    /**
     * Last page number requested. It is set back to 1 by initData, grows in loadMord and steps
     * back when a load-more fails.
     */
    private int limt = 1;

    /**
     * If the user is logged out, only the load-more spinner is stopped. No request goes out and
     * limt stays as it was.
     */
    private void loadMord() {

        Map<String, String> params = new HashMap<String, String>();
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {

            // Incremented before sending. After page 1, the first load-more sends p=2 and the next
            // sends p=3. The counter is rolled back on a network error, not when a page is empty.
            limt += 1;
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("p", "" + limt);
            HttpCom.POST(handlerLoadMord, "https://app.example/app.php/v3.coupon/getPointCouponList", params, false);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void showBottomDialog(GiftBean bean) {

        // Each tap builds a new popup for the tapped coupon and stores it in menuWindow.
        menuWindow = new PopupWindow_ConvertGift(getActivity(), bean);
        menuWindow.showAtLocation((View) rootLayout.findViewById(R.id.root_layout),//位置
                180, 0, 0);

        menuWindow.setAddListener(new PopupWindow_ConvertGift.AddOnClickListener() {
            @Override
            public void addOnClick(View v, View tv, String string) {

                TextView textView = (TextView) tv;
                // The current quantity text is parsed as an int, so text that is not a number
                // throws NumberFormatException. Example with coupon_draw_num 3: "1" becomes "2"
                // and stays enabled; "2" reaches 3, which is not below 3, so it shows "3" and is
                // disabled.
                int value = Integer.parseInt(string);
                ++value;

                // The upper limit is coupon_draw_num itself. If that value is 0, a press shows
                // "0".
                if (value < bean.coupon_draw_num) {
                    textView.setText("" + value);
                    textView.setEnabled(true);
                } else {
                    textView.setText("" + bean.coupon_draw_num);
                    textView.setEnabled(false);
                }
            }
        });


        menuWindow.setMinusListener(new PopupWindow_ConvertGift.MinusOnClickListener() {
                                        @Override
                                        public void minusOnClick(View v, View tv, String string) {

                                            TextView textView = (TextView) tv;
                                            // Example: "2" becomes "1" and stays enabled. "1"
                                            // drops to 0, so the else-branch is skipped, the text
                                            // is reset to "1" and disabled. The count never shows
                                            // less than 1.
                                            int value = Integer.parseInt(string);
                                            --value;

                                            if (value <= 0) {
                                                textView.setText("1");
                                                textView.setEnabled(false);
                                            } else {
                                                textView.setText("" + value);
                                                textView.setEnabled(true);
                                            }
                                        }
                                    }
        );


        menuWindow.setSubmitListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {

                                             // 提交
                                             Map<String, String> params = new HashMap<String, String>();
                                             // Login is checked again at submit time. coupon_num
                                             // is sent as the popup's getNum string, unchanged. A
                                             // logged-out user is sent to LoginActivity and
                                             // nothing is posted.
                                             UserInfo userInfo = Utils.getLoginUser();
                                             if (userInfo != null) {
                                                 params.put("token", userInfo.token);
                                                 params.put("user_uuid", userInfo.uid);
                                                 params.put("coupon_id", "" + bean.coupon_id);
                                                 params.put("coupon_num", menuWindow.getNum());
                                                 HttpCom.POST(handlerGift2, "https://app.example/app.php/v3.coupon/receivePointCoupon", params, false);
                                             } else {
                                                 startActivity(new Intent(getActivity(), LoginActivity.class));
                                             }

                                         }
                                     }
        );

    }

    /**
     * Receives the page-1 reply. The refresh spinner is finished before the switch, so it stops
     * whatever the reply is, including when parsing fails.
     */
    final Handler handlerGift = new Handler() {
        public void handleMessage(Message msg) {

            //刷新完毕
            smartRefreshLayout.finishRefresh();
            // what 1 carries the JSON body. For what 2 the network-error text is shown. Any other
            // value shows the "nothing to redeem" text.
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray array = object.optJSONArray("data");
                        int code = object.optInt("code");

                        // The list is shown only when code is 1 and data is a non-empty array.
                        // Code 1 with empty or missing data gets the same error text as any other
                        // code.
                        if (code == 1) {
                            recyclerViewConvert.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);

                            if (array != null && array.length() > 0) {
                                // Each field is copied with optX, so a missing key becomes "" or
                                // 0. The server key "receiveNum" is stored in receive_num.
                                List<GiftBean> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    GiftBean entity = new GiftBean();
                                    JSONObject o = array.optJSONObject(i);
                                    entity.game_name = o.optString("game_name");
                                    entity.platform_name = o.optString("platform_name");
                                    entity.coupon_id = o.optInt("coupon_id");
                                    entity.coupon_name = o.optString("coupon_name");
                                    entity.jian = o.optString("jian");
                                    entity.man = o.optString("man");
                                    entity.num = o.optInt("num");
                                    entity.all_num = o.optInt("all_num");
                                    entity.start_time = o.optInt("start_time");
                                    entity.end_time = o.optInt("end_time");
                                    entity.coupon_draw_num = o.optInt("coupon_draw_num");
                                    entity.coupon_min_user_level = o.optInt("coupon_min_user_level");
                                    entity.receive_num = o.optInt("receiveNum");
                                    list.add(entity);
                                }
                                // setList replaces the adapter's content, so earlier load-more
                                // pages are dropped when a refresh succeeds.
                                convertAdapter.setList(list);
                                recyclerViewConvert.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                            } else {
                                recyclerViewConvert.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无可兑换优惠劵");
                            }
                        } else {
                            recyclerViewConvert.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无可兑换优惠劵");
                        }
                    } catch (JSONException e) {
                        // A body that cannot be parsed is only logged, so the list and error views
                        // stay as they were before this reply.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    recyclerViewConvert.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj);
                    break;
                default:
                    recyclerViewConvert.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无可兑换优惠劵");
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj);
                    break;
            }
        }
    };


    /**
     * Handles load-more pages and appends them to the list. An empty page or a code other than 1
     * shows the "reached the bottom" toast. Network failures are logged and the page counter
     * steps back.
     */
    final Handler handlerLoadMord = new Handler() {
        public void handleMessage(Message msg) {

            //刷新完毕
            smartRefreshLayout.finishLoadMore();
            // Like the page-1 handler, the spinner is finished first, whatever the outcome.
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "加载更多优惠劵兑换数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray array = object.optJSONArray("data");
                        int code = object.optInt("code");

                        if (code == 1) {
                            // With code 1 the list is unhidden and the error hidden even when the
                            // page turns out to be empty.
                            recyclerViewConvert.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);

                            if (array != null && array.length() > 0) {
                                List<GiftBean> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    GiftBean entity = new GiftBean();
                                    JSONObject o = array.optJSONObject(i);
                                    entity.game_name = o.optString("game_name");
                                    entity.platform_name = o.optString("platform_name");
                                    entity.coupon_id = o.optInt("coupon_id");
                                    entity.coupon_name = o.optString("coupon_name");
                                    entity.jian = o.optString("jian");
                                    entity.man = o.optString("man");
                                    entity.num = o.optInt("num");
                                    entity.all_num = o.optInt("all_num");
                                    entity.start_time = o.optInt("start_time");
                                    entity.end_time = o.optInt("end_time");
                                    entity.coupon_draw_num = o.optInt("coupon_draw_num");
                                    entity.coupon_min_user_level = o.optInt("coupon_min_user_level");
                                    entity.receive_num = o.optInt("receiveNum");
                                    list.add(entity);
                                }
                                // addList appends to the rows already shown. Duplicates from a
                                // page that was requested twice are not filtered out here.
                                convertAdapter.addList(list);
                            } else {
                                ToastUtil.showToast("已经到底了~");
                            }
                        } else {
                            ToastUtil.showToast("已经到底了~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Example: a failed request for p=3 sets limt back to 2, so the next loadMord
                    // sends p=3 again. Replies with a what value other than 1 or 2 keep the
                    // counter as it is.
                    limt -= 1;
                    Log.i(TAG, "加载更多优惠劵兑换数据: " + msg.obj);
                    break;
                default:
                    Log.i(TAG, "加载更多优惠劵兑换数据: " + msg.obj);
                    break;
            }
        }
    };


    /**
     * Receives the redeem reply. It does not touch the refresh layout or the list.
     */
    final Handler handlerGift2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    Log.i(TAG, "优惠劵兑换结果数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        int code = object.optInt("code");

                        // On success the popup stays open; showDialog closes it when the user
                        // presses OK. For any other code the server's msg is shown as a toast.
                        if (code == 1) {
                            showDialog();
                        } else {
                            ToastUtil.showToast(object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.i(TAG, "优惠劵兑换结果数据: " + msg.obj);
                    break;
                // default sits before case -1, but Java matches cases regardless of their order,
                // so -1 still reaches its own branch. The break here keeps default from falling
                // through into it.
                default:
                    Log.i(TAG, "优惠劵兑换结果数据: " + msg.obj);
                    break;

                // A what of -1 still carries a JSON body, and its msg is shown to the user.
                case -1:
                    Log.i(TAG, "优惠劵兑换结果数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(object.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void showDialog() {

        // The local dialog is referenced from its own OK listener, which is allowed because the
        // variable is effectively final.
        ConfirmDialog millionDialog = new ConfirmDialog(ShangChengActivity.this, R.style.MillionDialogStyle);
        millionDialog.setTitle("兑换成功");
        millionDialog.setOkText("立即查看");
        millionDialog.setContext("恭喜您兑换成功，快去查看吧！");
        millionDialog.setVisibieClose();
        millionDialog.setGoneLine();
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the dialog and the popup, then opens CouponActivity. This activity is
                // not finished, so Back returns to the shop.
                millionDialog.dismiss();
                if (menuWindow != null)
                    menuWindow.dismiss();

                startActivity(new Intent(getActivity(), CouponActivity.class));
            }
        });
        millionDialog.show();
    }


    /**
     * Only the back button is bound, and it closes the screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://退出
                finish();
                break;
        }
    }
}
