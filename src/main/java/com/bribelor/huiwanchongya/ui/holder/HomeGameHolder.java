/*
 * Fills one home-list game row from an AppInfo: initView inflates home_game_item and binds its
 * views through ButterKnife, and refreshView then shows either the discount label or the VIP label
 * and hands the rest to setdata for icon, name, features, download count and type. The holder
 * keeps the Activity from the latest refresh. Two Handlers react to message codes: one parses a
 * JSON reply to fill a second discount label, and both show a toast on code 2. down looks an
 * AppInfo up by id in the xUtils database.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HomeGameHolder extends BaseHolder<AppInfo> {
    private boolean autoRefresh = true;
    @BindView(R.id.home_game_icon)
    RadiusImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.features)
    TextView features;
    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.home_game_discount)
    TextView homeGameDiscount;
    @BindView(R.id.game_type)
    TextView gameType;
    @BindView(R.id.home_game_vip)
    TextView homeGameVip;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    private int canDownload = 0;
    private DbManager db;
    private AppInfo down;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.homen_item_discount)
    TextView homen_item_discount;
    @BindView(R.id.tuijianzhishu)
    RelativeLayout tuijianzhishu;
    private boolean del = true;

    private int id;
    private Activity activity;
    private NetworkTypeDialog networkTypeDialog;
    /**
     * Static, so this one flag is shared by every HomeGameHolder instance rather than held per
     * row.
     */
    private static Boolean isShowing = false;

    @Override
    protected void refreshView(AppInfo data, int position, Activity activity) {
        String name = activity.getClass().toString();
        this.activity = activity;
        String discount = "";
        discount = data.discount;

        // The check is plain string equality, so only exactly "10.00" swaps the discount badge for
        // the VIP label. "10.0" or "10" would still show as a discount, "9.50" is shown as
        // "9.50折", and a null discount throws here.
        if (discount.equals("10.00")) {
            homeGameDiscount.setVisibility(View.GONE);
            homeGameVip.setVisibility(View.VISIBLE);
        } else {
            homeGameVip.setVisibility(View.GONE);
            homeGameDiscount.setVisibility(View.VISIBLE);
            homeGameDiscount.setText(discount + "折");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", data.id + "");

        setdata(data);

    }

    public void setdata(AppInfo data) {
        Utils.fillImageGlide(homeGameIcon, data.iconurl);

        homeGameName.setText(data.name);
        features.setText(data.features);
        // The count is concatenated after the fixed label, so a null DownNum shows as the text
        // "null".
        downNum.setText("下载人数：" + data.DownNum);
        gameType.setText(data.game_type);
    }

    @Override
    protected View initView() {
        // Inflated against the xUtils application context with no parent. The bound fields stay
        // null until ButterKnife.bind runs, so refreshView must only be called after this. setTag
        // lets code that holds the row view get this holder back through getTag.
        View view = View.inflate(x.app(), R.layout.home_game_item, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }


    // Returns the stored record for this app, or the given info if none is stored
    public AppInfo down(AppInfo info) {
        // A DbException is printed and turned into a null return, so callers must handle three
        // outcomes: the stored record, the passed-in object, or null.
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


    /**
     * Both dialog listener classes only dismiss networkTypeDialog, which must already be assigned
     * when either one is clicked.
     */
    class btnOk implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            networkTypeDialog.dismiss();
        }
    }

    class btnQX implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            networkTypeDialog.dismiss();
        }
    }

    @OnClick({R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the holder. handleMessage may only touch views if that thread is the UI thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JSONObject json = null;
                    try {
                        // msg.obj is turned into a string before parsing; if the text cannot be
                        // parsed, the error is printed and the message is dropped.
                        json = new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        int code = json.getInt("code");
                        if (code == 200) {
                            String Discount = json.getJSONObject("data").optString("discount");
                            // Keeps the digits up to one place after the dot: for "8.50", indexOf
                            // gives 1 and substring(0, 3) gives "8.5". With no dot, indexOf is -1
                            // and only the first character is kept.
                            String shortDiscount = Discount.substring(0, Discount.indexOf(".") + 2);
                            // The hide test compares the full value, not the shortened one, so
                            // only an exact "10.0" hides the label.
                            if (Discount.equals("10.0")) {
                                homen_item_discount.setVisibility(View.GONE);
                            } else {
                                homen_item_discount.setVisibility(View.VISIBLE);
                                homen_item_discount.setText(shortDiscount + "折");
                            }
                        }
                    } catch (JSONException e) {
                        ToastUtil.showToast("网络异常");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    private boolean locked = true;

    /**
     * Handles only what == 2; any other message code is ignored.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };


}
