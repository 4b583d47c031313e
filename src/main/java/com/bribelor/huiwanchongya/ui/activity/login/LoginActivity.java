/*
 * Presents an account and password login screen and submits it to the server. A single text
 * watcher enables the login button only while both fields hold text, and one click listener routes
 * taps to clearing fields, navigation or Login(). Login() validates the input, shows the progress
 * dialog and, on a worker thread, adds a reverse-geocoded last known location before posting to
 * the login endpoint with `handler` as the callback. On success `handler` replaces the stored
 * UserInfo row, closes the screen, remembers the account and posts a daily sign-in request, whose
 * reply `handlerd` turns into a coin toast. The `hao` field carries the submitted account from
 * Login() to that success branch.
 */
package com.bribelor.huiwanchongya.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bribelor.huiwanchongya.ui.activity.my.ForgetPassActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.DeviceManagerUtil;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * description：登录界面
 */
public class LoginActivity extends CommonBaseActivity {
    /**
     * One instance is attached to both edit texts, so a change in either field re-evaluates both
     * of them.
     */
    TextChang textChang;
    private EditText edHao;
    private boolean hasMeasured = false;
    private EditText edPass;
    private RelativeLayout login_xiaolantian_back;
    private TextView teLogin;
    private ImageView haoDelete, pass_delete;
    private static final String TAG = "LoginActivity";
    private TextView register,forget_password;
    private ChuliDialog chuliDialog;
    /**
     * Account text captured in Login() before validation; the success branch of `handler` copies
     * it into UserInfo.account.
     */
    private String hao = "";
    /**
     * Backs the "login_account" key, which initView reads to prefill the account field and the
     * success branch writes.
     */
    private ConfigUtils mConfigUtils;
    private String loginAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaoliantian_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {

        mConfigUtils = new ConfigUtils(this);
        edHao = (EditText) findViewById(R.id.ed_hao);
        edPass = (EditText) findViewById(R.id.ed_pass);
        login_xiaolantian_back = (RelativeLayout) findViewById(R.id.login_xiaolantian_back);
        teLogin = (TextView) findViewById(R.id.te_login);
        // Starts disabled because the prefill below runs before the watcher is attached, and the
        // password field always starts empty.
        teLogin.setEnabled(false);
        haoDelete = (ImageView) findViewById(R.id.hao_delete);
        pass_delete = (ImageView) findViewById(R.id.pass_delete);
        register = (TextView) findViewById(R.id.register);
        forget_password = (TextView) findViewById(R.id.forget_password);

        login_xiaolantian_back.setOnClickListener(onClickListener);
        haoDelete.setOnClickListener(onClickListener);
        pass_delete.setOnClickListener(onClickListener);
        teLogin.setOnClickListener(onClickListener);
        register.setOnClickListener(onClickListener);
        forget_password.setOnClickListener(onClickListener);

        // Shown while the login request is in flight; the reply branches of `handler` dismiss it
        // through dialogDismiss().
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);

        // With the empty default, a first launch leaves the field blank and the delete icon
        // hidden.
        loginAccount = mConfigUtils.getString("login_account","");
        if (!TextUtils.isEmpty(loginAccount)) {
            edHao.setText(loginAccount);
            // Set by hand because the watcher is only attached afterwards in initListener(), so
            // this setText does not reach afterTextChanged.
            haoDelete.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    private void initListener() {
        textChang = new TextChang();
        edHao.addTextChangedListener(textChang);
        edPass.addTextChangedListener(textChang);
    }

    /**
     * The isShowing guard makes this harmless to call from any reply branch, including when the
     * dialog was never shown.
     */
    private void dialogDismiss() {

        if (chuliDialog.isShowing()) chuliDialog.dismiss();
    }

    private static final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onResume() {
        super.onResume();
        Utils.getLoginUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Receives the login reply that HttpCom.POST delivers from the worker thread started in
     * Login(); msg.what picks the branch and msg.obj holds the response body as text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    //联网成功
                    JSONObject jsonObject;
                    int code;
                    try {
                        Log.i(TAG, "登陆返回数据已收到");
                        // A body that does not parse as a JSON object ends handling here.
                        jsonObject = new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONObject res = jsonObject;
                        code = res.getInt("code");
                        // A code of 1 is the only success path; any other code dismisses the
                        // dialog and shows a toast instead of logging in.
                        if (1 == code) {
                            String info = res.getString("msg");
                            JSONObject data = res.getJSONObject("data");
                            UserInfo mUserInfo = new UserInfo();
                            mUserInfo.token = data.getString("token");
                            mUserInfo.uid = data.getString("uuid");
                            mUserInfo.nickname = data.getString("nick_name");
                            mUserInfo.account = hao;
                            // The table is emptied first and the id is fixed at 1, so at most one
                            // UserInfo row exists after a login, and saveOrUpdate writes that
                            // single row.
                            mUserInfo.id = 1;
                            DbManager DB = DbUtils.getDB();
                            DB.delete(UserInfo.class);
                            DB.saveOrUpdate(mUserInfo);
                            dialogDismiss();
                            // finish() only schedules closing the activity, so the statements
                            // after it still run, including the daily sign-in request.
                            finish();
                            DaDianUtils.setDaDianData(LoginActivity.this,"BRIBELOR_GAME_LOGIN","2","");
                            // Persists the account so the next initView shows it prefilled.
                            mConfigUtils.put("login_account", edHao.getText().toString());

                            //每日登录任务
                            HashMap<String, String> params = new HashMap<>();
                            params.put("token", mUserInfo.token);
                            params.put("user_uuid", mUserInfo.uid);
                            // Reuses the freshly issued token and uuid; the reply goes to
                            // `handlerd`, not back to this handler.
                            HttpCom.POST(handlerd, "https://api.example/app.php/v3.user/writeSignOnAndLastLogin", params, false);
                        } else {
                            dialogDismiss();
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                            return;
                        }
                    } catch (Exception e) {
                        // Any missing key such as "data" or "token", or a database error, lands
                        // here and is shown as a network error.
                        dialogDismiss();
                        Utils.TS("网络异常");
                    }
                    break;
                // A what of 2 is treated as a failed request, with no body to read.
                case 2:
                    dialogDismiss();
                    Utils.TS("网络异常");
                    break;
                case -1:
                    dialogDismiss();
                    // For -1 the body is a JSON object whose "msg" text is shown to the user as it
                    // stands.
                    try {
                        JSONObject msgInfo = new JSONObject(msg.obj.toString());
                        Utils.TS(msgInfo.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Handles the daily sign-in reply; any what other than 1 is only logged. optJSONObject and
     * optInt make a missing "data" or "returnNum" count as 0, so {"data":{"returnNum":5}} shows
     * "+5" while {"data":{}} shows nothing.
     */
    Handler handlerd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 1) {
                Log.i(TAG, "每日登录任务结果: " + "网络异常");
                return;
            }
            LogUtils.loger("每日登录任务结果：", msg.obj.toString());
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                JSONObject   dataObj = jsonObject.optJSONObject("data");
                int returnNum = dataObj == null ? 0 : dataObj.optInt("returnNum");
                if (returnNum > 0) {
                    ToastUtil.showToast("每日登录任务完成冲鸭币 +" + returnNum);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the login button and the two delete icons in step with the field contents; it reads
     * both fields directly instead of the changed text, since it serves both.
     */
    class TextChang implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing a password while the account is empty gives hao=false, so the
            // button stays disabled and uses the unchecked background.
            boolean hao = edHao.getText().toString().length() > 0;
            boolean pass = edPass.getText().toString().length() > 0;

            if (hao && pass) {
                teLogin.setEnabled(true);
                teLogin.setBackgroundResource(R.drawable.btn_bg_xiaolantian_checked);
            } else {
                teLogin.setEnabled(false);
                teLogin.setBackgroundResource(R.drawable.btn_bg_xiaolantian_uncheck);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The delete icon of each field is shown exactly when that field is non-empty.
            String hao = edHao.getText().toString();
            String pass = edPass.getText().toString();
            if ("".equals(hao)) {
                haoDelete.setVisibility(View.GONE);
            } else {
                haoDelete.setVisibility(View.VISIBLE);
            }
            if ("".equals(pass)) {
                pass_delete.setVisibility(View.GONE);
            } else {
                pass_delete.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Dispatches by view id for every clickable view wired in initView.
     */
    public final View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.hao_delete:
                haoDelete.setVisibility(View.GONE);
                // Clearing the account also clears the password; each setText fires the watcher,
                // which disables the login button again.
                edHao.setText("");
                pass_delete.setVisibility(View.GONE);
                edPass.setText("");
                break;
            case R.id.pass_delete:
                pass_delete.setVisibility(View.GONE);
                edPass.setText("");
                break;
            case R.id.te_login:
                Login();
                break;
            case R.id.login_xiaolantian_back:
                finish();
                break;
            case R.id.register:
                // Register replaces this screen, while forget password below keeps it on the back
                // stack to return to.
                startActivity(new Intent(LoginActivity.this, RegisterPhoneActivity.class));
                finish();
                break;
            case R.id.forget_password:
                startActivity(new Intent(LoginActivity.this, ForgetPassActivity.class));
                break;
        }
    };

    private List<Address> addressList;
    /**
     * Default returned when permission is missing, no last location exists or geocoding fails; it
     * is never reset, so a later call without a fix returns the last resolved address.
     */
    private String locationText = "暂无位置";

    /**
     * Checks run in order and only the first failure shows a toast: empty account, account shorter
     * than 6 characters after trimming, empty password, then Utils.isPassword. For example, "ab12"
     * stops at the account format toast.
     */
    private void Login() {
        // Assigned before validation, so a rejected attempt still overwrites the value from any
        // earlier one.
        hao = edHao.getText().toString();
        String password = edPass.getText().toString();
        if (TextUtils.isEmpty(hao)) {
            ToastUtil.showToast("请输入账号");
        } else if (hao.trim().length() < 6) {
            ToastUtil.showToast("账号格式不正确");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
        } else if (!Utils.isPassword(password)) {
            ToastUtil.showToast("密码格式不正确");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", hao);
            params.put("password", password);
            params.put("system", DeviceManagerUtil.getRelease());
            params.put("imei", DeviceManagerUtil.getIMEI(getApplicationContext()));
            params.put("mac", DeviceManagerUtil.getMAC(getApplicationContext()));
            params.put("idfa", DeviceManagerUtil.getIDFA(getApplicationContext()));
            params.put("version", DeviceManagerUtil.getVersionName(getApplicationContext()));
            params.put("power", DeviceManagerUtil.getResolution(this));
            params.put("simular", DeviceManagerUtil.isEmulator2(getApplicationContext()) + "");
            params.put("phone_type",DeviceManagerUtil.getModel());
            // Shown before the thread starts so the user sees progress during both the geocoding
            // and the request.
            chuliDialog.show();
            // The geocoder looks the address up over the network, so it runs off the main thread.
            new Thread(() -> {
                // The map is filled on the main thread and then used only by this worker thread,
                // which adds "location" last.
                params.put("location", getAddress());
                HttpCom.POST(handler, "https://api.example/app.php/v3.login/userLogin", params, false);
            }).start();
        }
    }

    /**
     * 获取当前位置
     */
    public String getAddress() {
        // Runs on the worker thread from Login() and returns a one-line address for the passive
        // provider's last known fix. Both branches below do the same lookup; they differ only in
        // the permission check, PermissionChecker with the process pid and uid on MIUI and
        // ActivityCompat elsewhere.
        double latitude;

        double longitude;
        //小米手机位置服务获取
        if (Utils.isMIUI()) {
            LogUtils.loger(TAG, "MIUI");
            //判断权限
            int fineLocationPermission = PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(),
                    Process.myUid(), getPackageName());
            int coarseLocationPermission = PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(),
                    Process.myUid(), getPackageName());
            LogUtils.loger(TAG, "MIUI 进入精细位置" + fineLocationPermission);
            LogUtils.loger(TAG, "MIUI 粗略的访问位置" + coarseLocationPermission);

            // On API 23 and above the default is returned only when neither fine nor coarse
            // location is granted, so either one suffices; below API 23 no check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && fineLocationPermission != PackageManager.PERMISSION_GRANTED && coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                LogUtils.loger(TAG, "MIUI  " + "没有权限");
                return locationText;
            } else {
                LogUtils.loger(TAG, "MIUI  " + "有权限");
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                //获取上次的位置
                Location location;
                String locationProvider;
                // The passive provider requests no new fix and only reports a location some other
                // request already obtained, so the result may be null.
                locationProvider = LocationManager.PASSIVE_PROVIDER;
                location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    // 如果不为空,显示地理位置经纬度
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        LogUtils.loger(TAG, "地理位置：" + "latitude" + latitude + "  longitude" + longitude);
                        geocoder = new Geocoder(this);
                        addressList = new ArrayList<>();
                        // Asks for at most one result; the lookup can throw IOException, which is
                        // caught and leaves locationText unchanged.
                        addressList = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addressList != null && addressList.size() > 0) {
                            Address address = addressList.get(0);
                            int maxIndex = address.getMaxAddressLineIndex();
                            if (maxIndex >= 2) {
                                locationText = address.getAddressLine(0) + " " + address.getAddressLine(1);
                            } else {
                                locationText = address.getAddressLine(0);
                            }
                        }
                        LogUtils.loger(TAG, "地理位置：当前位置" + locationText.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return locationText;
            }
        } else {
            LogUtils.loger(TAG, "其他系统");
            // Same rule as the MIUI branch: the default is returned only when both fine and coarse
            // location are denied on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.loger(TAG, "其他系统  " + "没有权限");
                return locationText;
            } else {
                LogUtils.loger(TAG, "其他系统  " + "有权限");
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                //获取上次的位置
                Location location;
                String locationProvider;
                locationProvider = LocationManager.PASSIVE_PROVIDER;
                // Same passive last-known lookup as above, so a device with no cached fix returns
                // the default or the previous address.
                location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    // 如果不为空,显示地理位置经纬度
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        LogUtils.loger(TAG, "地理位置：" + "latitude" + latitude + "  longitude" + longitude);
                        geocoder = new Geocoder(this);
                        addressList = new ArrayList<>();
                        addressList = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addressList != null && addressList.size() > 0) {
                            Address address = addressList.get(0);
                            int maxIndex = address.getMaxAddressLineIndex();
                            // Same line-joining rule as the MIUI branch.
                            if (maxIndex >= 2) {
                                locationText = address.getAddressLine(0) + " " + address.getAddressLine(1);
                            } else {
                                locationText = address.getAddressLine(0);
                            }
                        }
                        LogUtils.loger(TAG, "地理位置：当前位置" + locationText.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return locationText;
            }
        }
    }

    /**
     * Replaced by a new Geocoder on each lookup that finds a location.
     */
    private Geocoder geocoder;
}
