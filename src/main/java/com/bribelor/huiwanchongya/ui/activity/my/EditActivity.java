/*
 * Edits the logged-in user's profile. onResume refreshes the account and nickname from the stored
 * login, row clicks open the nickname, password, payout-account and phone-rebinding screens, and
 * the exit row deletes the stored UserInfo after confirmation. Changing the avatar runs as a
 * chain: a tap creates the LQRPhotoSelectUtils helper and shows the camera/album popup,
 * itemsOnClick checks or requests permissions, and onRequestPermissionsResult resumes the pick.
 * onActivityResult then hands the camera or album result back to the helper, whose onFinish
 * callback rounds the image, saves it and uploads it through Upload2.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.PopupWindow_Paizhao;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.RequestParamUtil;
import com.bribelor.huiwanchongya.utils.Base64;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.LQRPhotoSelectUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.file.FileUtils;
import com.bribelor.huiwanchongya.utils.image.ImageUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 编辑资料界面
 */
public class EditActivity extends BaseActivity {
    private String TAG = EditActivity.class.getSimpleName();
    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in
     * onDestroy.
     */
    public static EditActivity activity;


    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.xx)
    ImageView xx;
    @BindView(R.id.title)
    TextView title;
    /**
     * Set at construction and reread in onCreate and onResume, so edits made in child screens show
     * on return. Upload2 writes the new avatar URL into this object.
     */
    private UserInfo loginUser = Utils.getLoginUser();
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.account)
    TextView tvAccount;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.renzheng_state)
    TextView tvState;
    /**
     * Created on each avatar tap and null until the first one, which is why onActivityResult
     * checks it before forwarding.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    @BindView(R.id.XG_nickname)
    RelativeLayout XGNickname;
    @BindView(R.id.XG_shouhuo)
    RelativeLayout XGshouhuo;
    @BindView(R.id.XG_password)
    RelativeLayout XGPassword;
    @BindView(R.id.layout_set_alipay)
    RelativeLayout layoutSetAlipay;
    @BindView(R.id.touxiang)
    RelativeLayout touxiang;
    @BindView(R.id.renzheng_lay)
    RelativeLayout renzheng;
    @BindView(R.id.tuichu)
    TextView tuichu;

    /**
     * Popup holding the camera and album buttons; itemsOnClick dismisses it before acting on
     * either button.
     */
    private PopupWindow_Paizhao menuWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        activity = this;
        Utils.initActionBarPosition(this, tou);
        title.setText("编辑资料");
        back.setVisibility(View.VISIBLE);
        loginUser = Utils.getLoginUser();
        // Falls back to the bundled default icon when no avatar URL is stored.
        if (loginUser.tou != null && !loginUser.tou.equals("")) {
            Utils.fillImageGlide(icon, loginUser.tou);
        } else {
            icon.setImageResource(R.drawable.user_icon_login);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUser = Utils.getLoginUser();
        tvAccount.setText(loginUser.account);        //登录账号
        nickname.setText(loginUser.nickname);        //昵称
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the photo helper so it can pick up the camera or album
        // result. Before any avatar tap there is no helper and results are ignored.
        if (mLqrPhotoSelectUtils != null) {
            mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks for confirmation, then deletes all UserInfo rows from the local database and closes the
     * screen. If the delete throws, the screen stays open.
     */
    private void SignoutLoading() {
        final ConfirmDialog millionDialog = new ConfirmDialog(this, R.style.MillionDialogStyle);
        millionDialog.setContext("您确认退出当前账号吗？");
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                millionDialog.dismiss();
                try {
                    DbUtils.getDB().delete(UserInfo.class);
                    finish();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        millionDialog.show();
    }


    /**
     * Writes the rounded bitmap to mctx.jpg in the icon directory, replacing any earlier file,
     * then uploads that path. An IOException is logged and nothing is uploaded.
     */
    private void Savetolocal(Bitmap mBitmap) {
        try {
            /**
             *第一步创建jpg格式的图片文件
             */
            String sdCardDir = FileUtils.getIconDir().getAbsolutePath();
            // 创建一个新的jpg格式的文件
            File f = new File(sdCardDir, "mctx.jpg");
            // 创建一个文件
            f.createNewFile();

            /**
             * 第二步存储文件到刚创建的文件中
             *
             */
            FileOutputStream fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            Log.e("保存头像", "成功");
            Upload2(sdCardDir + "/mctx.jpg");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("保存头像", "失败");
        }
    }

    /**
     * Sends the file as a data URI inside a body built by RequestParamUtil. The response is passed
     * through Base64.decode and read as UTF-8 before it is parsed as JSON. On code 1, the returned
     * header_img_url becomes loginUser.tou and is loaded into the icon; any other code, or a
     * transport error, shows a failure toast.
     */
    private void Upload2(String sdCardDir) {
        LogUtils.loger(TAG, sdCardDir);
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", Utils.getLoginUser().uid);
        params.put("token", Utils.getLoginUser().token);
        // The image/png prefix matches the PNG compression used in Savetolocal.
        params.put("image", "data:image/png;base64," + ImageUtils.imageToBase642(sdCardDir));

        String bodyContent = RequestParamUtil.getRequestParamString(params);
        RequestParams requestParams = new RequestParams(HttpCom.mapUrl("https://api.appvendor.example/app.php/v3.user/headerImgEdit"));
        requestParams.setBodyContent(bodyContent);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                result = new String(Base64.decode(result), StandardCharsets.UTF_8);
                Log.e("1", "上传成功：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                        String path = jsonObject2.optString("header_img_url");
                        loginUser.tou = path;
                        Log.e("上传后的头像地址", path);
                        Utils.fillImageGlide(icon, loginUser.tou);
                    } else {
                        ToastUtil.showToast("头像修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("头像修改失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Request code 1 comes from the album button and code 2 from the camera button in
     * itemsOnClick. Only the first grant result is checked (READ_EXTERNAL_STORAGE for code 1,
     * CAMERA for code 2), so granting that one is enough to proceed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLqrPhotoSelectUtils.selectPhoto();
                } else {
                    ToastUtil.showToast("没有权限无法打开相册");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLqrPhotoSelectUtils.takePhoto(this);
                } else {
                    ToastUtil.showToast("没有权限无法设置头像");
                }
                break;
        }
    }

    /**
     * Crops to a circle whose diameter is the shorter side. First a rounded rectangle with radius
     * side/2 is drawn, then SRC_IN keeps the source only where that shape is opaque. The whole
     * source is scaled into the side-by-side square at the top-left, so a 300x400 image gives a
     * radius-150 circle in a 300x400 output whose lower 100 rows stay transparent.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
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
        paint.setAntiAlias(true);// 设置画笔无锯齿
        final RectF rectF = new RectF(0, 0, side, side);
        // Integer division, so an odd side such as 101 gives a radius of 50.
        float roundPx = side / 2;

        // 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, null, rectF, paint); // 把整张图片缩放画到正方形区域
        return output;
    }

    /**
     * For a what-1 reply with parseable JSON, shows the verification row whatever the status value
     * is; other messages are ignored.
     */
    Handler isOpenRealNameHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        String status = j.optString("status");
                        if ("1".equals(status)) {
                            renzheng.setVisibility(View.VISIBLE);
                        } else {
                            renzheng.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the bound rows. A listed id with no matching case, and the XG_shouhuo row, fall
     * through and do nothing.
     */
    @OnClick({R.id.back, R.id.touxiang, R.id.layout_set_alipay, R.id.XG_nickname, R.id.XG_shouhuo,R.id.XG_huan_bang, R.id.XG_password,
            R.id.tuichu, 2131297592})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.touxiang:
                // A new helper is built on each tap. Its onFinish decodes the chosen file, rounds
                // it, shows it as the icon background, then saves and uploads it.
                mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
                    @Override
                    public void onFinish(File outputFile, Uri outputUri) {
                        Log.e("图片路径：", outputUri.toString());
                        Log.e("图片文件路径：", outputFile.getAbsolutePath());
                        FileInputStream fis = null;
                        try {
                            // The stream is closed in finally whether or not decoding succeeds;
                            // only a missing file is caught.
                            fis = new FileInputStream(outputFile);
                            final Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            Bitmap bitmap2 = toRoundBitmap(bitmap);
                            icon.setBackground(new BitmapDrawable(bitmap2));
                            Savetolocal(bitmap2);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, true);
                // The helper is created before the popup appears, so the popup buttons and any
                // later permission result can use it.
                menuWindow = new PopupWindow_Paizhao(this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.my), Gravity.BOTTOM | Gravity.CENTER, 0, 0);

                break;
            case R.id.layout_set_alipay: // 收款账号
                startActivity(new Intent(this, AlipayAccountActivity.class));
                break;
            case R.id.XG_nickname: // 修改昵称
                startActivity(new Intent(this, ModifyNickName.class));
                break;
            case R.id.XG_password: // 修改密码
                startActivity(new Intent(this, ModifyPassWord.class));
                break;
            case R.id.XG_huan_bang:
                startActivity(new Intent(this, OriginalPhoneVerificationActivity.class));
                break;
            case R.id.XG_shouhuo: // 收货地址
                break;
            case R.id.tuichu:
                SignoutLoading();
                break;
        }
    }

    /**
     * Both buttons close the popup first. The camera needs CAMERA plus both storage permissions,
     * and the album needs both storage permissions. When any of these is missing, the request is
     * sent and the pick continues in onRequestPermissionsResult under code 2 or 1.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.paizhao:
                    // Below SDK 23 the camera opens with no permission check here.
                    if (Build.VERSION.SDK_INT < 23) {
                        mLqrPhotoSelectUtils.takePhoto(EditActivity.this);
                        return;
                    }
                    if (ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        mLqrPhotoSelectUtils.takePhoto(EditActivity.this);
                        return;
                    }
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    break;
                case R.id.xiangce:
                    if (ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mLqrPhotoSelectUtils.selectPhoto();
                        return;
                    }
                    // The camera path calls the activity's own requestPermissions, which it
                    // reaches only on API 23 and above, where that method exists. The album path
                    // goes through ActivityCompat; both answers arrive in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;
                default:
                    break;
            }


        }
    };


}
