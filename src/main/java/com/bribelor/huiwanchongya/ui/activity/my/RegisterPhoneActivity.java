/*
 * Runs the phone-number sign-up screen: it checks the entered phone, SMS code and password,
 * requests a verification code, then sends a registration request and, on success, logs in at once
 * with the same credentials and stores the returned session. Three Handlers receive the HTTP
 * results in order: handler for the code request, vhandler for registration, and handlerLogin for
 * the follow-up login. The canClick flag and the TimeCount countdown together decide when another
 * code may be requested. The phone and password captured at submit are reused by the login step,
 * and getAddress supplies a best-effort address string taken from the last passive location fix.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.DeviceManagerUtil;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.file.FileUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import manager.TimeService;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class RegisterPhoneActivity extends BaseActivity {
    private String TAG = "RegisterPhoneActivity";
    ImageView tou1;
    RelativeLayout back;
    TextView title;

    EditText edtPhone;
    TextView tvCode;
    EditText edtCode;
    EditText edtPassword;
    TextView next;

    TextView xieyi;
    TextView tiaoKuan;
    /**
     * Both fields stay null until a submit passes every check; handlerLogin reads them later to
     * log in and to fill the stored account, so they must be set before the registration request
     * goes out.
     */
    String phone;
    String password;
    private CheckBox checkBox;
    private ConfigUtils mConfig;
    /**
     * Holds the current countdown. It is replaced each time the code send succeeds (60 s) or the
     * server answers with -1 (10 s), and onDestroy cancels it.
     */
    private TimeCount time1;
    /**
     * A single progress dialog is shared by the code request and the login request. dialogDismiss
     * is the only place that closes it.
     */
    private ChuliDialog chuliDialog;


    /**
     * True when a new code request may be sent. It is cleared just before sending and on every
     * countdown tick, and set back on the failure branches of handler or when the countdown
     * finishes. As a boxed Boolean it is auto-unboxed in the if test.
     */
    private Boolean canClick = true;
    FileUtil fileUtil = new FileUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views and routes five clickable views to the one shared onClickListener. The
        // check box gets no listener: its state is read only when the user submits.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);

        tou1 = findViewById(R.id.tou1);
        back = (RelativeLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        edtPhone = findViewById(R.id.edt_phone);
        tvCode = findViewById(R.id.tv_code);
        edtCode = findViewById(R.id.edt_code);
        edtPassword = findViewById(R.id.edt_password);
        next = findViewById(R.id.next);
        xieyi = findViewById(R.id.xieyi);
        tiaoKuan = findViewById(R.id.tiao_kuan);
        checkBox = findViewById(R.id.check_box);


        back.setOnClickListener(onClickListener);
        next.setOnClickListener(onClickListener);
        tvCode.setOnClickListener(onClickListener);
        xieyi.setOnClickListener(onClickListener);
        tiaoKuan.setOnClickListener(onClickListener);

        mConfig = new ConfigUtils(this);
        xieyi.setText("《用户协议》&");

        Utils.initActionBarPosition(this, tou1);
        back.setVisibility(View.VISIBLE);
        // The dialog is created once here, so getYanzheng and vhandler can show it without
        // checking for null.
        chuliDialog = new ChuliDialog(this,R.style.MillionDialogStyle);


    }
    private void dialogDismiss() {
        //消失需要判断当前是否已经消失
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }


    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the view id. The back button starts LoginActivity and finishes this
            // screen, so registration does not stay on the back stack.
            switch (view.getId()) {
                case R.id.back:
                    startActivity(new Intent(RegisterPhoneActivity.this, LoginActivity.class));
                    finish();
                    break;
                case R.id.tv_code:
                    getYanzheng();
                    break;
                case R.id.xieyi:
                    // Both agreement links open the same UserAgreementActivity; the "type" extra
                    // ("xi_yi" or "tiao_kuan") tells it which text to show.
                    startActivity(new Intent(RegisterPhoneActivity.this, UserAgreementActivity.class).putExtra("type", "xi_yi"));
                    break;
                case R.id.tiao_kuan:
                    startActivity(new Intent(RegisterPhoneActivity.this, UserAgreementActivity.class).putExtra("type", "tiao_kuan"));
                    break;
                case R.id.next:
                    // Checks run in a fixed order: phone empty, phone format, code empty, password
                    // empty, password format, agreement box ticked. The first failure shows a
                    // toast and nothing is sent.
                    if ("".equals(edtPhone.getText().toString())) {
                        ToastUtil.showToast("请输入手机号");
                    } else {
                        if (Utils.isMobileNO(edtPhone.getText().toString()) == false) {
                            ToastUtil.showToast("手机号码格式不正确");
                        } else {
                            if ("".equals(edtCode.getText().toString())) {
                                ToastUtil.showToast("请输入验证码");
                            } else {
                                if ("".equals(edtPassword.getText().toString())) {
                                    ToastUtil.showToast("请输入密码");
                                } else {
                                    if (Utils.isPassword(edtPassword.getText().toString()) == false) {
                                        ToastUtil.showToast("密码格式不正确");
                                    } else {
                                        if (checkBox.isChecked()) {
                                            phone = edtPhone.getText().toString();
                                            password = edtPassword.getText().toString();
                                            // getAddress runs synchronously on the UI thread, and
                                            // its Geocoder lookup may do network I/O. Without
                                            // location permission or a cached fix it returns the
                                            // last stored addressText.
                                            String address = getAddress();
                                            phone.substring(7, 11);
                                            HashMap<String, String> claWork = new HashMap<>();
                                            claWork.put("account", phone);
                                            // nextInt(999999) yields 0 to 999998, and values below
                                            // 100000 are lifted by 100000, so the suffix always
                                            // has six digits. For example, 4321 becomes 104321 and
                                            // the nickname is "冲鸭104321", while 523456 is kept as
                                            // is.
                                            Random random = new Random();
                                            int i = random.nextInt(999999);
                                            if(i<100000){
                                                i = 100000+i;
                                            }
                                            String name = "冲鸭"+i;
                                            claWork.put("nick_name", name);
                                            claWork.put("phone_code", edtCode.getText().toString());
                                            claWork.put("password", password);
                                            // Promotion identifiers come from ConfigUtils and
                                            // default to "0" when nothing has been stored under
                                            // those keys.
                                            claWork.put("uid", mConfig.getString("tui_guang_user_id", "0"));
                                            claWork.put("media_id", mConfig.getString("tui_guang_promote_id",
                                                    "0"));
                                            claWork.put("tg", mConfig.getString("tui_guang_tg", "0"));
                                            claWork.put("location", address);
                                            claWork.put("pid", new FileUtil().getPid());
                                            claWork.put("imei", DeviceManagerUtil.getIMEI(RegisterPhoneActivity.this));
                                            claWork.put("mac", DeviceManagerUtil.getMAC(RegisterPhoneActivity.this));
                                            // The registration result is handled by vhandler. The
                                            // progress dialog is not shown for this request; it is
                                            // shown only for the follow-up login.
                                            HttpCom.POST(vhandler,
                                                    "https://api.example/app.php/v3.login/userRegister", claWork, false);
                                        } else {
                                            ToastUtil.showToast("请阅读并勾选《用户协议》&《隐私条款》");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 倒计时
     */
    public class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total length and countDownInterval the tick spacing. This screen
         * uses 60 000/1000 after a successful send and 10 000/1000 after a -1 answer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Sets canClick back so getYanzheng can send again. Setting a new click listener below
            // also makes tvCode clickable again, which undoes the setClickable(false) applied
            // during ticks.
            canClick = true;
            tvCode.setText("重新获取");
            tvCode.setBackgroundResource(R.drawable.btn_login_highlight);
            // After the first countdown ends, the plain click listener is replaced by one that
            // only requests a new code; the countdown starts again when the send succeeds.
            tvCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getYanzheng();

                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs once per interval. Integer division turns, for example, 59 400 ms into "59秒".
            // Re-clearing canClick on each tick keeps getYanzheng in its waiting branch for the
            // whole countdown.
            canClick = false;
            //防止计时过程中重复点击
            tvCode.setClickable(false);
            tvCode.setText(millisUntilFinished / 1000 + "秒");
            tvCode.setBackgroundResource(R.drawable.btn_login_disable);
        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks but does not call onFinish; the screen is going away.
        if (time1 != null) {
            time1.cancel();
        }
    }

    /**
     * 获取验证码
     */
    public void getYanzheng() {
        // When canClick is false no request is sent. The remaining-seconds toast reads the
        // TimeService singleton's own timer, not time1, and appears only when that timer exists
        // and its time is non-zero.
        if (canClick) {
            if ("".equals(edtPhone.getText().toString())) {
                ToastUtil.showToast("请输入手机号");
            } else {
                // The phone is checked with Utils.isMobileNO before anything is sent, so a
                // malformed number only produces a toast.
                if (Utils.isMobileNO(edtPhone.getText().toString()) == true) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("phone", edtPhone.getText().toString());
                    hm.put("type", "1");
                    // canClick is cleared before the POST so that a second tap while the request
                    // is pending does nothing; handler or the countdown restores it.
                    canClick = false;
                    HttpCom.POST(handler, "https://api.example/app.php/v3.login/sendCode", hm, true);
                    // The dialog is shown after the request is queued; every branch of handler
                    // that reaches dismissal closes it.
                    chuliDialog.show();
                } else {
                    ToastUtil.showToast("手机号码格式不正确");
                }
            }
        } else {
            if (TimeService.getInstance().time1 != null) {
                if (TimeService.getInstance().time1.time != 0) {
                    ToastUtil.showToast("请于" + TimeService.getInstance().time1.time + "秒后重试");
                }
            }
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what selects the outcome: 1 carries the response body, 2 reports a network
            // error, 111 and 999 are turned into text by ErrorCodeUtils, and -1 carries a body
            // with a message.
            switch (msg.what) {
                case 2:
                    ToastUtil.showToast("网络错误");
                    canClick = true;
                    dialogDismiss();

                    break;

                case 1:
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.getInt("code");
                        String msg1 = jsonObject.getString("msg");
                        // A code of 1 starts the 60-second countdown and leaves canClick false
                        // until onFinish. Any other code re-enables the button at once and shows
                        // the server's msg.
                        if (code == 1) {
                            time1 = new TimeCount(60 * 1000, 1000);
                            time1.start();
                            ToastUtil.showToast("验证码发送成功");
                            dialogDismiss();
                        } else {
                            canClick = true;
                            ToastUtil.showToast(msg1);
                            dialogDismiss();
                        }
                    } catch (Exception e) {
                        Log.e("发送验证码异常", e.toString());
                        canClick = true;
                        ToastUtil.showToast("获取验证码异常");
                        dialogDismiss();
                    }
                    break;
                case 999:
                    dialogDismiss();
                    canClick = true;
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;
                case 111:
                    dialogDismiss();
                    canClick = true;
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;

                // Instead of restoring canClick at once, a -1 answer shows the server message and
                // starts a shorter 10-second countdown, whose onFinish re-enables requests.
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jb.getString("msg"));
                        time1 = new TimeCount(10 * 1000, 1000);// 构造CountDownTimer对象
                        time1.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles the registration response, using the same what codes as handler. Success
            // leads straight into the login request.
            switch (msg.what) {
                case 2:
                    dialogDismiss();
                    ToastUtil.showToast("网络错误");
                    break;
                case 111:
                case 999:
                    dialogDismiss();
                    ToastUtil.showToast("请求频繁，请稍后再试");
                    dialogDismiss();
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;
                case 1:
                    int code = 0;
                    String msg1 = "";
                    // optInt and optString give defaults instead of throwing. If parsing fails,
                    // code stays 0 and msg1 stays empty, so the else branch runs and shows an
                    // empty toast.
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        code = jsonObject.optInt("code");
                        msg1 = jsonObject.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On success, the phone and password saved at submit are sent with device
                    // details to the login endpoint. The dialog is shown because handlerLogin
                    // dismisses it when the login result arrives.
                    if (code == 1) {
                        dialogDismiss();
                        ToastUtil.showToast("注册成功");
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("account", phone);
                        hm.put("password", password);
                        hm.put("system", DeviceManagerUtil.getRelease());
                        hm.put("imei", DeviceManagerUtil.getIMEI(getApplicationContext()));
                        hm.put("mac", DeviceManagerUtil.getMAC(getApplicationContext()));
                        hm.put("idfa", DeviceManagerUtil.getIDFA(getApplicationContext()));
                        hm.put("version", DeviceManagerUtil.getVersionName(getApplicationContext()));
                        hm.put("power", DeviceManagerUtil.getResolution(RegisterPhoneActivity.this));
                        boolean emulator = DeviceManagerUtil.isEmulator2(getApplicationContext());
                        // The emulator flag is sent as the string "true" or "false" through string
                        // concatenation.
                        hm.put("simular", emulator+"");
                        hm.put("phone_type", DeviceManagerUtil.getModel());
                        HttpCom.POST(handlerLogin, "https://api.example/app.php/v3.login/userLogin", hm, false);
                        chuliDialog.show();
                    } else {
                        dialogDismiss();
                        ToastUtil.showToast(msg1);
                    }
                    break;
                // A -1 answer shows the server's message through Utils.TS. The registration form
                // stays open so the user can try again.
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        Utils.TS(jb.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    Handler handlerLogin = new Handler() {
        public void handleMessage(Message msg) {
            // Receives the login that follows a successful registration. Server codes 1, -1 and
            // any other value each return early, so only an exception drops through to case 2.
            switch (msg.what) {
                case -1:
                    dialogDismiss();
                    JSONObject jb = null;
                    try {
                        jb = new JSONObject(msg.obj.toString());
                        Utils.TS(jb.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    JSONObject jsonObj1 = null;
                    try {
                        // A body that cannot be parsed returns at once, before any state is read
                        // or stored.
                        jsonObj1 = new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        int state = jsonObj1.getInt("code");
                        if (state == 1) {
                            Log.i(TAG, "handleMessage: login succeeded");
                            jsonObj1.getString("msg");
                            // getJSONObject/getString throw for missing keys, so a success answer
                            // without data, token, uuid or nick_name goes to the catch below.
                            JSONObject data = jsonObj1.getJSONObject("data");
                            UserInfo userInfo = new UserInfo();
                            userInfo.token = data.getString("token");
                            userInfo.uid = data.getString("uuid");
                            userInfo.nickname = data.getString("nick_name");
                            // The account comes from the phone field captured at submit, not from
                            // the response.
                            userInfo.account = phone;
                            // The table is cleared first and the record uses the fixed id 1, so
                            // only the newly registered user stays stored after saveOrUpdate.
                            userInfo.id = 1;
                            DbManager db = DbUtils.getDB();
                            db.delete(UserInfo.class);
                            db.saveOrUpdate(userInfo);
                            // Two analytics events are recorded through DaDianUtils before the
                            // screen closes.
                            DaDianUtils.setDaDianData(RegisterPhoneActivity.this, "BRIBELOR_GAME_SIGN", "48", "");
                            DaDianUtils.setDaDianData(RegisterPhoneActivity.this, "BRIBELOR_GAME_LOGIN", "2", "");


                            dialogDismiss();
                            // finish closes the registration screen without starting another
                            // activity here.
                            finish();
                            return;

                        } else if (state == -1) {
                            dialogDismiss();
                            ToastUtil.showToast(jsonObj1.optString("msg"));
                            return;

                        } else {
                            dialogDismiss();
                            ToastUtil.showToast(jsonObj1.optString("msg"));
                            return;

                        }

                    } catch (Exception e) {

                    }
                    // an exception while handling the response falls through to the network error message
                case 2:
                    dialogDismiss();
                    Utils.TS("网络异常");
                    break;
                default:
                    break;
            }
        }
    };


    /**************************************位置**************************************/
    private static final String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private Geocoder geocoder;
    private List<Address> addressList;
    /**
     * This is a field, so its text persists across calls. After one successful lookup, later calls
     * that lack permission, a fix or geocoder results return that earlier address instead of the
     * placeholder.
     */
    private String addressText ="暂无位置";
    public String getAddress() {
        // The two branches differ only in how permission is checked. MIUI uses
        // PermissionChecker.checkPermission with pid, uid and package, which also takes app-op
        // state into account; other systems use ActivityCompat.checkSelfPermission.
        if (Utils.isMIUI()) {//是否是MIUI系统
            LogUtils.loger(TAG, "MIUI");
            LogUtils.loger(TAG, "MIUI 进入精细位置" + PermissionChecker.checkPermission(this,//获取权限情况
                    Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid(), getPackageName()));
            LogUtils.loger(TAG, "MIUI 粗略的访问位置" + PermissionChecker.checkPermission(this,//获取权限情况
                    Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid(), getPackageName()));
            // The method bails out only when both fine and coarse location are missing, so either
            // one is enough. Below API 23 the check is skipped because permissions are granted at
            // install.
            if (Build.VERSION.SDK_INT >= 23
                    && PermissionChecker.checkPermission(this,//获取权限情况
                        Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                        android.os.Process.myUid(), getPackageName()) != PackageManager.PERMISSION_GRANTED && PermissionChecker.checkPermission(this,//获取权限情况
                        Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(),
                        android.os.Process.myUid(), getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.loger(TAG, "MIUI  没有权限");
                return addressText;
            } else {
                LogUtils.loger(TAG, "MIUI  有权限");
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // The passive provider returns the last cached fix from any source and requests no
                // new one. A null fix skips the lookup, and addressText is returned as it stands.
                Location location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    try {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        LogUtils.loger(TAG, "地理位置：latitude" + latitude + "  longitude" + longitude);
                        //解析地址
                        geocoder = new Geocoder(getActivity());
                        addressList = new ArrayList<>();
                        // Asks for at most one result. An IOException, for example when no
                        // geocoder service is reachable, is caught and leaves addressText
                        // unchanged.
                        addressList = geocoder.getFromLocation(
                                latitude,
                                longitude,
                                    /*
                                      经纬度
                                      1
                                      获取一个
                                    */
                                1);// 解析经纬度

                        if (addressList.size() > 0) {

                            Address addr = addressList.get(0);
                            if (addr.getMaxAddressLineIndex() >= 1) {
                                addressText = addr.getAddressLine(0) + " " + addr.getAddressLine(1);
                            } else {
                                addressText = addr.getAddressLine(0);
                            }
                        }
                        LogUtils.loger(TAG, "地理位置：当前位置" + addressText.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return addressText;
            }
        } else {
            LogUtils.loger(TAG, "其他系统");
            // Same logic as the MIUI branch: the method returns early only when neither location
            // permission is granted.
            if (Build.VERSION.SDK_INT >= 23
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                LogUtils.loger(TAG, "其他系统  没有权限");
                return addressText;
            } else {
                LogUtils.loger(TAG, "其他系统  有权限");
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // As in the MIUI branch, only a cached passive fix is used, and a null fix returns
                // the current addressText.
                Location location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    try {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        LogUtils.loger(TAG, "地理位置：latitude" + latitude + "  longitude" + longitude);
                        //解析地址
                        geocoder = new Geocoder(getActivity());
                        addressList = new ArrayList<>();
                        addressList = geocoder.getFromLocation(
                                latitude,
                                longitude,
                                    /*
                                      经纬度
                                      1
                                      获取一个
                                    */
                                1);// 解析经纬度

                        if (addressList.size() > 0) {

                            Address addr = addressList.get(0);
                            // Joins the first two address lines with a space when at least two
                            // exist; otherwise only the first line is used.
                            if (addr.getMaxAddressLineIndex() >= 1) {
                                addressText = addr.getAddressLine(0) + " " + addr.getAddressLine(1);
                            } else {
                                addressText = addr.getAddressLine(0);
                            }
                        }
                        LogUtils.loger(TAG, "地理位置：当前位置" + addressText.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return addressText;
            }
        }
    }

}
