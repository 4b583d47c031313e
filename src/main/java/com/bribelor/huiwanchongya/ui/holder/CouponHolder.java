/*
 * Displays one CouponInfo as a coupon card. initView inflates the yq_springview_item layout and
 * binds the fields. refreshView fills the name, the two amounts, a validity range built from two
 * timestamps, and the platform and game labels. It also picks a badge image by matching is_shouxu
 * against two fixed strings. The detail row ll_xia starts collapsed on every refresh, and clicks
 * on coupon_fanwei toggle it through the shared isLook flag.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.view.RotateTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

public class CouponHolder extends BaseHolder<CouponInfo> {
    @BindView(R.id.coupon_fanwei)
    ImageView coupon_fanwei;
    @BindView(R.id.coupon_info_game)
    TextView coupon_info_game;
    @BindView(R.id.coupon_info_platform)
    TextView coupon_info_platform;
    @BindView(R.id.coupon_isshouxu)
    ImageView coupon_isshouxu;
    @BindView(R.id.coupon_jian)
    TextView coupon_jian;
    @BindView(R.id.coupon_lingqu)
    ImageView coupon_lingqu;
    @BindView(R.id.coupon_man)
    TextView coupon_man;
    @BindView(R.id.coupon_name)
    TextView coupon_name;
    @BindView(R.id.coupon_shengyu)
    RotateTextView coupon_shengyu;
    @BindView(R.id.coupon_youxiaoqi)
    TextView coupon_youxiaoqi;
    @BindView(R.id.ll_xia)
    LinearLayout ll_xia;
    /**
     * True means ll_xia is collapsed and the next click on coupon_fanwei expands it. It is shared
     * between refreshView and the click listener, which flips it on each click.
     */
    Boolean isLook=true;


    @Override
    protected void refreshView(CouponInfo data, int position, Activity activity) {

        coupon_name.setText(data.coupon_name);
        coupon_jian.setText(""+data.jian);
        coupon_man.setText(data.man+"面值");

        // is_shouxu must not be null, or equals throws. A value matching neither string leaves the
        // badge background as it already was.
        if(data.is_shouxu.equals("首充")){
            coupon_isshouxu.setBackground(activity.getResources().getDrawable(R.drawable.fisrt_coupon));
        }else  if(data.is_shouxu.equals("续充")) {
            coupon_isshouxu.setBackground(activity.getResources().getDrawable(R.drawable.continue_coupon));
        }

        // Both timestamps go to new Date, so they are read as milliseconds since the epoch and
        // formatted in the device's default time zone; the range shows as start-end with a single
        // dash.
        String starTime = getDateToString(data.start_time, "yyyy-MM-dd HH:mm:ss");
        String endTime = getDateToString(data.end_time, "yyyy-MM-dd HH:mm:ss");
        coupon_youxiaoqi.setText(starTime+"-"+endTime);

        coupon_info_platform.setText("限指定平台："+data.platform_name);
        coupon_info_game.setText("指定游戏："+data.game_name);

        // Reset together with the GONE visibility and the normal arrow, so a new item starts
        // collapsed even if this holder was expanded for an earlier one.
        isLook=true;
        ll_xia.setVisibility(View.GONE);
        coupon_fanwei.setBackground(activity.getResources().getDrawable(R.drawable.coupon_info_normal));

        // A fresh listener replaces the previous one on each refresh. It reads isLook at click
        // time, so it stays in step with the reset above.
        coupon_fanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLook){
                    ll_xia.setVisibility(View.VISIBLE);
                    coupon_fanwei.setBackground(activity.getResources().getDrawable(R.drawable.coupon_info_more));
                    isLook=false;
                }else {
                    ll_xia.setVisibility(View.GONE);
                    coupon_fanwei.setBackground(activity.getResources().getDrawable(R.drawable.coupon_info_normal));
                    isLook=true;
                }
            }
        });

    }

    @Override
    protected View initView() {
        // Inflates with the application context from x.app() and no parent. ButterKnife.bind fills
        // the fields here, so they are null until initView has run. setTag(this) lets code holding
        // the view get back to this holder.
        View view = LinearLayout.inflate(x.app(), R.layout.yq_springview_item, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }


    /**
     * @param longtime 需要转换的时间戳
     * @param type 转换后的显示格式
     * 把时间戳转换为特定格式时间
     * @return
     */
    public static String getDateToString(long longtime, String type) {
        // A new formatter per call, using the given pattern with the default locale and time zone.
        SimpleDateFormat d = new SimpleDateFormat(type);
        Date date = new Date(longtime);
        return d.format(date);
    }
}
