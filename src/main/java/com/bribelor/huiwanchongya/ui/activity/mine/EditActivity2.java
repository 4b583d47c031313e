/*
 * Shows the logged-in user's account, nickname and avatar, and starts other activities from its
 * rows, changes the avatar, or signs the user out. Changing the avatar passes through several
 * steps. A tap on the avatar row opens a popup and registers a media callback. The chosen popup
 * item checks permissions and starts the camera or gallery. onActivityResult hands the result to
 * MediaCompatTools, which reports a file to that callback. The file is compressed with Luban and
 * then posted by Upload2. loginUser is reread on each resume so changes made in child screens
 * appear on return.
 */
package com.bribelor.huiwanchongya.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.PopupWindow_Paizhao;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.RequestParamUtil;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.my.AlipayAccountActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ModifyNickName;
import com.bribelor.huiwanchongya.ui.activity.my.ModifyPassWord;
import com.bribelor.huiwanchongya.ui.activity.my.OriginalPhoneVerificationActivity;
import com.bribelor.huiwanchongya.utils.Base64;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.MediaCompatTools;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.image.ImageUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditActivity2 extends CommonBaseActivity {


    /**
     * Static handle to the most recently initialised instance, assigned in initView; it keeps
     * pointing at that instance until another instance replaces it.
     */
    public static EditActivity2 activity;
    private String TAG = "EditActivity";
    @BindView(R.id.account)
    TextView tvAccount;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.icon)
    RadiusImageView icon;
    @BindView(R.id.touxiang)
    RelativeLayout touxiang;
    @BindView(R.id.XG_nickname)
    RelativeLayout XGNickname;
    @BindView(R.id.XG_password)
    RelativeLayout XGPassword;
    @BindView(R.id.XG_huan_bang)
    RelativeLayout bang;//更换手机号码
    @BindView(R.id.XG_zhanghu)
    RelativeLayout XG_zhanghu;
    @BindView(R.id.tuichu)
    TextView tuichu;
    /**
     * Recreated on each tap of the avatar row; itemsOnClick dismisses it before acting on the
     * chosen item.
     */
    private PopupWindow_Paizhao menuWindow;

    /**
     * Read once at construction, then reread in initView and onResume; Upload2 writes the new
     * avatar URL into whichever object this field holds at that moment.
     */
    private UserInfo loginUser = Utils.getLoginUser();
    /**
     * Drives the camera and gallery flow: it is started from itemsOnClick or the permission
     * callback, receives onActivityResult, and reports the chosen file to the callback set in
     * onClick.
     */
    private final MediaCompatTools mediaCompat = new MediaCompatTools();

    @Override
    protected void initView() {
        activity = this;
        loginUser = Utils.getLoginUser();
        // A null or empty avatar URL falls back to the bundled default icon instead of asking
        // Glide to load nothing.
        if (loginUser.tou != null && !loginUser.tou.equals("")) {
            Utils.fillImageGlide(icon, loginUser.tou);
        } else {
            icon.setImageResource(R.drawable.user_icon_login);
        }
    }

    @Override
    protected void initData() {
        // These two rows are wired by hand here; the remaining rows go through the @OnClick method
        // at the end of the class.
        bang.setOnClickListener(view -> startActivity(new Intent(this, OriginalPhoneVerificationActivity.class)));
        XG_zhanghu.setOnClickListener(view -> startActivity(new Intent(this, AlipayAccountActivity.class)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaolantian_edit_person_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume means a nickname changed in a child activity is shown as soon
        // as the user comes back.
        this.loginUser = Utils.getLoginUser();
        tvAccount.setText(loginUser.account);
        nickname.setText(loginUser.nickname);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar flow depends on this forwarding: without it the camera or gallery result
        // never reaches the callback registered in onClick.
        mediaCompat.onActivityResult(this, requestCode, resultCode, data);
    }

    //选择照片的对话框
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Dismissed before the switch so the popup closes whichever item was tapped.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.paizhao:
                    //拍照加载图片
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        mediaCompat.takePhoto(EditActivity2.this);
                    } else {
                        if (ActivityCompat.checkSelfPermission(EditActivity2.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(EditActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(EditActivity2.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            mediaCompat.takePhoto(EditActivity2.this);
                        } else {
                            // Request code 2 routes the answer to the camera branch of
                            // onRequestPermissionsResult, which checks only the first result, here
                            // CAMERA.
                            EditActivity2.this.requestPermissions(
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    break;
                case R.id.xiangce:
                    //相册选择图片
                    if (ActivityCompat.checkSelfPermission(EditActivity2.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(EditActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mediaCompat.startPicture(EditActivity2.this);
                    } else {
                        ActivityCompat.requestPermissions(EditActivity2.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Asks for confirmation, then deletes every UserInfo row from the local database and closes
     * this screen. If the delete throws, the error is printed and the activity stays open.
     */
    private void SignoutLoading() {
        ConfirmDialog millionDialog = new ConfirmDialog(EditActivity2.this, R.style.MillionDialogStyle);
        millionDialog.setContext("您确认退出当前账号吗？");
        millionDialog.setOkListener(view -> {
            millionDialog.dismiss();
            try {
                DbUtils.getDB().delete(UserInfo.class);
                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        });
        millionDialog.show();
    }


    /**
     * Posts the avatar to the server and, when the reply reports success, shows the image URL the
     * server returns.
     */
    private void Upload2(String avatarPath) {
        LogUtils.loger(TAG, avatarPath);
        Map<String, Object> map = new HashMap<>();
        map.put("user_uuid", Utils.getLoginUser().uid);
        map.put("token", Utils.getLoginUser().token);
        // uid and token come from fresh Utils.getLoginUser calls rather than the loginUser field,
        // and the file is sent inline as a base64 data URI.
        map.put("image", "data:image/png;base64," + ImageUtils.imageToBase642(avatarPath));
        String requestParamString = RequestParamUtil.getRequestParamString(map);

        RequestParams params = new RequestParams(HttpCom.mapUrl("https://api.app.example/app.php/v3.user/headerImgEdit"));
        params.setBodyContent(requestParamString);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The response body is Base64 text, so it is decoded to UTF-8 before being parsed
                // as JSON.
                String s = new String(Base64.decode(result), StandardCharsets.UTF_8);
                Log.e("1", "上传成功：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // Only code 1 counts as success; any other value, including a missing code
                    // that optInt reads as 0, shows the failure toast.
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String headerImgUrl = data.optString("header_img_url");
                        // Updates the user object held by this screen; onResume later replaces
                        // that object with a fresh Utils.getLoginUser result.
                        loginUser.tou = headerImgUrl;
                        // The reply can arrive after the activity is destroyed, and Glide.with
                        // throws for a destroyed activity, so the load is skipped in that case.
                        if (!isDestroyed()) Glide.with(EditActivity2.this).load(headerImgUrl).into(icon);
                        ToastUtil.showToast("头像修改成功");

                    } else {
                        ToastUtil.showToast("头像修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Network and HTTP failures end here with the same toast as a non-1 code.
                ToastUtil.showToast("头像修改失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes match those used in itemsOnClick: 1 for the gallery, 2 for the camera. An empty
        // result array, as when the request is interrupted, is treated as a denial.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mediaCompat.startPicture(EditActivity2.this);
                } else {
                    ToastUtil.showToast("没有权限无法打开相册");
                }
                break;
            case 2:
                //拍照返回权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mediaCompat.takePhoto(EditActivity2.this);
                } else {
                    ToastUtil.showToast("没有权限无法设置头像");
                }
                break;
        }
    }

    /**
     * Crops a bitmap to a circle by drawing a filled circle first, then drawing the source with
     * SRC_IN so its pixels survive only where the circle is opaque. The whole source is scaled
     * into a side-by-side square at the top-left, where side is the shorter edge. For a 300x200
     * input, side is 200 and the radius 100, and the output stays 300x200 with everything outside
     * that circle transparent.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //取较短的边作为圆的直径
        int side;
        if (width < height) {
            side = width;
        } else {
            side = height;
        }

        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF dst = new RectF(0, 0, side, side);
        float roundPx = side / 2;
        // A round rect whose corner radius is half its side is a full circle.
        canvas.drawRoundRect(dst, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, dst, paint);
        return output;
    }

    @OnClick({R.id.back, R.id.touxiang, R.id.XG_nickname, R.id.XG_password, R.id.tuichu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.XG_nickname:
                startActivity(new Intent(this, ModifyNickName.class));
                break;
            case R.id.XG_password:
                startActivity(new Intent(this, ModifyPassWord.class));
                break;
            case R.id.touxiang:
                // A fresh popup on each tap, anchored at the bottom centre of the R.id.my view;
                // its item clicks go to itemsOnClick.
                menuWindow = new PopupWindow_Paizhao(EditActivity2.this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.my),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Set here, before the user picks camera or gallery, so the callback is in place
                // when MediaCompatTools handles onActivityResult.
                mediaCompat.setOnMediaResultCallback(file -> {
                    String path = file.getAbsolutePath();
                    LogUtils.loger("头像路径", path);
                    // The picked file is shown at once as a preview, before compression or upload,
                    // and stays shown even if the upload later fails.
                    Glide.with(EditActivity2.this).load(file).into(icon);
                    Luban.with(this)
                            .load(file)
                            .ignoreBy(100)
                            .setTargetDir(this.getCacheDir().getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Only the compressed copy is uploaded; a compression error
                                    // stops the flow with a toast, and no request is sent.
                                    Upload2(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast("上传头像失败");
                                }
                            }).launch();//启动压缩
                });
                break;
            case R.id.tuichu:
                SignoutLoading();
                break;
        }
    }
}
