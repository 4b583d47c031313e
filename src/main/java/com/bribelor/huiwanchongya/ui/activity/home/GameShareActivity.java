/*
 * Share screen for a game. It receives the game's AppInfo as an extra, and each button either
 * closes the screen, copies an invite link to the clipboard, or shares a web card to one of four
 * social platforms through the share library. Both copying and sharing need a logged-in user and
 * open the login screen otherwise; the link embeds that user's uid. After a successful share, the
 * listener reports the platform to the server with the user's uid and token, and snhandler only
 * logs the reply.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import org.xutils.x;

public class GameShareActivity extends BaseActivity {


    /**
     * Null when the extra is missing; copy and share then do nothing once the login check has
     * passed.
     */
    private AppInfo appGameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_share);
        ButterKnife.bind(this);

        appGameInfo = (AppInfo) getIntent().getSerializableExtra("app_game_info");
    }


    @OnClick({R.id.iv_share_close, R.id.tv_wx, R.id.tv_wx_pyq, R.id.tv_qq, R.id.tv_qq_kong_jian, R.id.tv_lian_jie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share_close:
                finish();
                break;
            case R.id.tv_wx_pyq:
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_wx:
                toShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_qq:
                toShare(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qq_kong_jian:
                toShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_lian_jie:
                //复制链接
                copyUrl();
                break;
        }
    }

    /**
     * The link is built from the logged-in user's uid alone; the game's data is not part of it,
     * yet a null game still blocks the copy.
     */
    private void copyUrl() {
        UserInfo loginUser = Utils.getLoginUser();

        if (loginUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (appGameInfo != null) {
            String url = "https://app.sample-games.example/Index/index/uid/" + loginUser.uid + ".html";
            // Reaches the clipboard through xUtils' application context rather than this activity,
            // and puts the link there as plain text.
            ClipboardManager cmb = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(url);
            ToastUtil.showToast("复制成功");
        }

    }

    /**
     * Builds a web card with the game's name as title, its icon as thumbnail and its features as
     * description, then shares it to the chosen platform; the outcome arrives in umShareListener.
     */
    private void toShare(SHARE_MEDIA shareMedia) {
        UserInfo loginUser = Utils.getLoginUser();

        if (loginUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (appGameInfo != null) {
            // The icon is given as a URL string, so the thumbnail is fetched from that address.
            UMImage image = new UMImage(this, appGameInfo.iconurl);
            UMWeb web = new UMWeb("https://app.sample-games.example/Index/index/uid/" + loginUser.uid + ".html");
            web.setTitle(appGameInfo.name);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(appGameInfo.features);//描述
            new ShareAction(GameShareActivity.this).setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }

    }

    /**
     * Callbacks from the share library: onStart does nothing, and every other outcome shows a
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The server notice is sent only while a user is logged in; the success toast appears
            // either way.
            UserInfo loginUser = Utils.getLoginUser();
            if (loginUser != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_uuid", loginUser.uid);
                map.put("token", loginUser.token);
                // The platform is sent as the text of the enum value's toString().
                map.put("share_platform", share_media.toString());

                // The server's reply is delivered to snhandler.
                HttpCom.POST(snhandler, "https://app.sample-games.example/app.php/v3.user/shareCallBack",
                        map, false);
            }

            Toast.makeText(GameShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable's message is appended as it is and shows as "null" when the throwable
            // has none.
            Toast.makeText(GameShareActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(GameShareActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Built with no explicit Looper, so it uses the looper of the thread that creates the
     * activity. Case 1 logs one message and every other what value logs another; nothing else
     * happens.
     */
    Handler snhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("分享通知成功", "通知成功6666");
                    break;
                default:
                    Log.e("分享通知失败", "分享通知失败！");
                    break;
            }
        }
    };

}
