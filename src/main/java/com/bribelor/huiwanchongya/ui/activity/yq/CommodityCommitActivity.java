/*
 * Collects a listing that offers a game account for sale and sends it for approval: title, server,
 * role, price, description, optional game password, phone system and three to five local
 * screenshots. On every resume it asks the server for the accounts bound to the chosen platform
 * game and for the user's settlement account, opening LoginActivity when no user is logged in.
 * Submitting checks the inputs, uploads the screenshots through UploadUtils, joins the returned
 * image addresses with commas and posts the listing; a success reply opens
 * CommoditySubmitSuccessActivity and closes this screen. The progress dialog chuliDialog is shown
 * on each accepted submit click and dismissed by the validation exits and by the response
 * handlers. imgUrlList is shared by the image picker, the thumbnail adapter and the upload step.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.OSSDeployBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AccountRecordBean;
import com.bribelor.huiwanchongya.callback.FeedbackRemoveListener;
import com.bribelor.huiwanchongya.dialog.AlipayAccountDialog;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.FeedbackImageAdapter;
import com.bribelor.huiwanchongya.utils.OSSUploadHelper;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.upload.OnCallback;
import com.bribelor.huiwanchongya.utils.upload.ResponseException;
import com.bribelor.huiwanchongya.utils.upload.ResultBody;
import com.bribelor.huiwanchongya.utils.upload.UploadUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.pulldown.PopDropWindow;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品发布页
 */
public class CommodityCommitActivity extends BaseActivity {

    private String TAG = "CommodityCommitActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_commodity_name)
    EditText etCommodityName; //商品标题

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.iv_hint)
    ImageView ivHint; //提示

    @BindView(R.id.tv_consume)
    TextView tvConsume;

    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;

    @BindView(R.id.et_server_name)
    EditText etServerName; //服务器名称

    @BindView(R.id.et_role_name)
    EditText etRoleName; //角色名称

    @BindView(R.id.et_price)
    EditText etPrice; //价格

    @BindView(R.id.et_commodity_info)
    EditText etCommodityInfo; //商品描述

    @BindView(R.id.tv_commodity_info_count)
    TextView tvCommodityInfoCount;

    @BindView(R.id.layout_zhang_hao)
    LinearLayout layoutZhangHao;

    @BindView(R.id.tv_submit)
    TextView tvSubmit; //提交审核

    @BindView(R.id.tv_rule)
    TextView tvRule; //交易规则

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rb_ios)
    RadioButton rbIos;

    @BindView(R.id.rb_android)
    RadioButton rbAndroid;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Shows the game name passed in the starting Intent; init() writes it again when a new Intent
     * arrives.
     */
    @BindView(R.id.tv_game_name)
    TextView tvGameName;

    @BindView(R.id.tv_game_pwd)
    TextView tvGamePwd;

    @BindView(R.id.iv_platform)
    ImageView ivPlatform;

    /**
     * Filled with the "settle" value returned by the settlement-account lookup in
     * alipayAccountHandler.
     */
    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccount; //支付宝账号

    @BindView(R.id.et_game_pwd)
    EditText etGamePwd; //游戏密码

    @BindView(R.id.tv_system)
    TextView tvSystem; //系统

    @BindView(R.id.layout_game_name)
    RelativeLayout layoutGameName;

    @BindView(R.id.layout_platform)
    RelativeLayout layoutPlatform;


    /**
     * The order matters here: imgUrlList must exist before initView(), because init() hands that
     * list to FeedbackImageAdapter. initListener() must run after initView(), because it registers
     * the remove callback on that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_commit);
        ButterKnife.bind(this);
        imgUrlList = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    /** Set once LoginActivity has been opened from initAccount or initAlipayAccount. */
    private boolean loginOpened;

    /**
     * Runs on first display and again after any screen opened from here closes, so the bound
     * accounts and the settlement account are fetched anew each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // loginOpened is set only when this screen started LoginActivity. Coming back with it set
        // and still no user means the login was abandoned, so the screen closes instead of opening
        // the login screen again.
        if (loginOpened && Utils.getLoginUser() == null) {
            finish();
            return;
        }
        initAccount();
        initAlipayAccount();
    }

    @BindView(R.id.tv_server)
    TextView tvServer;

    @BindView(R.id.tv_role)
    TextView tvRole;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.chaxun)
    TextView chaxun;

    @BindView(R.id.pay_caption)
    ImageView payCaption;

    @BindView(R.id.iv_jian_tou)
    ImageView iv_jian_tou;

    /**
     * Shows the selected bound game account. Its text is sent as account_name on submit, whatever
     * the account list has put there.
     */
    @BindView(R.id.spinner)
    TextView spinner; //账号


    private void initData() {

    }

    /**
     * The progress dialog is created once and cannot be dismissed by touching outside it, so only
     * the code paths that call dismiss can hide it while a request runs.
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("账号出售");
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        chuliDialog.setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * Game and platform identity of the listing. The game fields come only from the Intent. The
     * platform fields also come from the Intent but are overwritten by a platform chooser result
     * (request 101).
     */
    private String gameId;
    private String gameName;
    private String gameIcon;
    private String platformId;
    private String platformName;
    private String platformIcon;
    /**
     * Sent as game_id to the bound-account lookup and as platform_game_id to the consumption query
     * and the final submit.
     */
    private String platformGameId;

    /**
     * Reads every game and platform extra from the current Intent and refreshes the game name and
     * platform icon. It runs from onCreate and again from onNewIntent, so it must be safe to
     * repeat.
     */
    private void init() {
        gameId = getIntent().getStringExtra("game_id");
        gameName = getIntent().getStringExtra("game_name");
        gameIcon = getIntent().getStringExtra("game_icon");

        platformGameId  = getIntent().getStringExtra("platform_game_id");
        platformId = getIntent().getStringExtra("platform_id");
        platformName = getIntent().getStringExtra("platform_name");
        platformIcon = getIntent().getStringExtra("platform_icon");

        LogUtils.loger(TAG, " 选择游戏 gameName=" + gameName + "  platformName=" + platformName);

        // Makes the title field editable and gives it focus, so typing can start there at once.
        etCommodityName.setEnabled(true);//设置输入可用
        etCommodityName.setFocusable(true);
        etCommodityName.setFocusableInTouchMode(true);
        etCommodityName.requestFocus();

        tvGameName.setText(gameName);
        Utils.fillImageGlide(ivPlatform,platformIcon);

        //设置横向布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // The null check keeps a single adapter across repeated init() calls, so the remove
        // listener registered in initListener stays attached to the adapter the RecyclerView
        // shows.
        if (feedbackImageAdapter == null) {
            feedbackImageAdapter = new FeedbackImageAdapter(imgUrlList);
        }
        recyclerView.setAdapter(feedbackImageAdapter);
    }

    private FeedbackImageAdapter feedbackImageAdapter;
    private ChuliDialog chuliDialog;

    private void initListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() { //提交
            @Override
            public void onClick(View v) {
                // Drops submit clicks that arrive within 1000 ms of the last accepted one. For
                // example, with lastTime2 = 5000 a click at 5800 is ignored (800 ms), while one at
                // 6100 is accepted. The dialog is shown before submit() runs because every failing
                // check in submit() dismisses it.
                long yourmilliseconds1 = System.currentTimeMillis();
                if (yourmilliseconds1 - lastTime2 > 1000) {
                    lastTime2 = yourmilliseconds1;
                    chuliDialog.show();//显示dialog
                    submit();
                }
            }
        });

        tvGamePwd.setOnClickListener(new View.OnClickListener() { //提示
            @Override
            public void onClick(View v) {
                // The bubble tip is built on the first tap and reused afterwards, so the layout is
                // inflated only once.
                if (gamePwdBubbleDialog == null) {
                    View inflate = LayoutInflater.from(CommodityCommitActivity.this).inflate(R.layout.dialog_view_tips, null);

                    //创建builder
                    gamePwdBubbleDialog = new BubbleDialog(CommodityCommitActivity.this)
                            .addContentView(inflate)
                            .setClickedView(tvGamePwd)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);
                    TextView tvDialogTips = inflate.findViewById(R.id.tv_title);
                    tvDialogTips.setText("玩家购买账号后客服验收时使用。");
                }
                gamePwdBubbleDialog.show();
            }
        });

        ivHint.setOnClickListener(new View.OnClickListener() { //提示
            @Override
            public void onClick(View v) {

                // Built lazily once like the password tip, anchored below ivHint and raised by 12
                // via the negative Y offset.
                if (mBubbleDialog == null) {
                    View inflate = LayoutInflater.from(CommodityCommitActivity.this).inflate(R.layout.dialog_view_tips, null);

                    //创建builder
                    mBubbleDialog = new BubbleDialog(CommodityCommitActivity.this)
                            .addContentView(inflate)
                            .setClickedView(ivHint)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);
                    TextView tvDialogTips = inflate.findViewById(R.id.tv_title);
                    tvDialogTips.setText("历史消费为用户在使用星河APP时对该游戏账号在当前平台消费的记录");
                }
                mBubbleDialog.show();
            }
        });

        //上传游戏截图
        ivAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image picker with request code 1; the chosen paths come back through
                // onActivityResult.
                checkImage();
            }
        });

        //删除图片
        feedbackImageAdapter.setRemoveListener(new FeedbackRemoveListener() {
            @Override
            public void remove(String path) {
                imgUrlList.remove(path);
                feedbackImageAdapter.setNewData(imgUrlList);
            }
        });

        layoutZhangHao.setOnClickListener(new View.OnClickListener() { //账号下拉
            @Override
            public void onClick(View v) {
                // Ignores dropdown taps closer than 500 ms to the last accepted one, so a quick
                // double tap cannot open and close the popup straight away.
                long yourmilliseconds = System.currentTimeMillis();
                long lastClickTime = lastTime;
                if (yourmilliseconds - lastClickTime > 500) {
                    showPopwindow();
                    lastTime = yourmilliseconds;
                }
            }
        });

        layoutGameName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so no result comes back here. Game extras reach
                // this screen only through a later Intent handled in onNewIntent.
                startActivity(new Intent(getActivity(), ChooseGameActivity.class));
            }
        });

        layoutPlatform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is matched in onActivityResult. The current game is passed
                // along so the chooser can list platforms for it; gameId + "" sends the text
                // "null" when no game id was given.
                startActivityForResult(new Intent(getActivity(), ChoosePlatformActivity.class)
                        .putExtra("type", "result")
                        .putExtra("game_id",gameId+"")
                        .putExtra("game_name",gameName)
                        .putExtra("game_icon",gameIcon),101);
            }
        });

        //商品标题
        etCommodityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters against a limit of 30. Longer input is cut to its
                // first 30 trimmed characters and written back, which runs this watcher again with
                // a valid length. For example, 31 characters become 30 and the counter shows
                // "30/30"; spaces at either end are dropped by that rewrite.
                String s1 = s.toString().trim();
                if (TextUtils.isEmpty(s1)) {
                    tvCount.setText("0/30");
                } else {
                    if (s1.length() > 30) {
                        String substring = s1.substring(0, 30);
                        etCommodityName.setText(substring);
                        etCommodityName.setSelection(substring.length());
                        tvCount.setText(substring.length() + "/30");
                    } else {
                        tvCount.setText(s1.length() + "/30");
                    }
                }
            }
        });

        //服务器
        etServerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                // Caps the trimmed server name at 10 characters. Writing the shortened text back
                // runs the watcher again, and that second pass stops because the length now fits.
                if (!TextUtils.isEmpty(s1) && s1.length() > 10) {
                    String substring = s1.substring(0, 10);
                    etServerName.setText(substring);
                    etServerName.setSelection(substring.length());
                    ToastUtil.showToast("最多输入10个字符");
                }

            }
        });

        //角色名
        etRoleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                // Same truncation scheme as the server field, with a cap of 16 characters and its
                // own toast.
                if (!TextUtils.isEmpty(s1) && s1.length() > 16) {
                    String substring = s1.substring(0, 16);
                    etRoleName.setText(substring);
                    etRoleName.setSelection(substring.length());
                    ToastUtil.showToast("最多输入16个字符");
                }

            }
        });

        //价格
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                // Caps the price text at 9 characters without a toast. The value is later sent as
                // text in discount_price, unchanged.
                if (!TextUtils.isEmpty(s1) && s1.length() > 9) {
                    String substring = s1.substring(0, 9);
                    etPrice.setText(substring);
                    etPrice.setSelection(substring.length());
                }
            }
        });

        //商品描述
        etCommodityInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same scheme as the title counter, with a 300-character limit for the
                // description. submit() separately requires at least 20 trimmed characters.
                String s1 = s.toString().trim();
                if (TextUtils.isEmpty(s1)) {
                    tvCommodityInfoCount.setText("0/300");
                } else {
                    if (s1.length() > 300) {
                        String substring = s1.substring(0, 300);
                        etCommodityInfo.setText(substring);
                        etCommodityInfo.setSelection(substring.length());
                        tvCommodityInfoCount.setText(substring.length() + "/300");
                    } else {
                        tvCommodityInfoCount.setText(s1.length() + "/300");
                    }
                }
            }
        });

        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the trading rules screen; nothing from this form is passed to it.
                startActivity(new Intent(CommodityCommitActivity.this, TradingRulesActivity.class));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private BubbleDialog mBubbleDialog;
    private BubbleDialog gamePwdBubbleDialog;

    /**
     * Receives the bound-account lookup. what 1 carries the response, -1 a server error whose JSON
     * "msg" is shown, and 2 a network failure. On 1 the "data" array is converted into
     * AccountRecordBean entries for the dropdown.
     */
    Handler accountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG,"充值账号数据："+msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray array = jsonObject.optJSONArray("data");
                        // The old records are cleared only when the new array has entries. An
                        // empty or missing array only shows a toast and keeps the previous
                        // accountRecords and spinner text.
                        if (array != null && array.length() > 0) {
                            accountRecords.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject optJSONObject = array.optJSONObject(i);
                                AccountRecordBean recordBean = new AccountRecordBean();
                                String account = optJSONObject.optString("account");
                                recordBean.account = account;
                                // The first returned account becomes the default choice, and its
                                // history spending is requested at once, so tvConsume matches what
                                // the spinner shows.
                                if (i == 0) {
                                    spinner.setText(account);
                                    initHistoricalConsumption(account);
                                }
                                String password = optJSONObject.optString("password");
                                String serName = optJSONObject.optString("serverName");
                                String roleName = optJSONObject.optString("roleName");
                                String msgStr = optJSONObject.optString("msg");
                                recordBean.password = password;
                                recordBean.serverName = serName;
                                recordBean.roleName = roleName;
                                recordBean.msg = msgStr;
                                accountRecords.add(recordBean);
                            }
                        } else {
                            ToastUtil.showToast("暂无绑定账号！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgf = jsonObject.optString("msg");
                        ToastUtil.showToast(msgf);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Receives the history-spending query for the selected account and shows it with a ￥ prefix. A
     * missing or empty "amount" shows "￥0".
     */
    Handler consumptionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG,"历史消费数据："+msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        String amount = jsonData.optString("amount");
                        if (TextUtils.isEmpty(amount)) {
                            tvConsume.setText("￥0");
                        } else {
                            tvConsume.setText("￥" + amount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Requests the accounts bound for platformGameId; the reply goes to accountHandler. Without a
     * logged-in user it opens LoginActivity and sets loginOpened, so onResume can close this
     * screen if the login is abandoned.
     */
    private void initAccount() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("game_id", platformGameId + "");
            map.put("user_uuid", userInfo.uid + "");
            map.put("token", userInfo.token + "");

            HttpCom.POST(accountHandler,"https://api.marketplace.example/app.php/v3.pay/getBindAccounts", map, false);
        } else {
            loginOpened = true;
            startActivity(new Intent(CommodityCommitActivity.this, LoginActivity.class));
        }
    }

    /**
     * Requests the user's settlement account; the reply goes to alipayAccountHandler. The no-user
     * branch is the same as in initAccount.
     */
    private void initAlipayAccount() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("user_uuid", userInfo.uid + "");
            map.put("token", userInfo.token + "");

            HttpCom.POST(alipayAccountHandler,"https://api.marketplace.example/app.php/v3.user/getSettle", map, false);
        } else {
            loginOpened = true;
            startActivity(new Intent(CommodityCommitActivity.this, LoginActivity.class));
        }
    }

    /**
     * The progress dialog is dismissed first, whatever the outcome. what -1 means no settlement
     * account is set and opens the setup dialog. On what 1 the field is filled only when the JSON
     * code is 1.
     */
    Handler alipayAccountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dialogDismiss();

            switch (msg.what) {
                case -1:  //未设置支付宝账号
                    showSetAlipayAccount();
                    break;
                case 1:
                    LogUtils.loger(TAG,"检查支付宝账号是否设置结果："+msg.obj.toString());

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        if (code == 1) {
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            String settle = jsonData.optString("settle");
                            tvAlipayAccount.setText(settle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG,"检查支付宝账号是否设置 ："+"解析异常"+e.getMessage());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                // Any other what value is treated as a server reply whose "msg" is shown to the
                // user.
                default:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String tips = jsonObject.optString("msg");
                        ToastUtil.showToast(tips);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(TAG,"检查支付宝账号是否设置 ："+msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Receives the final listing submit and always closes the progress dialog first. On what 1 the
     * server "msg" is shown in every case, but only code 1 moves on to the success screen and
     * closes this form, so the user cannot submit the same listing twice.
     */
    Handler handlerSubmit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "提交结果：" + msg.obj.toString());

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        String msgStr = jsonObject.optString("msg");
                        ToastUtil.showToast(msgStr);
                        if (code == 1) {
                            startActivity(new Intent(CommodityCommitActivity.this, CommoditySubmitSuccessActivity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "提交结果：" + "解析异常" + e.getMessage());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                default:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String tips = jsonObject.optString("msg");
                        ToastUtil.showToast(tips);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(TAG, "提交失败：" + msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Handles the upload-configuration reply from getOSSDeploy. It copies the "data" fields into
     * an OSSDeployBean, configures OSSUploadHelper with it, then uploads each local path one after
     * another and submits the joined result.
     */
    Handler handlerOss = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "OSS配置：" + msg.obj.toString());

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        OSSDeployBean ossDeployBean = new OSSDeployBean();
                        ossDeployBean.setSecurityToken(jsonData.optString("SecurityToken"));
                        ossDeployBean.setAccessKeyId(jsonData.optString("AccessKeyId"));
                        ossDeployBean.setAccessKeySecret(jsonData.optString("AccessKeySecret"));
                        ossDeployBean.setExpiration(jsonData.optString("Expiration"));
                        ossDeployBean.setBucketName(jsonData.optString("bucketName"));
                        ossDeployBean.setSavePath(jsonData.optString("savePath"));
                        ossDeployBean.setEndpoint(jsonData.optString("endpoint"));
                        OSSUploadHelper.setOSSClient(ossDeployBean);

                        // With an empty or null image list no upload runs and submitApply is never
                        // called.
                        if (imgUrlList != null && imgUrlList.size() > 0) {
                            String imgUrl = "";
                            for (int i = 0; i < imgUrlList.size(); i++) {
                                String httpImg = OSSUploadHelper.uploadImage(imgUrlList.get(i));
                                // Builds a comma-separated list with no leading comma. For
                                // example, results "a", "b", "c" give "a,b,c".
                                if (TextUtils.isEmpty(imgUrl)) {
                                    imgUrl = imgUrl + httpImg;
                                } else {
                                    imgUrl = imgUrl + "," + httpImg;
                                }
                            }

                            submitApply(imgUrl);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "OSS配置数据：" + "解析异常" + e.getMessage());
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                default:
                    LogUtils.e(TAG, "提交失败：" + msg.toString());
                    break;
            }
        }
    };

    //校验输入后上传截图
    private void submit() {
        if (TextUtils.isEmpty(etCommodityName.getText().toString().trim())) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }
        if (TextUtils.isEmpty(etServerName.getText().toString().trim())) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入您的角色区服名");
            return;
        }
        if (TextUtils.isEmpty(etRoleName.getText().toString().trim())) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入角色名");
            return;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }
        String commodityInfo = etCommodityInfo.getText().toString().trim(); //商品描述
        if (TextUtils.isEmpty(commodityInfo)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请描述你的商品");
            return;
        }
        if (commodityInfo.length() < 20) {
            chuliDialog.dismiss();
            ToastUtil.showToast("输入字符为20字以上");
            return;
        }
        if (imgUrlList != null && imgUrlList.size() >= 3) {
            if (imgUrlList.size() > 5) {
                chuliDialog.dismiss();
                ToastUtil.showToast("游戏截图最多上传5张");
                return;
            }
            // A valid form goes on to the upload. The dialog stays open until the upload callbacks
            // or the submit handler close it.
            getTosDeploy();
            return;
        }
        chuliDialog.dismiss();
        ToastUtil.showToast("请上传最少3张游戏截图");
    }

    /**
     * Checks the login again, sends token, user_uuid and type "2" with the local screenshot files,
     * and receives the uploaded image addresses. On success the addresses go to submitApply; every
     * failure path closes the dialog.
     */
    private void getTosDeploy(){

        LogUtils.d("imgUrlList:", "开始了！");

        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        map.put("type", "2");

        List<File> fileList = new ArrayList<>();
        // Each path in imgUrlList becomes a File in the same order, so the returned addresses
        // follow the order the user picked.
        for (String url : imgUrlList) {
            LogUtils.d("imgUrlList:", url);
            fileList.add(new File(url));
        }

        try {
            UploadUtils.getClient().uploadImageToService(map, fileList, new OnCallback.OnPrepareCallback<List<String>>() {
                @Override
                public List<String> prepare(String jsonData) {
                    LogUtils.d("imgUrlList:", "上传prepare！"+jsonData);
                    // Only logs the raw reply and defers to the interface's default parsing.
                    return OnCallback.OnPrepareCallback.super.prepare(jsonData);
                }

                @Override
                public void onSuccess(ResultBody<List<String>> body) {
                    try {
                        // The reply JSON is read from body.getMsg(), and the uploaded addresses
                        // from its "img_data" array.
                        JSONObject jsonObject = new JSONObject(body.getMsg());
                        String imgUrl = "";
                        String img_url = jsonObject.optString("img_url");
                        JSONArray jsonArray = jsonObject.optJSONArray("img_data");
                        // When OtherUtil.isNotEmpty rejects the array, the upload counts as
                        // failed: the dialog closes and "上传失败" is shown instead of submitting.
                        if(OtherUtil.isNotEmpty(jsonArray)){
                            // Joins the returned addresses with commas, the format submitApply
                            // sends as business_thumb_image. For example, two entries "x" and "y"
                            // give "x,y".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String httpImg = jsonArray.optString(i);
                                LogUtils.d("httpImg"+i+":", httpImg);

                                if (TextUtils.isEmpty(imgUrl)) {
                                    imgUrl = httpImg;
                                } else {
                                    imgUrl = imgUrl + "," + httpImg;
                                }
                            }

                            submitApply(imgUrl);
                        } else {
                            dialogDismiss();
                            ToastUtil.showToast("上传失败");
                        }

                    } catch (JSONException e) {
                        // A malformed success body closes the progress dialog.
                        e.printStackTrace();
                        dialogDismiss();
                        ToastUtil.showToast("上传失败");
                    }

                }

                @Override
                public void onFailure(ResponseException e) {
                    LogUtils.d("imgUrlList:", "上传失败！" + e);

                    // A transport or server failure only logs and closes the dialog; the user gets
                    // no toast.
                    chuliDialog.dismiss();
                }
            });
        } catch (KeyManagementException e) {
            // Checked exceptions from building the upload client are rethrown unchecked, so they
            // are not caught here and reach the caller.
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取OSS配置
     */
    private void getOSSDeploy() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        map.put("type", "2");

        HttpCom.POST(handlerOss,"https://api.marketplace.example/app.php/v3.user/userUploadOss", map, false);
    }

    //提交
    private void submitApply(String imgUrl){
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }

        String commoditName = etCommodityName.getText().toString().trim(); //商品标题
        if(TextUtils.isEmpty(commoditName)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }
        String server = etServerName.getText().toString().trim();//服务器
        if(TextUtils.isEmpty(server)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入您的角色区服名");
            return;
        }
        String role = etRoleName.getText().toString().trim(); //角色名
        if(TextUtils.isEmpty(role)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入角色名");
            return;
        }
        String price = etPrice.getText().toString().trim(); //价格
        if(TextUtils.isEmpty(price)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }
        String commodityInfo = etCommodityInfo.getText().toString().trim(); //商品描述
        if(TextUtils.isEmpty(commodityInfo)){
            chuliDialog.dismiss();
            ToastUtil.showToast("请描述你的商品");
            return;
        }
        if(commodityInfo.length()<20 ){
            chuliDialog.dismiss();
            ToastUtil.showToast("输入字符为20字以上");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        map.put("name", commoditName); //商品名称
        map.put("game_id", gameId); //游戏id
        map.put("platform_id", platformId); //平台id
        map.put("platform_game_id", platformGameId); //平台游戏id

        // Sends whatever the spinner shows: the first bound account, or the one picked from the
        // dropdown.
        map.put("account_name", spinner.getText().toString());// 游戏账号
        String gamePwd = etGamePwd.getText().toString().trim();//游戏账号密码
        // A blank password is still sent, as an empty "password" value, so the key is always
        // present.
        if(!TextUtils.isEmpty(gamePwd)) {
            map.put("password", gamePwd);
        }else{
            map.put("password", "");
        }

        map.put("server", server); //区服名称
        map.put("role", role); //角色名

        // Maps the checked radio button to "ios" or "android". With neither checked, the "system"
        // key is left out of the request.
        int id = radioGroup.getCheckedRadioButtonId(); //手机系统
        switch (id) {
            case R.id.rb_ios:
                map.put("system", "ios");
                break;
            case R.id.rb_android:
                map.put("system", "android");
                break;
        }

        map.put("discount_price", price); //商品价格
        map.put("business_thumb_image", imgUrl); //商品缩略图(多张,逗号分割)
        map.put("content", commodityInfo); //商品描述

        HttpCom.POST(handlerSubmit,"https://api.marketplace.example/app.php/v3.user/businessAccountApply", map, false);
    }

    /**
     * Configures the shared ImagePicker and starts it with request code 1. The current imgUrlList
     * is passed as the preselected paths, so reopening the picker keeps earlier choices, and the
     * limit of 5 matches the cap in submit().
     */
    private void checkImage() {
        //设置标题
        ImagePicker.getInstance().setTitle("标题")
                //设置是否显示拍照按钮
                .showCamera(true)
                //设置是否展示图片
                .showImage(true)
                //设置是否展示视频
                .showVideo(false)
                //设置是否单选
                .setSingleType(true)
                //设置图片显示个数
                .setMaxCount(5)
                //设置已选中的图片路径
                .setImagePaths(imgUrlList)
                //设置图片加载器
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(ImageView imageView, String imagePath) {
                        Utils.fillImageGlide(imageView, imagePath);
                    }

                    @Override
                    public void loadPreImage(ImageView imageView, String imagePath) {
                        Utils.fillImageGlide(imageView, imagePath);
                    }

                    @Override
                    public void clearMemoryCache() {

                    }
                }).start(this, 1);
    }

    /**
     * Handles results from two places. The platform chooser result (101) is used only when the
     * result code also equals the request code. The image picker result (1) needs RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultCode) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        // Only the platform fields and icon are refreshed. The bound accounts for
                        // the new platformGameId are fetched by the initAccount call in the next
                        // onResume.
                        platformGameId  = data.getStringExtra("platform_game_id");
                        platformId = data.getStringExtra("platform_id");
                        platformName = data.getStringExtra("platform_name");
                        platformIcon = data.getStringExtra("platform_icon");
                        Utils.fillImageGlide(ivPlatform,platformIcon);
                    }
                    break;
            }
        }
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    // Puts the picker's list in place of the old one, so it becomes the list that
                    // submit, the upload and the remove callback read.
                    imgUrlList = data.getStringArrayListExtra("selectItems");
                    feedbackImageAdapter.setNewData(imgUrlList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Local file paths of the chosen screenshots, in display order. It is replaced by each picker
     * result and set to null in onDestroy.
     */
    private ArrayList<String> imgUrlList;

    /**
     * Bound game accounts from the last non-empty lookup; the dropdown selection indexes into it
     * by position.
     */
    private List<AccountRecordBean> accountRecords = new ArrayList<>();

    /**
     * Created on the first dropdown tap that finds bound accounts, then reused to toggle between
     * shown and hidden.
     */
    private PopDropWindow typePopWindow;

    private AlipayAccountDialog alipayAccountDialog;

    /**
     * Time of the last accepted dropdown tap (500 ms throttle); lastTime2 holds the same for the
     * submit button (1000 ms).
     */
    private long lastTime = 0;
    private long lastTime2 = 0;


    /**
     * Asks for the history spending of one account on the current platform game;
     * consumptionHandler shows the amount. Unlike initAccount, the no-user branch here does not
     * set loginOpened.
     */
    private void initHistoricalConsumption(String account) {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("platform_game_id", platformGameId);
            params.put("account", account);

            HttpCom.POST(consumptionHandler,"https://api.marketplace.example/app.php/v3.user/getMyBusinessAccountAmount", params, false);
        } else {
            startActivity(new Intent(CommodityCommitActivity.this, LoginActivity.class));
        }
    }

    /**
     * When no account records exist, the first tap shows a toast and creates no window, so a later
     * tap tries again. Once created, each tap toggles the popup. The confirm listener is set again
     * on every call; choosing an entry updates the spinner and fetches that account's spending.
     */
    private void showPopwindow() {
        if (typePopWindow == null) {
            if (accountRecords.size() == 0) {
                ToastUtil.showToast("暂无绑定账号！");
                return;
            }
            typePopWindow = new PopDropWindow(this, accountRecords);
            typePopWindow.showAsDropDown(layoutZhangHao);
        } else {
            if (!typePopWindow.isShowing()) {
                typePopWindow.showAsDropDown(layoutZhangHao);
            } else {
                typePopWindow.dismiss();
            }
        }

        typePopWindow.setOnConfirmClickListener(new PopDropWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int position) {
                String account = accountRecords.get(position).account;
                spinner.setText(account);
                initHistoricalConsumption(account);
            }
        });
    }

    /**
     * Builds a new dialog each time the lookup reports no settlement account, replacing the
     * reference held before.
     */
    private void showSetAlipayAccount() {
        alipayAccountDialog = new AlipayAccountDialog(CommodityCommitActivity.this, R.style.MillionDialogStyle);
        alipayAccountDialog.show();
    }

    /**
     * Used by the response handlers so the dialog is dismissed only when it is showing.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            if (chuliDialog != null) {
                chuliDialog.dismiss();
            }
        }
    }

    /**
     * Empties and drops the path list when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imgUrlList != null) {
            imgUrlList.clear();
            imgUrlList = null;
        }
    }

    /**
     * setIntent must come before init(), because init() reads getIntent(). The game and platform
     * fields are reloaded from the new Intent, while the typed text and chosen screenshots are
     * kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

}
