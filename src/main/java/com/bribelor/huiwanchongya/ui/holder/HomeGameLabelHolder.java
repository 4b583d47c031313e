/*
 * Fills a home-list game row that carries labels. initView inflates home_game_label_item and binds
 * its views. refreshView then formats the discount badge with a smaller trailing character and
 * passes the AppInfo to setdata, which sets icon, name, features and type and toggles four flag
 * icons. down looks an AppInfo up by id in the xUtils database and returns the stored record, the
 * given object, or null on a database error.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.dialog.NetworkTypeDialog;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RoundImageView2;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HomeGameLabelHolder extends BaseHolder<AppInfo> {
    private boolean autoRefresh = true;
    @BindView(R.id.home_game_icon)
    RoundImageView2 homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.features)
    TextView features;
    @BindView(R.id.home_game_type)
    TextView gameType;
    @BindView(R.id.iv_libao)
    ImageView ivLibao;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_game_discount)
    TextView tvGameDiscount;
    private int canDownload = 0;
    private DbManager db;
    private AppInfo down;
    private boolean del = true;


    private int id;
    private Activity activity;
    private NetworkTypeDialog networkTypeDialog;

    @Override
    protected void refreshView(AppInfo data, int position, Activity activity) {
        String name = activity.getClass().toString();
        this.activity = activity;

        // Exactly "10.00" hides the badge entirely; discount must be non-null or this comparison
        // throws.
        if (data.discount.equals("10.00")) {
            tvGameDiscount.setVisibility(View.GONE);
        } else {
            tvGameDiscount.setVisibility(View.VISIBLE);
            // Drops the last character and appends 折: "8.50" becomes "8.5折" with length 4, so the
            // span runs from index 3 to 4. An empty discount string makes substring(0, -1) throw.
            String discount = data.discount.substring(0, data.discount.length() - 1) + "折";
            int discounType = discount.length() - 1;
            int discounTyp2 = discount.length();
            SpannableString spannableString = new SpannableString(discount);
            // The trailing "折" is drawn smaller than the number
            spannableString.setSpan(new RelativeSizeSpan(0.65f), discounType, discounTyp2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGameDiscount.setText(spannableString);
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", data.id + "");

        setdata(data);
    }

    public void setdata(AppInfo data) {

        // Logs at error level on every bind, using the game name as the tag.
        Log.e(data.name,"图片地址："+data.iconurl);

        Utils.fillImageGlide(homeGameIcon, data.iconurl);

        homeGameName.setText(data.name);
        features.setText(data.features);
        gameType.setVisibility(View.VISIBLE);
        gameType.setText(data.game_type);
        // Each flag shows its icon only when it equals 1; any other value hides it. Both branches
        // set visibility, so every call overwrites whatever the previous bind left on these views.
        if (data.has_activity==1){
            ivActivity.setVisibility(View.VISIBLE);
        }else {
            ivActivity.setVisibility(View.GONE);
        }
        if (data.has_serve==1){
            ivService.setVisibility(View.VISIBLE);
        }else {
            ivService.setVisibility(View.GONE);
        }
        if (data.has_gift==1){
            ivLibao.setVisibility(View.VISIBLE);
        }else {
            ivLibao.setVisibility(View.GONE);
        }
       if (data.has_vip==1){
           ivVip.setVisibility(View.VISIBLE);
       }else {
           ivVip.setVisibility(View.GONE);
       }
    }

    @Override
    protected View initView() {
        // Fields stay null until ButterKnife.bind runs, so refreshView must come after this.
        // setTag lets the row view hand this holder back through getTag.
        View view = View.inflate(x.app(), R.layout.home_game_label_item, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }


    // Returns the stored record for this app, or the given info if none is stored
    public AppInfo down(AppInfo info) {
        // A DbException is printed and becomes a null return, so callers must check for null as
        // well as telling a stored record from the passed-in object.
        try {
            AppInfo oldApp = db.findById(AppInfo.class, info.id);
            if (oldApp != null) {
                return oldApp;
            } else {
                return info;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

}
