/*
 * Shows the app's contact details and handles taps on them. On start it fills the qq and weixin
 * views from a cached AboutUs row, then posts a request with no parameters; handler parses the
 * reply, stores it in the about field and overwrites the views. The click cases that copy text or
 * open QQ wait for that field: while about is null they do nothing. The website-copy and feedback
 * entries first require a logged-in user and otherwise open LoginActivity. The version line comes
 * from DeviceManagerUtil.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.me.AboutUs;
import com.bribelor.huiwanchongya.bean.me.AboutUsBean;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.DeviceManagerUtil;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AboutUsActivity1 extends CommonBaseActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.wangzhan)
    TextView wangzhan;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.kefurenxian)
    TextView kefurenxian;
    @BindView(R.id.version)
    TextView tvVersion;
    private final String TAG = "AboutUsActivity";

    /**
     * Runs on the thread that created the activity. For what 1, obj carries the raw response text;
     * what 2 means a network failure. Any other what value is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.e(TAG, "关于我们返回的数据" + msg.obj.toString());
                        // The reply must be a JSON object holding a data object. If data is
                        // missing, jsonObject1 is null and the resulting exception lands in the
                        // catch below, which shows the data-error toast. optString turns absent
                        // keys into empty strings, so a partial reply gives blank fields rather
                        // than an error.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");


                        // about is assigned only here, so the click cases that check it for null
                        // stay inert until a reply parses successfully.
                        about = new AboutUs();
                        about.iconUrl = jsonObject1.optString("iconUrl");
                        about.appname = jsonObject1.optString("appname");
                        about.kefuQQ = jsonObject1.optString("kefuQQ");
                        about.weixinhao = jsonObject1.optString("weixinhao");
                        about.app_tel = jsonObject1.optString("app_tel");
                        about.guanwang = jsonObject1.optString("guanwang");
                        about.hezuo_tel = jsonObject1.optString("hezuo_tel");
                        about.appmsg = jsonObject1.optString("appmsg");


                        // Only four of the eight parsed fields are shown. The website view now
                        // shows the real value in place of the copy prompt set from the cache.
                        qq.setText(about.kefuQQ);
                        kefurenxian.setText(about.app_tel);
                        weixin.setText(about.weixinhao);
                        wangzhan.setText(about.guanwang);

                    } catch (Exception e) {
                        LogUtils.e(TAG,"请求关于我们异常："+e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Cached values go up first so the screen is not empty while the request runs; a
        // successful reply later replaces them.
        initdata();
        HttpCom.POST(handler, "https://app.host.example/app.php/down/getAboutUs", new HashMap<String, Object>(), false);
        tvVersion.setText("版本：" + DeviceManagerUtil.getVersionName(this));
    }

    private void initdata() {
        try {
            // Looks up the AboutUs row with primary key 2 in the local xUtils database. A missing
            // row gives null and leaves the views as laid out; a DbException is only printed.
            AboutUs about1 = DbUtils.getDB().findById(AboutUs.class, 2);
            if (about1 != null) {
                qq.setText(about1.kefuQQ);
                weixin.setText(about1.weixinhao);
                // The website view shows a tap-to-copy prompt instead of the cached value; the
                // wangzhan_lay case copies about.guanwang.
                wangzhan.setText("点击复制");

            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports whether packageName is installed by asking PackageManager for its ApplicationInfo:
     * NameNotFoundException means absent. A null or empty name returns false without a lookup. The
     * GET_UNINSTALLED_PACKAGES flag also counts apps removed but with data kept.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private AboutUs about;
    private AboutUsBean aboutUsBean;

    /**
     * A bound view whose id has no matching case below falls through the switch and does nothing.
     */
    @OnClick({R.id.kefu_lay, 2131298279, R.id.kefu_rexian_lay, 2131298252, R.id.about_hui_wan, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_hui_wan:
                startActivity(new Intent(this, AboutBribeLorActivity.class));
                break;
            case R.id.kefu_rexian_lay:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. Any exception is printed and the tap has no visible effect.
                    intent.setData(Uri.parse("tel:" + about.app_tel));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wangzhan_lay:
                // Copying the website needs a logged-in user; otherwise the login screen opens and
                // nothing is copied.
                if (Utils.getLoginUser() != null) {
                    if (about == null) break;
                    ClipboardManager cmb = (ClipboardManager) x.app().getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    cmb.setText(about.guanwang);
                    ToastUtil.showToast("复制成功");
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.wx_lay:
                if (about == null) break;
                ClipboardManager cmb1 = (ClipboardManager) x.app().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                cmb1.setText(about.weixinhao);
                ToastUtil.showToast("复制成功");
                break;
            case R.id.kefu_lay:
                if (about == null) break;
                // QQ opens only after the user confirms. The OK listener closes the dialog, then
                // checks for the QQ package before firing the mqqwpa URI with about.kefuQQ;
                // without the app it shows a toast instead.
                final ConfirmDialog millionDialog = new ConfirmDialog(this,R.style.MillionDialogStyle);
                millionDialog.setContext("即将打开QQ联系客服");
                millionDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        millionDialog.dismiss();
                        if (checkApkExist(AboutUsActivity1.this, "com.tencent.mobileqq")) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+about.kefuQQ+"&version=1")));

                        } else {
                            ToastUtil.showToast("本机未安装QQ应用");
                        }
                    }
                });
                millionDialog.show();
                break;
            case R.id.yijianfankui_lay:
                if (Utils.getLoginUser() != null) {
                    // Logged-in users reach FeedbackActivity with the extra fk_resource set to 1;
                    // others go to login first.
                    startActivity(new Intent(this, FeedbackActivity.class).putExtra("fk_resource",1));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaolantian_aboutus;
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL = 1;

    /**
     * For request code 1, opens the dialer with about.app_tel when the first permission was
     * granted. A null or empty grant array goes to the superclass. Any other request code that has
     * results is dropped without calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode即所声明的权限获取码，在checkSelfPermission时传入
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CALL:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 允许
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + about.app_tel));
                        startActivity(intent);
                    }
                    return;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
