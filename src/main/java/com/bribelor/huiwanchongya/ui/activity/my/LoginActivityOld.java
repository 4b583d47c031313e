/*
 * Drives the account-and-password login screen. initView binds the views, pre-fills the last
 * successful account and wires clicks; initListener adds focus, layout and text listeners, and
 * TextChang enables the login button only while both fields hold text. Login validates the input,
 * collects device details, adds a reverse-geocoded location from getAddress on a worker thread,
 * and posts the request to handler. On code 1, handler stores a single UserInfo row, remembers the
 * account, finishes the screen and posts a daily-login request whose reward handlerd reports.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.DeviceManagerUtil;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.WaveHelper;
import com.bribelor.huiwanchongya.view.WaveView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class LoginActivityOld extends BaseActivity {

    /**
     * 登录页面
     */
    private static final String TAG = "LoginActivity";
    private View xuanzhong_line1, xuanzhong_line2;//输入框背景线
    private ImageView tou, haoDelete, passDelete;// 头部图片,清空账号按钮，清空密码按钮
    private RelativeLayout toubu, back;// 头部布局， 返回按钮
    private TextView setting, teLogin, register, forgetPassword;// 设置,登录,注册,忘记密码
    private WaveView wave;// 密码框背景
    private WaveHelper mWaveHelper;//背景
    private EditText edHao, edPass;// 输入账号，输入密码
    /**
     * Set once the pre-draw listener has copied the header height onto the wave view, so the
     * resize runs on the first frame only.
     */
    private boolean hasMeasured = false;
    private ChuliDialog chuliDialog;//处理对话框
    /**
     * Captured in Login at submit time and read again in handler when the reply arrives, becoming
     * the stored account on the user record.
     */
    private String hao = ""; //存储输入的账号
    private String loginAccount;//自动获取登录成功后保存的账号
    private ConfigUtils mConfigUtils;
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private Geocoder geocoder;
    private List<Address> addressList;
    /**
     * A single watcher instance is shared by both fields. Each callback re-reads both fields, so
     * it makes no difference which field fired.
     */
    TextChang textChang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be created before initView, which reads the saved login_account through it.
        mConfigUtils = new ConfigUtils(this);
        initView();
        initListener();
    }


    private void initView() {

        tou = (ImageView) findViewById(R.id.tou);// 获取头部
        Utils.initActionBarPosition(this, tou);// 沉浸
        toubu = (RelativeLayout) findViewById(R.id.toubu);// 获取头部
        setting = (TextView) findViewById(R.id.setting);// 设置
        edHao = (EditText) findViewById(R.id.ed_hao); // 获取输入的账号
        edPass = (EditText) findViewById(R.id.ed_pass);// 获取输入的密码
        wave = (WaveView) findViewById(R.id.wave);// 获取输入密码框背景
        back = (RelativeLayout) findViewById(R.id.back);// 获取关闭按钮
        teLogin = (TextView) findViewById(R.id.te_login);// 获取登录按钮
        // Stays disabled until TextChang sees text in both the account and password fields.
        teLogin.setEnabled(false);// 登录果默认无效状态
        haoDelete = (ImageView) findViewById(R.id.hao_delete);// 获取账号框右边清除按钮
        passDelete = (ImageView) findViewById(R.id.pass_delete);// 获取密码框右边清除按钮
        register = (TextView) findViewById(R.id.register);// 获取注册按钮
        forgetPassword = (TextView) findViewById(R.id.forget_password);// 获取忘记密码按钮
        xuanzhong_line1 = (View) findViewById(R.id.xuanzhong_line1);// 获取账号选中线
        xuanzhong_line2 = (View) findViewById(R.id.xuanzhong_line2);// 获取密码选中线
        back.setOnClickListener(onClickListener);// 返回按钮点击监听
        haoDelete.setOnClickListener(onClickListener);// 清除账号右边按钮点击监听
        passDelete.setOnClickListener(onClickListener);// 清除密码右边按钮点击监听
        teLogin.setOnClickListener(onClickListener);// 登录按钮点击监听
        register.setOnClickListener(onClickListener);// 注册按钮点击监听
        forgetPassword.setOnClickListener(onClickListener);// 忘记密码点击监听
        mWaveHelper = new WaveHelper(wave);// 添加背景对象
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        // 添加注册按钮的部分颜色
        SpannableString spannableString = new SpannableString("还没有账号，去注册");
        // The nine-character prompt gets the blue span over indices 7 to 9, which colours its last
        // two characters.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zi_blue)), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register.setText(spannableString);

        //在输入框中填写自动获取的登录成功后保存的账号
        loginAccount = mConfigUtils.getString("login_account", "");
        // An account saved after an earlier successful login is pre-filled. Its clear button is
        // shown right away because setText here runs before TextChang is attached in initListener.
        if (!TextUtils.isEmpty(loginAccount)) {
            edHao.setText(loginAccount);
            haoDelete.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {

        // 编辑框获取焦点背景改变
        edHao.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches hide the underline, so it stays hidden whether the field gains or
                // loses focus.
                if (hasFocus) {
                    xuanzhong_line1.setVisibility(View.GONE);
                } else {
                    // 此处为失去焦点时的处理内容
                    xuanzhong_line1.setVisibility(View.GONE);
                }
            }
        });
        edPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    xuanzhong_line2.setVisibility(View.GONE);
                } else {
                    // 此处为失去焦点时的处理内容
                    xuanzhong_line2.setVisibility(View.GONE);
                }
            }
        });

        // 获取头部高度，然后设置波纹背景高度
        ViewTreeObserver vto = toubu.getViewTreeObserver();
        // Measuring has to wait for layout, and the pre-draw callback runs once the header has a
        // measured height. The listener stays registered, but after the first pass hasMeasured
        // turns each later call into a no-op.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {

                    int height = toubu.getMeasuredHeight();
                    ViewGroup.LayoutParams lp = wave.getLayoutParams();
                    Log.e("toubu的高", height + "");
                    lp.height = height;
                    wave.setLayoutParams(lp);

                    int borderColor = Color.TRANSPARENT;// 设置边框颜色
                    int borderWidth = 0;// 设置边框宽度
                    wave.setBorder(borderColor, borderWidth);
                    hasMeasured = true;
                }
                // Returning true lets the pending frame draw; false would cancel it.
                return true;
            }
        });

        textChang = new TextChang();
        edHao.addTextChangedListener(textChang);
        edPass.addTextChangedListener(textChang);
    }

    class TextChang implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are checked on every edit. For example, an account of "abcdef" with an
            // empty password leaves the button disabled until one password character is typed.
            boolean haoSize = edHao.getText().toString().length() > 0;// 判断账号输入框是否为空
            boolean passSize = edPass.getText().toString().length() > 0;//检测密码输入框是否为空
            // 同时为true是启用
            if (haoSize && passSize) {
                teLogin.setEnabled(true);
                teLogin.setTextColor(Color.parseColor("#FF262626"));
                teLogin.setBackgroundResource(R.drawable.btn_login_highlight);
            } else {
                teLogin.setEnabled(false);
                // -1 is the packed ARGB value with every bit set, which is opaque white, shown on
                // the disabled button.
                teLogin.setTextColor(-1);
                teLogin.setBackgroundResource(R.drawable.btn_login_disable);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

            // Each clear button is visible only while its own field holds text, so the buttons
            // track typing, clearing and the pre-filled account alike.
            String name = edHao.getText().toString();//获取输入的某一个编辑框的内容。
            String pass = edPass.getText().toString();//获取输入的某一个编辑框的内容。
            if ("".equals(name)) {
                haoDelete.setVisibility(View.GONE);
            } else {
                haoDelete.setVisibility(View.VISIBLE);
            }

            if ("".equals(pass)) {
                passDelete.setVisibility(View.GONE);
            } else {
                passDelete.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 销毁对话框
     */
    private void dialogDismiss() {
        // Checking isShowing first lets every reply path call this, including paths that run when
        // the dialog was never shown.
        if (chuliDialog.isShowing())
            chuliDialog.dismiss();
    }

    /**
     * 点击事件
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Buttons are told apart by view id, so the same listener serves every button bound in
            // initView.
            switch (v.getId()) {
                case R.id.te_login:
                    Login();
                    break;
                case R.id.back:// 返回
                    finish();
                    break;
                case R.id.hao_delete:// 清空账号
                    haoDelete.setVisibility(View.GONE);
                    edHao.setText("");
                    break;
                case R.id.pass_delete:// 清空密码
                    passDelete.setVisibility(View.GONE);
                    edPass.setText("");
                    break;
                case R.id.register:// 手机快速注册
                    // 跳转手机注册页面
                    Intent register = new Intent(LoginActivityOld.this, RegisterPhoneActivity.class);
                    startActivity(register);
                    // Opening registration also closes this screen. Forgot-password below leaves
                    // it on the back stack, so the user can return to it.
                    finish();
                    break;
                case R.id.forget_password:// 忘记密码
                    Intent intent = new Intent(LoginActivityOld.this, ForgetPassActivity.class);
                    startActivity(intent);
                    break;
            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen as soon as a logged-in user exists, for example after returning from
        // registration. The wave start below is still scheduled in that case.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            finish();
        }
        // Starts the wave animation one second after the screen resumes. onDestroy cancels it
        // through mWaveHelper.
        wave.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaveHelper.start();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    /**
     * what 1 carries the login reply text in obj. what -1 carries an error body whose msg is
     * shown. what 2 is treated as a network failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //如果联网获取的数据不为空 登陆成功
                    JSONObject jsonObject;
                    try {
                        Log.i(TAG, "登陆返回数据: " + msg.obj.toString());

                        // If the reply is not valid JSON, the stack trace is printed and the case
                        // ends without reading code or showing a message.
                        jsonObject = new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        int code = 0;
                        // Only code 1 counts as success. Any other value, or a missing data,
                        // token, uuid or nick_name key, ends in a toast and no stored login.
                        code = jsonObject.getInt("code");

                        if (code == 1) {
                            String msg2 = jsonObject.getString("msg");
                            JSONObject data = jsonObject.getJSONObject("data");
                            UserInfo userInfo = new UserInfo();
                            userInfo.token = data.getString("token");
                            userInfo.uid  = data.getString("uuid");
                            userInfo.nickname = data.getString("nick_name");
                            userInfo.account = hao;
                            userInfo.id = 1;
                            DbManager db = DbUtils.getDB();

                            // Deleting every UserInfo row first, then saving with id 1, keeps at
                            // most one logged-in user in the database.
                            db.delete(UserInfo.class);
                            db.saveOrUpdate(userInfo);
                            dialogDismiss();
                            finish();
                            DaDianUtils.setDaDianData(LoginActivityOld.this, "BRIBELOR_GAME_LOGIN", "2", "");
                            // The account is saved under login_account, which initView reads back
                            // to pre-fill the field the next time the screen opens.
                            mConfigUtils.put("login_account",edHao.getText().toString());//本地存储输入的账号

                            HashMap map = new HashMap();
                            map.put("token", userInfo.token);
                            map.put("user_uuid", userInfo.uid);
                            // Posts the token and uuid of the user just stored to record today's
                            // sign-on. handlerd, not handler, receives the reply.
                            HttpCom.POST(handlerd, "https://app.example/app.php/v3.user/writeSignOnAndLastLogin", map, false);


                        } else {
                            dialogDismiss();
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                        }

                    } catch (Exception e) {
                        // 处理结果出错时按网络异常提示
                        dialogDismiss();
                        // Reached when a key read above throws, so a malformed success reply is
                        // shown to the user as a network error.
                        Utils.TS("网络异常");
                    }
                    break;
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject errorObject = new JSONObject(msg.obj.toString());
                        // If the error body is not JSON or has no msg, the JSONException is only
                        // printed and no text is shown.
                        String msg1 = errorObject.getString("msg");
                        Utils.TS(msg1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    dialogDismiss();
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
    /**
     * Reports the daily-login result without touching the login state. Any what other than 1 is
     * only logged.
     */
    Handler handlerd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger("每日登录任务结果：", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing data object counts as 0. For example, returnNum 5 toasts a
                        // reward of 5, while 0 or a negative value shows nothing.
                        int returnNum = data == null ? 0 : data.optInt("returnNum");
                        if (returnNum > 0)
                            ToastUtil.showToast("每日登录任务完成冲鸭币 +" + returnNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    Log.i(TAG, "每日登录任务结果: 网络异常");
                    break;
            }
        }
    };

    /**
     * 登陆
     */
    private void Login() {
        // Checks run in order: empty account, account shorter than six characters after trimming,
        // empty password, then Utils.isPassword. The first failing check picks the toast.
        hao = edHao.getText().toString();
        String pass = edPass.getText().toString();

        if (TextUtils.isEmpty(hao)) {
            ToastUtil.showToast("请输入账号");
        } else if (hao.trim().length() < 6) {
            ToastUtil.showToast("账号格式不正确");
        } else if (TextUtils.isEmpty(pass)) {
            ToastUtil.showToast("请输入密码");
        } else if (Utils.isPassword(pass)) {
            HashMap map = new HashMap();
            map.put("account", hao);
            map.put("password", pass);

            // Device details are sent in the same form map as the credentials. simular is the
            // emulator check turned into a string.
            map.put("system", DeviceManagerUtil.getRelease());
            map.put("imei", DeviceManagerUtil.getIMEI(getApplicationContext()));
            map.put("mac", DeviceManagerUtil.getMAC(getApplicationContext()));
            map.put("idfa", DeviceManagerUtil.getIDFA(getApplicationContext()));
            map.put("version", DeviceManagerUtil.getVersionName(getApplicationContext()));
            map.put("power", DeviceManagerUtil.getResolution(LoginActivityOld.this));
            map.put("simular", "" + DeviceManagerUtil.isEmulator2(getApplicationContext()));
            map.put("phone_type", DeviceManagerUtil.getModel()); //商标_型号

            // The dialog stays up until handler calls dialogDismiss on a reply or a failure.
            chuliDialog.show();//处理对话框
            // The geocoder looks the address up over the network, so it runs off the main thread.
            new Thread(() -> {
                // The map is filled on the worker thread before the POST, so the location key is
                // present in every request even when getAddress falls back to its default text.
                map.put("location", getAddress());
                HttpCom.POST(handler, "https://app.example/app.php/v3.login/userLogin", map, false);
            }).start();
        } else {
            ToastUtil.showToast("密码格式不正确");
        }

    }


    /**
     * A field rather than a local, so a geocode that fails or returns no address reuses the text
     * from an earlier successful lookup, or the default if none succeeded.
     */
    private String locationText = "暂无位置";



    /**
     * Returns a human-readable address for the last known position. The MIUI branch checks
     * permission through PermissionChecker with this process's pid and uid; the other branch uses
     * ActivityCompat. Both branches otherwise follow the same steps.
     */
    public String getAddress() {
        if (Utils.isMIUI()) {
            LogUtils.loger(TAG, "MIUI");
            LogUtils.loger(TAG, "MIUI 进入精细位置" + PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid(),
                    getPackageName()));

            LogUtils.loger(TAG, "MIUI 粗略的访问位置" + PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid(),
                    getPackageName()));


            //Android 6.0的用户需要动态申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid(),
                    getPackageName()) != PackageManager.PERMISSION_GRANTED && PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid(),
                    getPackageName()) != PackageManager.PERMISSION_GRANTED) {

                // On API 23 and up, the default text is returned only when both fine and coarse
                // location are denied; one granted permission is enough to continue. Below API 23
                // the check is skipped.
                LogUtils.loger(TAG, "MIUI  没有权限");
                return locationText;
            } else {
                LogUtils.loger(TAG, "MIUI  有权限");
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(LOCATION_SERVICE);
                // The passive provider returns the last fix any app obtained, without requesting a
                // new one. With no earlier fix the result is null and the default text is
                // returned.
                Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    //不为空,显示地理位置经纬度
                    try {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        LogUtils.loger(TAG, "地理位置：" + "latitude" + latitude + "  longitude" + longitude);

                        //解析经纬度数据，获取地址
                        geocoder = new Geocoder(getActivity());
                        addressList = new ArrayList<>();
                        // Asks for at most one address. getFromLocation may throw IOException,
                        // which is printed, and locationText keeps its earlier value.
                        addressList = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addressList.size() > 0) {
                            Address address = addressList.get(0);
                            if (address.getMaxAddressLineIndex() >= 1) {
                                locationText = address.getAddressLine(0) + " " + address.getAddressLine(1);//第一个参数查出街道位置、第二个参数查处门牌位置
                            } else {
                                locationText = address.getAddressLine(0);
                            }

                        }
                        LogUtils.loger(TAG, "地理位置：当前位置" + locationText.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return locationText;
                } else {
                    return locationText;
                }

            }
        } else {
            // Same lookup as the MIUI branch, differing only in how the location permissions are
            // checked.
            LogUtils.loger(TAG, "其他系统");


            //Android 6.0的用户需要动态申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Returns without requesting permission here. The permissions array declared above
                // is not requested anywhere in this class.
                LogUtils.loger(TAG, "其他系统  没有权限");
                return locationText;
            } else {
                LogUtils.loger(TAG, "其他系统  有权限");
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    //不为空,显示地理位置经纬度
                    try {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        LogUtils.loger(TAG, "地理位置：" + "latitude" + latitude + "  longitude" + longitude);

                        //解析经纬度数据，获取地址
                        geocoder = new Geocoder(getActivity());
                        addressList = new ArrayList<>();
                        addressList = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addressList.size() > 0) {
                            Address address = addressList.get(0);
                            if (address.getMaxAddressLineIndex() >= 1) {
                                locationText = address.getAddressLine(0) + " " + address.getAddressLine(1);//第一个参数查出街道位置、第二个参数查处门牌位置
                            } else {
                                locationText = address.getAddressLine(0);
                            }

                        }
                        LogUtils.loger(TAG, "地理位置：当前位置" + locationText.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return locationText;
                } else {
                    return locationText;
                }

            }
        }

    }
}
