/*
 * Shows the logged-in user's VIP profile and a swipeable pager with one page per VIP level.
 * onCreate binds the views, styles the pager and attaches the page listener, then posts a
 * user-info request whose reply arrives in handler. handler fills the header and builds two
 * parallel lists of the same length: the VIPBean list read by the page listener, and the fragment
 * list handed to MyPrivilegeAdapter. The two lists stay null until a successful reply, and the
 * pager has no adapter until then, so the listener cannot fire before list exists.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.VIPBean;
import com.bribelor.huiwanchongya.dialog.VIPExplainDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.fragment.my.MyPrivilegeFragment;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Level thresholds and names come from the two switch tables at the bottom, not from the server;
 * only the user's level, progress and per-level icons come from the reply.
 */
public class MyPrivilegeActivity2 extends BaseActivity {

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_vip_rank)
    TextView tvVipRank;
    @BindView(R.id.tv_chong_zhi)
    TextView tvChongZhi;
    @BindView(R.id.tv_sheng_ji)
    TextView tvShengJi;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_more)
    TextView tvMore;

    /**
     * Holds one VIPBean per pager page, in page order; index i is level i.
     */
    private List<VIPBean> list;
    private List<Fragment> fragmentList;
    @BindView(R.id.tou_bar)
    ImageView tou_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privilege2);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * With clipToPadding off, the 45-pixel side padding (3*15) lets the neighbouring pages show at
     * the edges, separated by the margin from the viewpager_margin dimension.
     */
    private void initView() {
        Utils.initActionBarPosition(this, tou_bar);

        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpager_margin));
        viewPager.setClipToPadding(false);
        viewPager.setPadding(3*15, 0, 3*15, 0);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both labels always show the level of the selected page, so swiping to page 4
                // sets them to "v4".
                VIPBean vipBean = list.get(position);
                tvChongZhi.setText("v" + vipBean.vip_level);
                tvShengJi.setText("v" + vipBean.vip_level);
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    private void initData() {

        // Without a logged-in user no request is sent, and the pager stays empty.
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_uuid", userInfo.uid);
            params.put("token", userInfo.token);
            HttpCom.POST(handler, "https://api.app.example/app.php/v3.user/getUserInfo", params, false);
        }
    }

    //----------个人信息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 are parsed; any other value is ignored.
            if (msg.what == 1) {
                Log.e("获取用户个人信息", msg.obj.toString());
                try {
                    JSONObject objInfo = new JSONObject(msg.obj.toString());
                    // getJSONObject throws when "data" is missing, so such a reply goes straight
                    // to the catch block even before code is checked.
                    JSONObject objInfoData = objInfo.getJSONObject("data");
                    int code = objInfo.getInt("code");
                    if (code == 1) {

                        String nickName = objInfoData.optString("nick_name");
                        String headURL = objInfoData.optString("header_img_url");
                        String vipTitle = objInfoData.optString("vip_level_name");
                        String vipProcess = objInfoData.optString("vip_progress");
                        String vipNowLevel = objInfoData.optString("vip_now_level");
                        String vipUpLevel = objInfoData.optString("vip_up_level");
                        int vipLevel = objInfoData.optInt("vip_level");
                        JSONArray vipIconArr = objInfoData.optJSONArray("level_image");
                        // optString never returns null, so the empty check is what sends users
                        // without an avatar to the default drawable.
                        if (headURL != null && !headURL.equals("")) {
                            Utils.fillImageGlide(ivUserIcon, headURL);
                        } else {
                            //设置默认的图片
                            ivUserIcon.setImageResource(R.drawable.user_icon_login);
                        }

                        tvNickName.setText(nickName);
                        tvVipRank.setText("v" + vipLevel);
                        tvVipRank.setVisibility(View.VISIBLE);

                        //初始化list
                        list = new ArrayList<>();
                        fragmentList = new ArrayList<>();
                        // 为 0~10 共 11 个级别各建一页
                        for (int i = 0; i < 11; i++) {
                            VIPBean vipBean = new VIPBean();
                            vipBean.vip_level = i;
                            // Every page gets the same progress value, truncated toward zero:
                            // "45.8" becomes 45. A blank or non-numeric value throws here and the
                            // catch block leaves the pager without pages.
                            vipBean.vip_progress = Float.valueOf(vipProcess).intValue();
                            // optString on the icon array returns an empty string when the array
                            // is shorter than 11. A missing level_image array makes vipIconArr
                            // null, which throws and is caught below.
                            vipBean.vip_icon = vipIconArr.optString(i);
                            // Each page carries its own threshold and the next one. For i = 0 that
                            // is 0 and 30; for i = 9 it is 390000 and 1000000; for i = 10 both are
                            // 1000000.
                            vipBean.vip_up_level = getVipProgress(i);
                            vipBean.vip_level_name = getVipProgressName(i);
                            vipBean.vip_next_level = getVipProgress(i + 1);
                            vipBean.current_level_int = vipLevel;
                            // Only the page whose index equals the server's level is marked
                            // current.
                            if (vipLevel == i) {
                                vipBean.current_level = true;
                            } else {
                                vipBean.current_level = false;
                            }
                            list.add(vipBean);
                            fragmentList.add(new MyPrivilegeFragment(vipBean));
                        }

                        MyPrivilegeAdapter myPrivilegeAdapter =
                                new MyPrivilegeAdapter(getSupportFragmentManager(), fragmentList);
                        viewPager.setAdapter(myPrivilegeAdapter);
                        // The adapter must be set before this call, otherwise there is no page to
                        // select; the pager opens on the user's own level.
                        viewPager.setCurrentItem(vipLevel);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @OnClick({R.id.layout_chong_zhi, R.id.layout_sheng_ji,
            R.id.iv_back})
    public void onViewClicked(View view) {
        // The recharge and upgrade rows open the same dialog, telling it apart only by the type
        // string "1" or "2".
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_chong_zhi:
                //----------充值
                showGiftInfo("1");
                break;
            case R.id.layout_sheng_ji:
                //----------升级
                showGiftInfo("2");
                break;
        }
    }

    /**
     * A new dialog is created on every click, not reused.
     */
    private void showGiftInfo(String typeArea) {
        VIPExplainDialog vipExplainDialog = new VIPExplainDialog(MyPrivilegeActivity2.this, R.style.MillionDialogStyle);
        vipExplainDialog.setData(typeArea);
        vipExplainDialog.show();
    }

    Handler handlerVipImage = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtils.loger("特权vip图片:", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONArray arrayData = obj.optJSONArray("data");
                    if (arrayData != null && arrayData.length() > 0) {
                        for (int i = 0; i < arrayData.length(); i++) {
                            String imgTemp = arrayData.optString(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    //升级到vip需要的金额
    private int getVipProgress(int position) {
        int progress = 1000000;
        switch (position) {
            case 1:
                progress = 30;
                break;
            case 2:
                progress = 200;
                break;
            case 3:
                progress = 1000;
                break;
            case 4:
                progress = 3000;
                break;
            case 5:
                progress = 7000;
                break;
            case 6:
                progress = 18000;
                break;
            case 7:
                progress = 50000;
                break;
            case 8:
                progress = 120000;
                break;
            case 9:
                progress = 390000;
                break;
            case 10:
            case 11:
                break;
            default:
                progress = 0;
                break;
        }
        return progress;
    }

    /**
     * Any position outside 1 to 10, including 0, keeps the initial name.
     */
    private String getVipProgressName(int position) {
        String vipProcessName = "初入江湖";
        switch (position) {
            case 1:
                vipProcessName = "初学乍练";
                break;
            case 2:
                vipProcessName = "小试牛刀";
                break;
            case 3:
                vipProcessName = "略有小成";
                break;
            case 4:
                vipProcessName = "轻车熟路";
                break;
            case 5:
                vipProcessName = "青出于蓝";
                break;
            case 6:
                vipProcessName = "炉火纯青";
                break;
            case 7:
                vipProcessName = "出神入化";
                break;
            case 8:
                vipProcessName = "傲视群雄";
                break;
            case 9:
                vipProcessName = "登峰造极";
                break;
            case 10:
                vipProcessName = "独一无二";
                break;
            default:
                break;
        }
        return vipProcessName;
    }

    /**
     * Pages are the prebuilt fragments from the list passed in, so the page count always equals
     * that list's size.
     */
    public class MyPrivilegeAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragment_list;

        public MyPrivilegeAdapter(@NonNull FragmentManager fm, List<Fragment> fragment_list) {
            super(fm);
            this.fragment_list = fragment_list;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance; no fragment is created here.
            return fragment_list.get(i);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }
    }
}
