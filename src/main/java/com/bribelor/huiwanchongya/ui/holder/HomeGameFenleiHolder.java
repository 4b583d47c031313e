/*
 * Shows one AppInfo as a row in a game category list: icon, name, features, download count, game
 * type and either a discount or a VIP label. refreshView chooses between the discount and VIP
 * labels, then calls setdata for the remaining text and the icon. down looks up a stored AppInfo
 * by id through db and falls back to the given one. The inner click classes both dismiss
 * networkTypeDialog, and the handler turns message 2 into a network error toast.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.dialog.NetworkTypeDialog;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 分类游戏数据Holder
 */
public class HomeGameFenleiHolder extends BaseHolder<AppInfo> {
    @BindView(R.id.home_game_icon)
    RadiusImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.home_game_discount)
    TextView homeGameDiscount;
    @BindView(R.id.home_game_vip)
    TextView homeGameVip;
    @BindView(R.id.features)
    TextView features;
    @BindView(R.id.delete)
    ImageView delete;

    private NetworkTypeDialog networkTypeDialog;


    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.game_type)
    TextView gameType;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    private DbManager db;
    private AppInfo down;
    private int id;
    /**
     * Static, so one value is shared by every instance of this holder.
     */
    private static Boolean isShowing = false;
    private boolean an = true;
    private int canDownload = 0;
    private boolean del=true;
    private boolean suo = true;
    private Activity activity;
    @BindView(R.id.tuijianzhishu)
    RelativeLayout tuijianzhishu;





    @Override
    protected void refreshView(AppInfo data, int position, Activity activity) {
        // Class.toString gives "class " plus the full name, so the last dot-separated piece is the
        // simple class name. For example, "class a.b.MainActivity" yields "MainActivity".
        String[] split = activity.getClass().toString().split("\\.");
        String activeName=split[split.length-1];
        this.activity=activity;

        String discount=data.discount;

        // Only the exact string "10.00" counts as no discount and shows the VIP label. Any other
        // value, such as "8.50", shows "8.50折". discount must not be null.
        if(discount.equals("10.00")){

            homeGameDiscount.setVisibility(View.GONE);
            homeGameVip.setVisibility(View.VISIBLE);
        }else {
            homeGameVip.setVisibility(View.GONE);
            homeGameDiscount.setVisibility(View.VISIBLE);
            homeGameDiscount.setText(discount+"折");

        }



        // The game id is stored as a string under game_id; for example, id 12 becomes "12".
        Map<String,String> jsonMap=new HashMap<>();
        jsonMap.put("game_id",data.id+"");


        setdata(data);
    }

    /**
     * Sets the icon and text without touching the discount and VIP views, so it can refresh them
     * alone.
     */
    public void setdata(AppInfo data) {

        Utils.fillImageGlide(homeGameIcon,data.iconurl);

        homeGameName.setText(data.name);
        features.setText(data.features);
        downNum.setText("下载人数："+data.DownNum);
        gameType.setText(data.game_type);
    }


    @Override
    protected View initView() {
        // Inflates home_game_fenlei with the application context, binds the fields, and tags the
        // view with this holder.
        View view = LinearLayout.inflate(x.app(), R.layout.home_game_fenlei, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }


    public AppInfo down(AppInfo info) {
        try {
            // Returns the stored record when one with this id exists, otherwise the passed-in
            // info. A DbException returns null, so callers must handle all three outcomes.
            AppInfo downFirst = db.findById(AppInfo.class, info.id);
            if (downFirst == null) {
                return info;
            } else {
                return downFirst;
            }

        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    @OnClick(R.id.delete)
    public void onClick(View view) {
        // The binding sends only the delete view here, and its case returns without any other
        // action.
        switch (view.getId()) {

            case R.id.delete:
                break;

        }
    }







    class btnQX implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // networkTypeDialog must have been created before this listener fires.
            networkTypeDialog.dismiss();
        }
    }

    class btnOk implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            networkTypeDialog.dismiss();
        }
    }


    Handler vhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {


            // Only what 2 is handled; any other message is ignored.
            switch (msg.what) {
                case 2:


                    ToastUtil.showToast("网络异常");



                    break;
            }

        }
    };






}
