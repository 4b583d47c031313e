/*
 * Shows one commodity notice. The notice bean arrives as the "commodity_data" Serializable extra,
 * and initView picks the page title and the action-button label from its business_notice_type.
 * initData then posts the notice's id with the logged-in user's token and uuid, and handler fills
 * the title, time and content views from the reply. The button listener switches on the same type
 * to choose the next screen, so setActivityTitle and that listener must stay in step when a type
 * is added or changed. connectNewCustomerService is a separate public helper that asks the server
 * whether chat is enabled and opens customer service when it is.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.MyComTobeReviewedBean;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.yq.ChooseGameActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityCommitEditActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.DescriptionOfSaleActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityMessageInfoActivity extends BaseActivity {


    private static String TAG = CommodityMessageInfoActivity.class.getSimpleName();
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Notice read from the launching intent. When the extra is missing it stays null: the title
     * keeps its default, the button does nothing and no request is sent.
     */
    private NoticeActiveBean commodityData;
    private ConfigUtils configUtils;


    /**
     * Receives the result of the POST made in initData. what 1 carries the response text in obj,
     * what 2 marks a network failure, and any other what is only logged. It is created while the
     * activity is constructed, so it is bound to the main looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "商品详情数据：" + msg.obj.toString());
                        // A malformed body, or code 1 with no data object, throws inside this try;
                        // the catch below only prints the trace and leaves the views unchanged.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (code == 1) {
                            tvTitle.setText(object.optString("business_articles_title"));
                            // A missing create-time field reads as 0 through optLong before it is
                            // formatted with the yyyy-MM-dd HH:mm pattern.
                            tvTime.setText(DateUtils.StringToDateMMddHH(object.optLong("business_articles_create_time"), "yyyy-MM-dd HH:mm"));
                            tvContent.setText(object.optString("business_articles_content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    LogUtils.loger(TAG, "商品详情数据：" + msg.obj.toString());
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before initView touches the views, and initView must load
        // commodityData before initListener's clicks and initData's request read it.
        setContentView(R.layout.activity_commodity_message_info);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        // Default title, replaced by setActivityTitle when a notice is present. The button keeps
        // its layout visibility unless a matching type sets it.
        title.setText("商品已被购买");
        commodityData = (NoticeActiveBean) getIntent().getSerializableExtra("commodity_data");
        if (commodityData != null) {
            setActivityTitle(commodityData);
        }

    }

    /**
     * Maps business_notice_type 1 to 7 to a title and a button label; any other value leaves the
     * default title. Types 5 and 6 share a title but differ in the button label, and type 7 hides
     * the button.
     */
    private void setActivityTitle(NoticeActiveBean noticeActiveBean) {
        switch (noticeActiveBean.business_notice_type) {
            case 1:
                title.setText("商品已上架");
                tvSubmit.setText("查看商品");
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case 2:
                title.setText("商品被驳回");
                tvSubmit.setText("编辑商品");
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case 3:
                title.setText("商品自动下架");
                tvSubmit.setText("重新申请");
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case 4:
                title.setText("商品被购买");
                tvSubmit.setText("联系客服");
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case 5:
                title.setText("商品交易完成");
                tvSubmit.setText("联系客服");
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case 6:
                title.setText("商品交易完成");
                tvSubmit.setText("继续发布");
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case 7:
                title.setText("商品被下架");
                tvSubmit.setText("联系客服");
                tvSubmit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only business_id is copied into the bean handed on under the "item" key, plus
                // audit_status for type 1.
                if (commodityData != null) {
                    MyComTobeReviewedBean reviewedBean = new MyComTobeReviewedBean();
                    reviewedBean.setId(commodityData.business_id);
                    switch (commodityData.business_notice_type) {
                        case 1:
                            reviewedBean.setAudit_status(commodityData.audit_status);
                            startActivity(new Intent(CommodityMessageInfoActivity.this, MyCommodityDecActivity.class).putExtra("item", reviewedBean));
                            break;
                        case 2:
                            startActivity(new Intent(CommodityMessageInfoActivity.this, CommodityCommitEditActivity.class).putExtra("item", reviewedBean));
                            break;
                        // Types 3 and 6 share one path. The description_of_sale preference is read
                        // with default "0": while it is "0" the user goes to
                        // DescriptionOfSaleActivity, and any other value goes straight to
                        // ChooseGameActivity.
                        case 3:
                        case 6:
                            configUtils = new ConfigUtils(getActivity());
                            if ("0".equals(configUtils.getString("description_of_sale", "0"))){
                                startActivity(new Intent(getActivity(), DescriptionOfSaleActivity.class));
                            }else {
                                startActivity(new Intent(getActivity(), ChooseGameActivity.class));
                            }
                            break;
                        // Types 4 and 5 open MyCustomerActivity. Type 7 falls to default, which
                        // matches its hidden button.
                        case 4:
                        case 5:
                            startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                            break;
                        default:
                            break;
                    }
                }


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends nothing when the notice is missing, and with no logged-in user it only shows a login
     * prompt. The request uses the notice's id field, not the business_id that the button uses,
     * and always sends type "4".
     */
    private void initData() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            if (commodityData != null) {
                Map<String, String> params = new HashMap<>();
                params.put("articles_id", commodityData.id + "");
                params.put("token", userInfo.token);
                params.put("user_uuid", userInfo.uid);
                params.put("type", "4");
                HttpCom.POST(handler, "https://api.appvendor.example/app.php/v3.user/getArticleInfo", params, false);
            }

        } else {
            ToastUtil.showToast("请登录");
        }
    }

    /**
     * Posts the user's token and uuid. When the reply's data.chat equals "1", it opens customer
     * service on the given context with argument 3. Any other reply, a non-1 what, or a parse
     * error does nothing visible. userInfo must not be null.
     */
    public void connectNewCustomerService(UserInfo userInfo, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        HttpCom.POST(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null && "1".equals(object.optString("chat"))) {
                            NewCustomerServiceUtils.getInstance().newCustomerService(context,3);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://api.appvendor.example/app.php/v3.user/getChatValue", params, false);
    }
}
