/*
 * Lets a user register with a phone number, an SMS code and a password, then logs them in with the
 * same credentials and stores the session. Sending a code goes through getYanzheng, which posts to
 * the server and gets the reply on handler. Success starts a TimeCount countdown, and the shared
 * canClick flag blocks repeat sends until the countdown or a failure clears it. Tapping next
 * validates the fields and the agreement checkbox, saves phone and password into fields, and posts
 * the registration with device data and a geocoded location from getAddress. vhandler then posts
 * the login, and handlerLogin writes the returned user to the database and closes the screen.
 */
package com.bribelor.huiwanchongya.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.my.UserAgreementActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.DeviceManagerUtil;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.file.FileUtil;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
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

public class RegisterPhoneActivity extends CommonBaseActivity {
    private String TAG = "RegisterPhoneActivity";
    RelativeLayout back;
    TextView title;
    EditText edtPhone;
    TextView tvCode;
    EditText edtCode;
    EditText edtPassword;
    TextView next;
    TextView xieyi;
    TextView tiaoKuan;
    private ConfigUtils mConfig;


    /**
     * Set only when next passes validation with the box checked. vhandler reuses both for the
     * follow-up login and handlerLogin stores phone as the account, so they must be set before the
     * registration reply arrives.
     */
    String phone;
    String password;
    private CheckBox checkBox;


    //位置
    private static final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private List<Address> addressList;
    private Geocoder geocoder;
    /**
     * Default returned by getAddress when permission is missing, no last fix exists or geocoding
     * yields nothing. Because it is a field, text geocoded by an earlier call is kept and returned
     * again when a later lookup finds nothing.
     */
    private String locationText = "暂无位置";
    /**
     * Gate for sending a code. getYanzheng sets it false before posting, and handler resets it on
     * its failure paths. TimeCount.onTick keeps it false and onFinish sets it true, so repeat taps
     * while a request or countdown is pending only show the remaining seconds.
     */
    private Boolean canClick = true;//设置用户是否可以点击
    private ChuliDialog chuliDialog;
    /**
     * Receives the login reply posted from vhandler. For what 1 it parses the body: code 1 stores
     * the user, while any other code or a missing field only dismisses the dialog and shows a
     * message. Codes 2 and -1 dismiss the dialog and show a network or server message.
     */
    Handler handlerLogin = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JSONObject jobj;
                    try {
                        // A body that is not JSON ends handling here, before any dialogDismiss
                        // call.
                        jobj = new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        if (jobj.getInt("code") == 1) {
                            Log.i(TAG, "handleMessage: login succeeded");
                            String msg1 = jobj.getString("msg");
                            // getString and getJSONObject throw when a key is missing, which lands
                            // in the catch below that shows the network-error text.
                            JSONObject jdata = jobj.getJSONObject("data");
                            UserInfo user = new UserInfo();
                            user.token = jdata.getString("token");
                            user.uid = jdata.getString("uuid");
                            user.nickname = jdata.getString("nick_name");
                            user.account = phone;
                            // The fixed id, together with deleting every UserInfo row first,
                            // leaves exactly one stored user, so an older account is not left
                            // behind under another id.
                            user.id = 1;
                            DbManager db = DbUtils.getDB();
                            db.delete(UserInfo.class);
                            db.saveOrUpdate(user);

                            DaDianUtils.setDaDianData(RegisterPhoneActivity.this, "BRIBELOR_GAME_SIGN", "48", "");
                            DaDianUtils.setDaDianData(RegisterPhoneActivity.this, "BRIBELOR_GAME_LOGIN", "2", "");
                            dialogDismiss();
                            // finish returns to whatever screen started this one; the back button
                            // instead starts LoginActivity explicitly.
                            finish();

                        } else {
                            dialogDismiss();
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                        }
                    } catch (Exception e) {
                        dialogDismiss();
                        Utils.TS("网络异常");
                    }
                    break;
                case 2:
                    dialogDismiss();
                    Utils.TS("网络异常");
                    break;
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        String msgs = result.getString("msg");
                        Utils.TS(msgs);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaolantian_register;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        edtPhone = findViewById(R.id.edt_phone);
        tvCode = findViewById(R.id.tv_code);
        edtCode = findViewById(R.id.edt_code);
        edtPassword = findViewById(R.id.edt_password);
        next = findViewById(R.id.next);
        xieyi = findViewById(R.id.xieyi);
        tiaoKuan = findViewById(R.id.tiao_kuan);
        checkBox = findViewById(R.id.check_box);

        // All five clickable views share onClickListener, which dispatches on view id.
        back.setOnClickListener(onClickListener);
        next.setOnClickListener(onClickListener);
        tvCode.setOnClickListener(onClickListener);
        xieyi.setOnClickListener(onClickListener);
        tiaoKuan.setOnClickListener(onClickListener);

        // Built here because the registration request reads three stored keys from it.
        mConfig = new ConfigUtils(this);


        xieyi.setText("《用户协议》");
        back.setVisibility(View.VISIBLE);
        // The same dialog instance serves the code request and the login, and is closed only
        // through dialogDismiss.
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);

        // The watchers are attached after every view is looked up, since they restyle tvCode and
        // next.
        TextChangeState();
    }

    /**
     * Attaches watchers to the three inputs. Each only restyles views after a change and none
     * filters or blocks input.
     */
    private void TextChangeState() {
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isEditTextEmpty();
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty phone turns the send-code label to the highlighted colour and
                // background, and an empty one turns it back to grey. This changes no listener or
                // clickable state.
                if (OtherUtil.isNotEmpty(s)) {
                    tvCode.setTextColor(Color.parseColor("#FFFDA613"));
                    tvCode.setBackgroundResource(R.drawable.register_xiaolantian_sendcode_yellow);
                } else {
                    tvCode.setTextColor(Color.parseColor("#FF8A8A8A"));
                    tvCode.setBackgroundResource(R.drawable.register_xiaolantian_sendcode);
                }
                isEditTextEmpty();
            }
        });


        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isEditTextEmpty();
            }
        });
    }

    /**
     * Only swaps the next button's background between the unchecked and checked drawables. Clicks
     * still reach onClickListener when a field is empty, and each field is checked again there.
     */
    private void isEditTextEmpty() {
        if (OtherUtil.isEmpty(edtCode.getText()) || OtherUtil.isEmpty(edtPhone.getText()) || OtherUtil.isEmpty(edtPassword.getText())) {
            next.setBackgroundResource(R.drawable.btn_bg_xiaolantian_uncheck);
        } else {
            next.setBackgroundResource(R.drawable.btn_bg_xiaolantian_checked);
        }
    }

    //关闭加载对话框
    private void dialogDismiss() {
        // Checking isShowing lets every handler branch call this whether or not the dialog was
        // opened, e.g. for the registration reply, whose request never shows it.
        if (chuliDialog.isShowing())
            chuliDialog.dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown keeps running while paused and is only cancelled when the screen is
        // destroyed.
        if (null != time1) {
            time1.cancel();
        }
    }

    /**
     * Requests an SMS code for the phone field. With canClick true it checks that the field is
     * non-empty and passes Utils.isMobileNO before posting, so an invalid number leaves canClick
     * true. With canClick false it sends nothing and, if TimeService holds a non-zero time, tells
     * the user how many seconds to wait.
     */
    public void getYanzheng() {
        if (canClick) {
            if ("".equals(edtPhone.getText().toString())) {
                ToastUtil.showToast("请输入手机号");
            } else if (Utils.isMobileNO(edtPhone.getText().toString())) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", edtPhone.getText().toString());
                params.put("type", "1");
                // canClick drops before the request is sent, so a second tap during the round trip
                // takes the wait branch instead of posting again.
                canClick = false;
                HttpCom.POST(handler, "https://app.example/app.php/v3.login/sendCode", params, true);
                chuliDialog.show();
            } else {
                ToastUtil.showToast("手机号码格式不正确");
            }
        } else {
            // The remaining seconds shown here come from TimeService's own time1, not from this
            // activity's TimeCount.
            if (null != TimeService.getInstance().time1) {
                if (0 != TimeService.getInstance().time1.time) {
                    ToastUtil.showToast("请于" + TimeService.getInstance().time1.time + "秒后重试");
                }
            }
        }

    }


    /**
     * Handles the code-request reply. Code 1 starts a 60-second countdown. Any other code, a parse
     * error, or what 2, 999 or 111 resets canClick so the user can retry at once. For what -1 it
     * shows the server message and starts a 10-second countdown instead.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        JSONObject jsobj = new JSONObject(msg.obj.toString());
                        int code = jsobj.getInt("code");
                        String msg1 = jsobj.getString("msg");
                        if (code == 1) {
                            // 60000 ms in total with 1000 ms steps gives about one onTick per
                            // second; e.g. with 42500 ms left the label reads 42s.
                            time1 = new TimeCount(60000, 1000);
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
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        String msgs = result.getString("msg");
                        ToastUtil.showToast(msgs);
                        // The shorter 10000 ms countdown keeps canClick false for roughly ten
                        // seconds after this reply. If the body cannot be parsed, the catch below
                        // re-enables sending straight away.
                        time1 = new TimeCount(10000, 1000);
                        time1.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        canClick = true;

                    }
                    break;
                case 2:
                    canClick = true;
                    ToastUtil.showToast("网络错误");
                    dialogDismiss();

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
            }
        }
    };

    /**
     * Holds the most recently started countdown, which is the one onDestroy cancels.
     */
    private TimeCount time1;

    /**
     * Drives the send-code label during the wait. Each tick shows the whole seconds left and keeps
     * sending blocked, and finishing re-enables sending.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // setOnClickListener also marks the view clickable again, undoing setClickable(false)
            // from onTick. The new listener calls getYanzheng just as the shared one did.
            canClick = true;
            tvCode.setText("重新发送");
            tvCode.setTextColor(Color.parseColor("#FFFDA613"));
            tvCode.setBackgroundResource(R.drawable.register_xiaolantian_sendcode_yellow);
            tvCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getYanzheng();
                }
            });//重新获得短信
        }

        @Override
        public void onTick(long millisUntilFinished) {
            canClick = false;
            tvCode.setClickable(false);//设置不能点击
            tvCode.setTextColor(Color.parseColor("#FFFDA613"));
            tvCode.setBackgroundResource(R.drawable.register_xiaolantian_sendcode_yellow);
            // Integer division drops the fraction, so 59999 ms left shows 59s.
            tvCode.setText(millisUntilFinished / 1000 + "s");//设置倒计时时间
        }
    }


    /**
     * Dispatches by view id. The next branch checks, in order, that the phone is present, the
     * phone format, that the code is present, that the password is present, the password format,
     * and then the agreement box. It shows the first failing message and returns.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    startActivity(new Intent(RegisterPhoneActivity.this, LoginActivity.class));
                    finish();
                    break;
                case R.id.tv_code:
                    getYanzheng();
                    break;

                case R.id.next:
                    if ("".equals(edtPhone.getText().toString())) {
                        ToastUtil.showToast("请输入手机号");
                        return;
                    }
                    if (!Utils.isMobileNO(edtPhone.getText().toString())) {
                        ToastUtil.showToast("手机号码格式不正确");
                        return;
                    }
                    if ("".equals(edtCode.getText().toString())) {
                        ToastUtil.showToast("请输入验证码");
                        return;
                    }
                    if ("".equals(edtPassword.getText().toString())) {
                        ToastUtil.showToast("请输入密码");
                        return;
                    }
                    if (!Utils.isPassword(edtPassword.getText().toString())) {
                        ToastUtil.showToast("密码格式不正确");
                        return;
                    }
                    if (checkBox.isChecked()){
                        // Stored in fields rather than locals because vhandler needs them for the
                        // login that follows a successful registration.
                        phone = edtPhone.getText().toString();
                        password = edtPassword.getText().toString();
                        // getAddress runs on this thread before the request. It may return the
                        // default text or a value kept from an earlier call.
                        String address = getAddress();
                        String phone3 = phone.substring(7,11);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("account", phone);
                        Random r = new Random();
                        // nextInt(999999) gives 0 to 999998, and values under 100000 get 100000
                        // added, so the suffix is always six digits. For example, 4321 becomes
                        // 104321 and 523456 stays as is.
                        int i = r.nextInt(999999);
                        params.put("nick_name","冲鸭"+((i<100000)?(i+100000):i));
                        params.put("phone_code", edtCode.getText().toString());
                        params.put("password", password);
                        // Each of the three stored config values falls back to "0" when absent.
                        params.put("uid", mConfig.getString("tui_guang_user_id", "0"));
                        params.put("media_id", mConfig.getString("tui_guang_promote_id", "0"));
                        params.put("tg", mConfig.getString("tui_guang_tg", "0"));
                        params.put("location", address);
                        params.put("pid",new FileUtil().getPid());
                        params.put("imei", DeviceManagerUtil.getIMEI(RegisterPhoneActivity.this));
                        params.put("mac", DeviceManagerUtil.getMAC(RegisterPhoneActivity.this));
                        // The registration reply goes to vhandler; no loading dialog is shown for
                        // this request.
                        HttpCom.POST(vhandler, "https://app.example/app.php/v3.login/userRegister", params, false);
                    }else {
                        ToastUtil.showToast("请阅读并勾选《用户协议》&《隐私条款》");
                        return;
                    }

                    break;
                case R.id.xieyi://《用户协议》
                    startActivity(new Intent(RegisterPhoneActivity.this, UserAgreementActivity.class).putExtra("type", "xi_yi"));
                    break;
                case R.id.tiao_kuan://《隐私条款》
                    startActivity(new Intent(RegisterPhoneActivity.this, UserAgreementActivity.class).putExtra("type", "tiao_kuan"));
                    break;
            }
        }
    };


    /**
     * Handles the registration reply. On code 1 it immediately posts a login to handlerLogin with
     * the saved phone and password plus device details, and shows the loading dialog. Other
     * outcomes dismiss the dialog and show a message.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // code starts at 0 and optInt returns 0 for a missing key, so an unparsable
                    // body or a reply without code takes the failure branch. That branch shows
                    // msg1, which stays empty in the parse-error case.
                    int code = 0;
                    String msg1 = "";
                    try {
                        JSONObject sObj = new JSONObject(msg.obj.toString());
                        code = sObj.optInt("code");
                        msg1 = sObj.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 1) {
                        dialogDismiss();
                        ToastUtil.showToast("注册成功");
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("account", phone);
                        params.put("password", password);
                        params.put("system", DeviceManagerUtil.getRelease());
                        params.put("imei", DeviceManagerUtil.getIMEI(getApplicationContext()));
                        params.put("mac", DeviceManagerUtil.getMAC(getApplicationContext()));
                        params.put("idfa", DeviceManagerUtil.getIDFA(getApplicationContext()));
                        params.put("version", DeviceManagerUtil.getVersionName(getApplicationContext()));
                        params.put("power", DeviceManagerUtil.getResolution(RegisterPhoneActivity.this));
                        // The boolean from isEmulator2 is sent in its string form, true or false.
                        params.put("simular", DeviceManagerUtil.isEmulator2(getApplicationContext()) + "");
                        params.put("phone_type", DeviceManagerUtil.getModel());
                        HttpCom.POST(handlerLogin, "https://app.example/app.php/v3.login/userLogin", params, false);

                        chuliDialog.show();
                    } else {
                        dialogDismiss();
                        ToastUtil.showToast(msg1);
                    }
                    break;
                case 2:
                    dialogDismiss();
                    ToastUtil.showToast("网络错误");
                    break;
                // 999 and 111 share one branch, which shows a fixed too-many-requests message and
                // then the text ErrorCodeUtils gives for the code.
                case 999:
                case 111:
                    dialogDismiss();
                    ToastUtil.showToast("请求频繁，请稍后再试");
                    dialogDismiss();
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        String msgs = result.getString("msg");
                        Utils.TS(msgs);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;

            }
        }
    };

    public String getAddress() {
        if (Utils.isMIUI()) {
            LogUtils.loger(TAG, "MIUI");
            // These two results are only logged; the decision below checks the permissions again.
            int access_fine_location = PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    android.os.Process.myPid(), android.os.Process.myUid(), this.getPackageName());
            LogUtils.loger(TAG, "MIUI 进入精细位置" + access_fine_location);
            int access_coarse_location = PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.os.Process.myPid(), android.os.Process.myUid(), this.getPackageName());
            LogUtils.loger(TAG, "MIUI 粗略的访问位置" + access_coarse_location);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                        android.os.Process.myPid(), android.os.Process.myUid(), this.getPackageName()) != 0
                        &&
                        PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.os.Process.myPid(), android.os.Process.myUid(), this.getPackageName()) != 0) {
                    LogUtils.loger(TAG, "MIUI  没有权限");
                    return locationText;
                }

            }
            LogUtils.loger(TAG, "MIUI  有权限");
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Location location = locationManager
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            // Without a cached fix there is no geocoding, and the current locationText is
            // returned.
            if (location != null) {
                try {
                    //获取当前的经纬度，通过经纬度获取当前所在地
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LogUtils.loger(TAG, "地理位置：latitude" + latitude + "  longitude" + longitude);
                    geocoder = new Geocoder(this);
                    addressList = new ArrayList<Address>();
                    // getFromLocation performs a blocking lookup; an IOException leaves
                    // locationText as it was.
                    addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);//得到Address实例
                        // An index of 1 or more means a second line exists, and the first two
                        // lines are joined with a space. With index 0 only the first line is used.
                        if (address.getMaxAddressLineIndex() >= 1)
                            locationText = address.getAddressLine(0) + " " + address.getAddressLine(1);//得到街道地址
                        else
                            locationText = address.getAddressLine(0);
                    }
                    LogUtils.loger(TAG, "地理位置：当前位置" + locationText.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return locationText;
        } else {
            LogUtils.loger(TAG, "其他系统");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogUtils.loger(TAG, "其他系统  没有权限");
                    return locationText;
                }

            }
            LogUtils.loger(TAG, "其他系统  有权限");
            // From here on, the steps mirror the MIUI branch.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Location location = locationManager
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                try {
                    //获取当前的经纬度，通过经纬度获取当前所在地
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LogUtils.loger(TAG, "地理位置：latitude" + latitude + "  longitude" + longitude);
                    geocoder = new Geocoder(this);
                    addressList = new ArrayList<Address>();
                    addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);//得到Address实例
                        if (address.getMaxAddressLineIndex() >= 1)
                            locationText = address.getAddressLine(0) + " " + address.getAddressLine(1);//得到街道地址
                        else
                            locationText = address.getAddressLine(0);
                    }
                    LogUtils.loger(TAG, "地理位置：当前位置" + locationText.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return locationText;
        }

    }


    /**
     * Nothing loads here; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }
}
