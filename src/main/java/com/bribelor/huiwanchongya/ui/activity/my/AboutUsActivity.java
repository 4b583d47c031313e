/*
 * Shows app and support contact details, first from a cached AboutUs row in the local database and
 * then from a server response that replaces them. The about field is shared state: initdata fills
 * it from the cache, the handler overwrites it with fresh data, and the click handlers read it to
 * dial, copy text or open the chat app. The feedback and website rows check for a logged-in user
 * and open the login screen otherwise.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.me.AboutUs;
import com.bribelor.huiwanchongya.bean.me.AboutUsBean;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.DeviceManagerUtil;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.GlideRoundImage;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AboutUsActivity extends BaseActivity {
    private final String TAG = "AboutUsActivity";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.setting)
    TextView setting;//关于我们
    @BindView(R.id.version)
    TextView tvVersion;
    @BindView(R.id.appicon)
    ImageView appicon;
    @BindView(R.id.appname)
    TextView appname;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.kefurenxian)
    TextView kefurenxian;
    @BindView(R.id.wangzhan)
    TextView wangzhan;
    @BindView(R.id.yyijianfankui)
    TextView yyijianfankui;
    @BindView(R.id.kefu_lay)//客服QQ
            RelativeLayout kefuLay;
    @BindView(R.id.kefu_rexian_lay)//客服热线
            RelativeLayout kefu_rexian_lay;
    @BindView(R.id.wx_lay)//微信
            RelativeLayout wx_lay;
    @BindView(R.id.about_hui_wan)
    RelativeLayout aboutBribeLor;//关于冲鸭
    private AboutUsBean aboutUsBean;

    private AboutUs about;
    /**
     * 拨打电话的请求码
     **/
    private static final int MY_PERMISSIONS_REQUEST_CALL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        setting.setText("关于我们");
        Utils.initActionBarPosition(this, tou);
        //初始化信息
        initdata();
        //请求数据
        HttpCom.POST(handler, "https://api.app.example/app.php/down/getAboutUs", new HashMap<>(), false);
        // The version text comes from DeviceManagerUtil, not from the server response.
        tvVersion.setText("版本：" + DeviceManagerUtil.getVersionName(this));
    }


    /**
     * Fills the screen from the AboutUs row with id 2 in the local database, so details show
     * before the request returns. A missing row leaves the fields at their layout defaults and
     * about null; a database error is printed and has the same effect.
     */
    private void initdata() {
        try {
            AboutUs aboutUs = DbUtils.getDB().findById(AboutUs.class, 2);
            if (aboutUs != null) {
                about = aboutUs;
                Glide.with(x.app())
                        .load(aboutUs.iconUrl)
                        .transform(new GlideRoundImage())
                        .into(appicon);
                appname.setText(aboutUs.appname);
                qq.setText(aboutUs.kefuQQ);
                weixin.setText(aboutUs.weixinhao);
                kefurenxian.setText(aboutUs.app_tel);
                // The cached path shows a tap-to-copy prompt here, while the server path shows the
                // guanwang address itself.
                wangzhan.setText("点击复制");

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the response text and what 2 a network failure. Fields are copied
            // straight from the data object; if data is absent, the optString calls throw and the
            // catch shows the data error toast.
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.e(TAG, "关于我们返回的数据" + msg.obj.toString());
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject data = json.optJSONObject("data");

                        // The click handlers below read this field. It holds the cached row, if
                        // any, until this response replaces it.
                        about = new AboutUs();
                        about.iconUrl = data.optString("iconUrl");
                        about.appname = data.optString("appname");
                        about.kefuQQ = data.optString("kefuQQ");
                        about.weixinhao = data.optString("weixinhao");
                        about.app_tel = data.optString("app_tel");
                        about.guanwang = data.optString("guanwang");
                        about.hezuo_tel = data.optString("hezuo_tel");
                        about.appmsg = data.optString("appmsg");

                        // Unlike the cached path, this load sets placeholder and error images, so
                        // a bad icon URL falls back to the app logo.
                        Glide.with(x.app())
                                .load(about.iconUrl)
                                .transform(new GlideRoundImage())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .into(appicon);
                        appname.setText(about.appname);
                        qq.setText(about.kefuQQ);
                        weixin.setText(about.weixinhao);
                        kefurenxian.setText(about.app_tel);
                        wangzhan.setText(about.guanwang);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }

                    break;

                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
            }
        }

        ;

    };


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is unknown; the
            // GET_UNINSTALLED_PACKAGES flag also matches packages removed with their data kept.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick({2131297090, 2131298279, 2131297091, 2131298252, 2131296306, 2131296418})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.kefu_lay:
                /**
                 * 跳转客服QQ
                 */
                final ConfirmDialog millionDialog1 = new ConfirmDialog(getActivity(), R.style.MillionDialogStyle);
                millionDialog1.setContext("即将打开QQ联系客服");
                millionDialog1.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        millionDialog1.dismiss();
                        if (about == null) {
                            return;
                        }
                        // The deep link is started only when that app is installed, since
                        // otherwise startActivity would throw ActivityNotFoundException.
                        if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + about.kefuQQ + "&version=1")));
                        } else {
                            ToastUtil.showToast("本机未安装QQ应用");
                        }
                    }
                });
                millionDialog1.show();
                break;
            case R.id.kefu_rexian_lay:
                /**拨打电话*/
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL); //动作：跳转到拨号界面
                    Uri data = Uri.parse("tel:" + about.app_tel);
                    intent.setData(data); //设置数据
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wx_lay:
                // Nothing is copied until either the cache or the server has filled about.
                if (about == null) {
                    break;
                }
                ClipboardManager cmb1 = (ClipboardManager) x.app()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb1.setText(about.weixinhao);
                ToastUtil.showToast("复制成功");
                break;
            case R.id.yijianfankui_lay:

                // Feedback needs a logged-in user; otherwise the login screen opens instead.
                UserInfo loginUser = Utils.getLoginUser();
                if (loginUser != null) {
                    Intent intent1 = new Intent(AboutUsActivity.this, FeedbackActivity.class);
                    //来自关于界面应该还有其他作用，->意见反馈
                    intent1.putExtra("fk_resource", 1);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(AboutUsActivity.this, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.wangzhan_lay:

                // Copying the website address is likewise limited to logged-in users.
                if (Utils.getLoginUser() != null){
                    if (about == null) {
                        break;
                    }

                    ClipboardManager cmb2 = (ClipboardManager) x.app()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb2.setText(about.guanwang);
                    ToastUtil.showToast("复制成功");
                }else {
                    Intent intent1 = new Intent(AboutUsActivity.this, LoginActivity.class);
                    startActivity(intent1);
                }

                break;
            case R.id.about_hui_wan:

                startActivity(new Intent(this,AboutBribeLorActivity.class));

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is called only when there are no results. With results, request code 1 opens the
        // dialer on a grant, and any other code is ignored.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CALL:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL); //动作：跳转到拨号界面
                        Uri data = Uri.parse("tel:" + about.app_tel);
                        intent.setData(data); //设置数据
                        startActivity(intent);
                    }
                    break;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
