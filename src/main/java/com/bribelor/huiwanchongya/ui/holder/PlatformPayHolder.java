/*
 * Binds one PlatformDownInfo to a pay row. initView inflates home_game_item_pay, binds its views
 * and adds a nickname watermark. refreshView stores the Activity and calls setdata, which fills in
 * the icon, discounts, names, features and a payment-mode label taken from is_fast. setdata also
 * sets a to_pay click listener that sends the row's object under "info" to one of two activities:
 * for is_fast 0 on platform_id "11", or for is_fast 2. The listener reads the activity field at
 * click time, so it uses the Activity stored by the latest refreshView.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengSHActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengZActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.WaterMarkTextUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import org.xutils.DbManager;
import org.xutils.x;

public class PlatformPayHolder extends BaseHolder<PlatformDownInfo>{
    private int id;
    private DbManager db;
    private PlatformDownInfo down;

    @BindView(R.id.home_game_icon)
    RadiusImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.homen_item_discount)
    TextView homenItemDiscount;
    @BindView(R.id.homen_item_discount2)
    TextView homenItemDiscount2;
    @BindView(R.id.platform_name)
    TextView platformName;
    @BindView(R.id.features)
    TextView features;
    @BindView(R.id.to_pay)
    TextView to_pay;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;

    @BindView(R.id.is_fast)
    TextView isFast;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.tuijianzhishu)
    RelativeLayout tuijianzhishu;
    private Activity activity;

    @Override
    protected void refreshView(PlatformDownInfo gameInfo, int position, Activity context) {
        context.getClass().toString();
        // setdata is public, but its click listener depends on this field, so refreshView must
        // have run before to_pay is clicked.
        activity = context;
        setdata(gameInfo);
    }

    @Override
    protected View initView() {
        // No parent is given, so the layout_ attributes on the layout's root are not applied at
        // inflate time.
        View view = LinearLayout.inflate(x.app(), R.layout.home_game_item_pay, null);
        // Must run before setdata touches any @BindView field; those fields stay null until here.
        ButterKnife.bind(this, view);
        WaterMarkTextUtil waterMarkTextUtil = new WaterMarkTextUtil();
        // The watermark text is the nickname from Utils.getLoginUser(), read once per inflated
        // row, so a reused row keeps the nickname it was created with.
        waterMarkTextUtil.setWaterMarkTextBg(view.findViewById(R.id.parent_layout), x.app(), Utils.getLoginUser().nickname);
        // Stores the holder on its view, so code that has only the row view can get back to this
        // holder.
        view.setTag(this);
        return view;
    }

    /**
     * 设置Item显示的数据
     *
     * @param gameInfo
     */
    public void setdata(final PlatformDownInfo gameInfo) {
        Utils.fillImageGlide(homeGameIcon, gameInfo.platform_icon);
        Log.e("传过来的gameInfo", "gameInfo" + gameInfo.toString());
        Log.e("PlatformPayHolder", "gameInfo.is_fast" + gameInfo.is_fast);
        Log.e("PlatformPayHolder", "gameInfo.platform_id" + gameInfo.platform_id);

        homenItemDiscount.setText(gameInfo.discount);
        homenItemDiscount2.setText(gameInfo.continue_discount);
        // Maps is_fast 0 to 3 to a label; any other value leaves isFast with the text it already
        // had.
        if (gameInfo.is_fast == 0) {

            isFast.setText("自动充值");//is_fast 0 = 自动
        } else if (gameInfo.is_fast == 1) {

            isFast.setText("人工审核");
        } else if (gameInfo.is_fast == 2) {

            isFast.setText("人工充值");//is_fast 2 人工充值


        } else if (gameInfo.is_fast == 3) {

            isFast.setText("其他");//is_fast 3 其他

        }
        // Wraps the platform name in parentheses, e.g. platform_name "abc" shows "(abc)".
        platformName.setText("(" + gameInfo.platform_name + ")");

        homeGameName.setText(gameInfo.platform_game_name);
        features.setText(gameInfo.features);
        // A fresh listener replaces the previous one on every setdata, so a reused row's click
        // always carries the gameInfo it now shows.
        to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("info", gameInfo);
                // && checks is_fast first, so platform_id is only read, and must be non-null, when
                // is_fast is 0. is_fast 0 with another id, 1 or 3 starts nothing.
                if (gameInfo.is_fast == 0 && gameInfo.platform_id.equals("11")) {
                    Intent intent = new Intent(activity, YanZhengZActivity.class);
                    intent.putExtras(mBundle);
                    Log.e("PlatformPayHolder发送的：", gameInfo.toString());
                    activity.startActivity(intent);
                }
                // A separate if rather than else-if; it cannot overlap the branch above because
                // is_fast differs.
                if (gameInfo.is_fast == 2) {
                    Intent intent = new Intent(activity, YanZhengSHActivity.class);
                    intent.putExtras(mBundle);
                    Log.e("PlatformPayHolder发送的人工：", gameInfo.toString());
                    activity.startActivity(intent);
                }
            }
        });

    }

}
