/*
 * Builds a face-to-face invitation screen that puts a QR code and a downloaded background into one
 * layout. The QR code encodes a share link built from the logged-in user's uid and is drawn into
 * an image view. A background bitmap is loaded asynchronously with Glide and set as the background
 * of the layout that wraps the QR code. Saving snapshots that whole layout, background and code
 * together, and hands the bitmap to CommonUtil. The back button finishes the screen, and
 * onSaveSuccess reports a saved file to the media scanner on the UI thread.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.CommonUtil;
import com.bribelor.huiwanchongya.utils.QRCodeUtil;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.io.File;

public class FaceToFaceInvitationActivity extends AppCompatActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.qrcode_img)
    ImageView qrcode_img;
    @BindView(R.id.qrcode_img_rl)
    RelativeLayout qrcode_img_rl;
    @BindView(R.id.save_qrcode)
    TextView save_qrcode;
    /**
     * Remote background address; it is passed through HttpCom.mapUrl before Glide loads it.
     */
    private String bgUrl = "https://app.vendor.example/static/app/images/invite_bg.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftf_invitation);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        title.setText("当面邀请");
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            // The code is drawn only when a user is logged in, as a 500 by 500 black-on-white
            // bitmap; with no user the image view keeps its layout default.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("https://app.vendor.example/share/" + loginUser.uid, 500, 500, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            qrcode_img.setImageBitmap(bitmap);
        }
        // The image is loaded as a Bitmap into a CustomTarget because the destination is a
        // RelativeLayout background rather than an ImageView that Glide could fill directly.
        Glide.with(this)
                .asBitmap()
                .load(HttpCom.mapUrl(bgUrl))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        qrcode_img_rl.setBackground(bd);
                    }

                    // When the load is cleared, the background that was already set is left in
                    // place.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @OnClick({R.id.back, R.id.save_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_qrcode:
                // The drawing cache captures the layout as it is currently rendered, so the saved
                // image holds the background and the QR code together; if the background has not
                // finished loading, only the QR code over the layout's own background is captured.
                qrcode_img_rl.setDrawingCacheEnabled(true);
                qrcode_img_rl.buildDrawingCache();
                // A separate bitmap is taken from the cache before caching is switched off again,
                // so the bitmap passed to saveBitmap2file is not the cache bitmap itself.
                Bitmap bitmap = Bitmap.createBitmap(qrcode_img_rl.getDrawingCache());
                CommonUtil.saveBitmap2file(bitmap, getApplicationContext());
                qrcode_img_rl.setDrawingCacheEnabled(false);
                break;
        }
    }

    /**
     * The work is posted to the UI thread so this can be called from a background save. The
     * media-scanner broadcast lets gallery apps index the new file.
     */
    private void onSaveSuccess(File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaceToFaceInvitationActivity.this.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtil.showToast("保存成功");
            }
        });
    }
}
