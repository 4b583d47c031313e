package com.bribelor.huiwanchongya.ui.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.diy.activity.CouponActivity;
import com.bribelor.huiwanchongya.diy.activity.MyBribeLorBiActivity;
import com.bribelor.huiwanchongya.diy.activity.MyWalletActivity;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.mine.EditActivity2;
import com.bribelor.huiwanchongya.ui.activity.my.AboutUsActivity1;
import com.bribelor.huiwanchongya.ui.activity.my.BuyOrderActivity;
import com.bribelor.huiwanchongya.ui.activity.my.FeedbackActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCommodityActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyGameActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyGiftActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyInviteActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyPrivilegeActivity2;
import com.bribelor.huiwanchongya.ui.activity.my.NewsActivity;
import com.bribelor.huiwanchongya.ui.activity.my.NormalQuestionActivity;
import com.bribelor.huiwanchongya.ui.activity.my.PayRecordActivity;
import com.bribelor.huiwanchongya.ui.activity.my.QuestionnaireActivity;
import com.bribelor.huiwanchongya.ui.activity.my.SellOrderActivity;
import com.bribelor.huiwanchongya.ui.activity.my.SetActivity;
import com.bribelor.huiwanchongya.ui.adapter.main.mine.MineItemAdapter;
import com.bribelor.huiwanchongya.ui.adapter.main.mine.MineItemBean;
import com.bribelor.huiwanchongya.utils.BigDecimalHelper;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.ActivityUtils;
import com.bribelor.huiwanchongya.utils.shadowutils.DialogUtils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.shadowutils.ViewUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.GlideRoundImage;
import com.bribelor.huiwanchongya.view.shadowviews.HoriProgressView;
import com.bribelor.huiwanchongya.view.shadowviews.MineItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.ActivenumObserver;
import manager.AtmenumObserver;
import manager.DownloadManager;
import manager.NoticenumObserver;
import manager.OrdernumObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MineFragment extends BaseFragment implements View.OnClickListener,NoticenumObserver, ActivenumObserver,OrdernumObserver, AtmenumObserver {

    private final String TAG = "MineFragment";
    private View view;
    private ImageView inviteBanner;
    RecyclerView mine_table_1_rv;
    RecyclerView mine_table_2_rv;
    private List<MineItemBean> list1 = new ArrayList<>();
    private List<MineItemBean> list2 = new ArrayList<>();
    private MineItemAdapter adapter1;
    private MineItemAdapter adapter2;
    RelativeLayout mine_user_bi_rl;
    ImageView mine_user_icon_iv;
    LinearLayout mine_user_unlogin_rl;
    RelativeLayout mine_user_login_rl;
    TextView mine_user_name_tv;
    TextView mine_user_level_text_tv;
    TextView mine_user_level_up_text_tv;
    HoriProgressView user_experience_pb;
    TextView user_experience_current_tv;
    TextView user_experience_max_tv;
    TextView user_vip_level_tv;
    ImageView mine_user_setting_iv;
    RelativeLayout mine_user_mywallet_rl;
    ImageView mine_user_level_icon_iv;

    LinearLayout user_main_bg_ll;

    /**
     * This is a snapshot taken when the fragment is built. getUser and the user info reply replace
     * it.
     */
    private UserInfo userInfo = Utils.getLoginUser();
    /**
     * These are per-list page counters, reset to 1 on every refresh.
     */
    private int limit1 = 1,limit2 = 1,limit3 = 1,limit4 = 1;
    public static DbManager db;

    public static MineFragment getDefault() {
        return new MineFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout params declared on the layout's root are not applied.
        view = inflater.inflate(R.layout.fragment_mine,null);
        setStateBar(true,-1);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // db is static and shared by all instances. It is fetched once and reused by the delete
        // and save calls.
        if (db == null){
            db = DbUtils.getDB();
        }
        inviteBanner = (ImageView) view.findViewById(R.id.mine_invite_banner);
        inviteBanner.setOnClickListener(this);

        adapter1 = new MineItemAdapter(getContext(),list1);
        mine_table_1_rv = view.findViewById(R.id.mine_table_1_rv);
        // Both grids show three items per row and never scroll vertically on their own.
        mine_table_1_rv.setLayoutManager(new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mine_table_1_rv.addItemDecoration(new MineItemDecoration(getContext(),2,0xFFF9F9F9,3));

        mine_table_1_rv.setAdapter(adapter1);

        adapter1.setOnItemClickListener((adapter, v, position) -> {
            Click1(position);
        });

        adapter2 = new MineItemAdapter(getContext(),list2);

        mine_table_2_rv = view.findViewById(R.id.mine_table_2_rv);
        mine_table_2_rv.setLayoutManager(new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mine_table_2_rv.addItemDecoration(new MineItemDecoration(getContext(),2,0xFFF9F9F9,3));

        adapter2.setOnItemClickListener((adapter, v, position) -> Click2(position));

        mine_table_2_rv.setAdapter(adapter2);

        mine_user_bi_rl = (RelativeLayout) view.findViewById(R.id.mine_user_bi_rl);

        mine_user_icon_iv = (ImageView) view.findViewById(R.id.mine_user_icon_iv);

        mine_user_unlogin_rl = (LinearLayout) view.findViewById(R.id.mine_user_unlogin_rl);
        mine_user_login_rl = (RelativeLayout) view.findViewById(R.id.mine_user_login_rl);

        user_money_rl = (RelativeLayout) view.findViewById(R.id.user_money_rl);

        mine_user_name_tv = (TextView) view.findViewById(R.id.mine_user_name_tv);
        mine_user_level_text_tv = (TextView) view.findViewById(R.id.mine_user_level_text_tv);
        mine_user_level_up_text_tv = (TextView) view.findViewById(R.id.mine_user_level_up_text_tv);
        user_experience_current_tv = (TextView) view.findViewById(R.id.user_experience_current_tv);
        user_experience_max_tv = (TextView) view.findViewById(R.id.user_experience_max_tv);
        user_vip_level_tv = (TextView) view.findViewById(R.id.user_vip_level_tv);
        user_experience_pb = (HoriProgressView) view.findViewById(R.id.user_experience_pb);

        mine_user_setting_iv =  (ImageView) view.findViewById(R.id.mine_user_setting_iv);
        mine_user_setting_iv.setOnClickListener(this);

        mine_user_mywallet_rl = (RelativeLayout) view.findViewById(R.id.mine_user_mywallet_rl);
        mine_user_mywallet_rl.setOnClickListener(this);
        mine_user_bi_rl.setOnClickListener(this);

        mine_user_level_icon_iv = (ImageView) view.findViewById(R.id.mine_user_level_icon_iv);
        user_main_bg_ll = (LinearLayout) view.findViewById(R.id.user_main_bg_ll);

        user_money_count_tv = (TextView) view.findViewById(R.id.user_money_count_tv);
        user_bi_count_tv = (TextView) view.findViewById(R.id.user_bi_count_tv);

        user_login_click_rl = view.findViewById(R.id.user_login_click_rl);
        user_login_click_rl.setOnClickListener(v -> {
            ActivityUtils.startActivityWithLogin(getContext(), MyPrivilegeActivity2.class);
        });

        mine_user_icon_iv.setOnClickListener(v -> {
            ActivityUtils.startActivityWithLogin(getContext(), EditActivity2.class);
        });


        String[] icon_names_1 = getResources().getStringArray(R.array.mine_item_icons1);
        String[] titles_1 = getResources().getStringArray(R.array.mine_item_title1);

        String[] icon_names_2 = getResources().getStringArray(R.array.mine_item_icons2);
        String[] titles_2 = getResources().getStringArray(R.array.mine_item_title2);

        // Position i of each icon array is paired with the same index of its title array. A title
        // array shorter than its icon array throws. The array order must match the cases in Click1
        // and Click2.
        list1.clear();
        for (int i=0 ;i<icon_names_1.length ;i++){
            MineItemBean mineItemBean = new MineItemBean();
            mineItemBean.setIconName(icon_names_1[i]);
            mineItemBean.setTitle(titles_1[i]);
            list1.add(mineItemBean);
        }
        adapter1.replaceData(list1);

        list2.clear();
        for (int i=0 ;i<icon_names_2.length ;i++){
            MineItemBean mineItemBean = new MineItemBean();
            mineItemBean.setIconName(icon_names_2[i]);
            mineItemBean.setTitle(titles_2[i]);
            list2.add(mineItemBean);
        }
        adapter2.replaceData(list2);

    }

    @Override
    public void initData() {

    }

    private void initUserInfo(){
        if (OtherUtil.isEmpty(userInfo)){//未登录状态
            unloginShow();
        }else {//登录
            loginShow();
        }
    }

    /**
     * This assumes userInfo is non-null. An empty avatar URL falls back to the default login icon.
     */
    private void loginShow(){
        if (OtherUtil.isNotEmpty(userInfo.tou)){
            Glide.with(x.app()).load(userInfo.tou).transform(new GlideRoundImage()).into(mine_user_icon_iv);
        }else {
            mine_user_icon_iv.setImageResource(R.drawable.user_icon_login);
        }
        user_main_bg_ll.setBackgroundResource(R.drawable.fragment_mine_title_bg);
        mine_user_unlogin_rl.setVisibility(View.GONE);
        mine_user_login_rl.setVisibility(View.VISIBLE);
        user_money_rl.setVisibility(View.VISIBLE);
        mine_user_name_tv.setText(userInfo.nickname);
        mine_user_level_text_tv.setText(userInfo.vip_level_name);

        int vip_up_level = userInfo.vip_up_level;
        int vip_progress = BigDecimalHelper.format(userInfo.vip_progress).intValue();

        // The points still needed are vip_up_level minus vip_progress. For example, 120 - 30 gives
        // "仅需90点…".
        mine_user_level_up_text_tv.setText("仅需"+(vip_up_level-vip_progress)+"点成长值就可以升级了");
        user_experience_current_tv.setText(""+vip_progress);
        user_experience_max_tv.setText("/"+vip_up_level);
        // Multiply before dividing so integer division does not drop the result to 0. For example,
        // 30 * 100 / 120 = 25 percent. A vip_up_level of 0 or less shows 0 instead of dividing by
        // zero.
        user_experience_pb.setCurrentDegree(vip_up_level>0?vip_progress*100/vip_up_level:0);

        user_vip_level_tv.setText("V"+userInfo.vip_level);
        // The level icon is looked up by name. For example, vip_level 3 looks for the drawable
        // "vip_3".
        mine_user_level_icon_iv.setImageResource(ViewUtil.getIdByName(getContext(),"drawable","vip_"+userInfo.vip_level));

        // user_money_count_tv is left to the getMoney reply: handlerMoney writes balance plus profit.
        user_bi_count_tv.setText(""+userInfo.point);
    }

    private void unloginShow(){
        mine_user_icon_iv.setImageResource(R.drawable.user_icon_unlogin);
        user_main_bg_ll.setBackgroundResource(R.drawable.welfare_head_bg);
        mine_user_unlogin_rl.setVisibility(View.VISIBLE);
        mine_user_login_rl.setVisibility(View.GONE);
        user_money_rl.setVisibility(View.GONE);
    }

    /**
     * Observers are registered before refresh so the count updates triggered by refresh reach this
     * fragment. onPause removes them again.
     */
    @Override
    public void onResume() {

        // 添加监听者（注册通知红点）
        instance.addNoticenumObserver(this);
        instance.addActivenumObserver(this);
        instance.addOrdernumObserver(this);
        instance.addAtmenumObserver(this);

        refresh();
        getMoney();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mine_table_1_rv != null){
            // The 300 ms delay gives the first grid time to lay out its children. Without them,
            // showGuideView finds nothing to highlight.
            mine_table_1_rv.postDelayed(()->{
                showGuideView();
            },300);
        }
    }

    DownloadManager instance = DownloadManager.getInstance();
    /**
     * Until a user info reply sets it, "1" is what the wallet screen receives.
     */
    String balanceStatus = "1";
    /**
     * The login user is re-read from storage on every refresh. Without a login, the logged-out
     * header is drawn at once and no request is made.
     */
    private void getUser(){
        userInfo = Utils.getLoginUser();
        if (userInfo!=null){
            Map<String,String> headerMap = new HashMap<>();
            headerMap.put("user_uuid",userInfo.uid);
            headerMap.put("token",userInfo.token);
            HttpCom.POST(handler, "https://api.example/app.php/v3.user/getUserInfo", headerMap,false);
        }else {
            unloginShow();
        }
    }
    /**
     * Nothing is requested when logged out, and the money text keeps its current value.
     */
    private void getMoney(){
        UserInfo loginUser = Utils.getLoginUser();
        Map<String,String> headerMap = new HashMap<>();
        if (loginUser!=null){
            headerMap.put("user_uuid",loginUser.uid);
            headerMap.put("token",loginUser.token);
            HttpCom.POST(handlerMoney, "https://api.example/app.php/v3.user/getMoney", headerMap,false);
        }
    }

    Handler handlerMoney = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1://服务器返回的数据处理
                    Log.e("获取余额返回的json", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String balance = jsonObject.optJSONObject("data").optString("balance");
                        Double balance_d = Double.valueOf(balance);
                        Double profit_d = Double.valueOf(jsonObject.optJSONObject("data").optString("profit"));

                        // The shown amount is balance plus profit, kept to two decimals. For
                        // example, 12.5 and 3.25 show "15.75", and 10 and 0 show "10.00". A
                        // missing "data" object or a non-numeric value throws here, and the catch
                        // shows the failure toast.
                        Double all_balance = profit_d+balance_d;
                        DecimalFormat df = new DecimalFormat("0.00");
                        String balance_string = df.format(all_balance);
                        user_money_count_tv.setText(balance_string);
                    } catch (Exception e) {
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("签到解析异常", "获取余额失败！数据解析异常");
                    }
                    break;


            }

        }
    };


    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    Log.e("MyFragment获取用户个人信息", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // getJSONObject throws when "data" is absent, so such a reply changes
                        // nothing except the header redraw at the end.
                        JSONObject data_object = jsonObject.getJSONObject("data");
                        // The value is thrown away, but getInt throws if "code" is missing or not
                        // numeric. That skips the whole update and the save below.
                        jsonObject.getInt("code");
                        if (userInfo!=null) {

                            userInfo.nickname = data_object.optString("nick_name");
                            userInfo.balance = data_object.optString("balance");
                            userInfo.tou = data_object.optString("header_img_url");
                            userInfo.account = data_object.optString("account");
                            userInfo.vip_level = data_object.optInt("vip_level");
                            userInfo.vip_level_name = data_object.optString("vip_level_name");
                            userInfo.vip_level_url = data_object.optString("vip_level_url");
                            userInfo.vip_progress = data_object.optString("vip_progress");

                            userInfo.vip_now_level = data_object.optInt("vip_now_level");
                            userInfo.vip_up_level = data_object.optInt("vip_up_level");

                            userInfo.point = data_object.optInt("point");
                            userInfo.hx_id = data_object.optString("hx_id");
                            userInfo.share_start_time = data_object.optLong("share_start_time");
                            userInfo.share_end_time = data_object.optLong("share_end_time");
                        }
                        balanceStatus = data_object.optString("balance_status");
                        DbUtils.getDB().saveOrUpdate(userInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.e("MyFragment获取用户个人信息", "网络失败");
                    break;
                // On what 111 every stored UserInfo row is deleted and the field is cleared.
                // initUserInfo below then draws the logged-out header.
                case 111:
                    Log.e("获取用户个人信息111", msg.toString());
                    try {
                        DbUtils.getDB().delete(UserInfo.class);
                        userInfo = null;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    Log.e("获取用户个人信息default", msg.what + "   " + msg.toString());
                    break;
            }
            // This runs after every message, including network failure and unknown codes. The
            // header always reflects whatever userInfo holds at that point.
            initUserInfo();

        }
    };

    private void Click1(int position){
        Utils.getLoginUser();
        switch (position){
            case 0:
                ActivityUtils.startActivity(getContext(), NewsActivity.class);
                break;
            case 1:
                ActivityUtils.startActivityWithLogin(getContext(), MyCustomerActivity.class);
                break;
            case 2:
                ActivityUtils.startActivityWithLogin(getContext(), MyGameActivity.class);
                break;
            case 3:
                ActivityUtils.startActivityWithLogin(getContext(), MyGiftActivity.class);
                break;
            case 4:
                ActivityUtils.startActivityWithLogin(getContext(), CouponActivity.class);
                break;
            case 5:
                ActivityUtils.startActivityWithLogin(getContext(), PayRecordActivity.class);
                break;
            case 6:
                ActivityUtils.startActivityWithLogin(getContext(), MyCommodityActivity.class);
                break;
            case 7:
                ActivityUtils.startActivityWithLogin(getContext(), SellOrderActivity.class);
                break;
            case 8:
                ActivityUtils.startActivityWithLogin(getContext(), BuyOrderActivity.class);
                break;
        }
    }

    private void Click2(int position){
        UserInfo loginUser = Utils.getLoginUser();
        switch (position){
            case 0:
                // This request is sent without login headers. Its reply opens the group dialog.
                HashMap<String, String> headerMap_xiaolantian = new HashMap<>();
                HttpCom.POST(handlerDeploy, "https://api.example/app.php/down/getAboutUs", headerMap_xiaolantian,false);
                break;
            case 1:
                ActivityUtils.startActivityWithLogin(getContext(), MyInviteActivity.class);
                break;
            case 2:
                // Survey and feedback check the login here and open LoginActivity directly when
                // there is none.
                if (loginUser!=null){
                    Map<String,String> headerMap = new HashMap<>();
                    headerMap.put("token",loginUser.token);
                    headerMap.put("user_uuid",loginUser.uid);
                    HttpCom.POST(handlerWeb,"https://api.example/app.php/v3.user/getAskPaper",headerMap,false);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 3:
                if (loginUser != null) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class).putExtra("fk_resource", 1));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 4:
                ActivityUtils.startActivity(getContext(), NormalQuestionActivity.class);
                break;
            case 5:
                ActivityUtils.startActivity(getContext(), AboutUsActivity1.class);
                break;
        }
    }

    /**
     * 查询是否开启新客服，开启则打开新客服
     * @param info
     * @param context
     */
    public void connectNewCustomerService(UserInfo info,Context context){
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token",info.token);
        headerMap.put("user_uuid",info.uid);
        HttpCom.POST(new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    String status = null;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        status = data == null ? "" : data.optString("chat");
                        if("1".equals(status)){
                            NewCustomerServiceUtils.getInstance().newCustomerService(context, 3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },"https://api.example/app.php/v3.user/getChatValue", headerMap,false);
    }

    TextView user_money_count_tv;
    TextView user_bi_count_tv;
    RelativeLayout user_money_rl;
    RelativeLayout user_login_click_rl;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mine_invite_banner:
                ActivityUtils.startActivityWithLogin(getContext(), MyInviteActivity.class);
                break;
            case R.id.mine_user_setting_iv:
                ActivityUtils.startActivity(getContext(), SetActivity.class);
                break;
            case R.id.mine_user_mywallet_rl:
                // The wallet opens with the balance_status from the latest user info reply.
                ActivityUtils.startActivityWithLogin(getContext(), MyWalletActivity.class,"balanceStatus",balanceStatus);
                break;
            case R.id.mine_user_bi_rl:
                ActivityUtils.startActivity(getContext(), MyBribeLorBiActivity.class);
                break;
        }
    }

    /************************************************************************************************/
    /***********************************通知角标****************************************************/
    /************************************************************************************************/
    private Handler handlernotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    try {
                        Log.e("MyFragment", "通知数据："+msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Each reply builds a fresh list, so only rows from the latest page are
                        // saved.
                        noticeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // An empty "data" array saves nothing, but the count is still re-read so
                        // the badge updates.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NoticeActiveBean noticeBean = new NoticeActiveBean();
                                noticeBean.id = jsonArray.getJSONObject(i).optInt("id");
                                noticeBean.content = jsonArray.getJSONObject(i).optString("content");
                                noticeBean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                noticeBean.title = jsonArray.getJSONObject(i).optString("title");
                                noticeBean.type = jsonArray.getJSONObject(i).optInt("type");
                                noticeBean.time = jsonArray.getJSONObject(i).optInt("time");
                                noticeBean.status =jsonArray.getJSONObject(i).optInt("is_read");
                                noticeList.add(noticeBean);
                            }
                            //保存数据
                            db.saveOrUpdate(noticeList);
                        }
                        //通知
                        instance.getNoticeNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    Log.e("MyFragment通知数据", "网络失败");
                    break;
            }

        }
    };
    private Handler handlerActive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    try {
                        Log.e("MyFragment", "活动数据："+msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        activeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NoticeActiveBean activeBean = new NoticeActiveBean();
                                activeBean.id = jsonArray.getJSONObject(i).optInt("id");
                                activeBean.content = jsonArray.getJSONObject(i).optString("content");
                                activeBean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                activeBean.title = jsonArray.getJSONObject(i).optString("title");
                                activeBean.type = jsonArray.getJSONObject(i).optInt("type");
                                activeBean.time = jsonArray.getJSONObject(i).optInt("time");
                                activeBean.status =jsonArray.getJSONObject(i).optInt("is_read");
                                activeList.add(activeBean);
                            }
                            //保存数据
                            db.saveOrUpdate(activeList);
                        }
                        //活动
                        instance.getActiveNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    Log.e("MyFragment活动数据", "网络失败");
                    break;
            }

        }
    };
    private Handler handlerOrderNotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    try {
                        Log.e("MyFragment", "订单通知："+msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        orderNoticeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderNoticeBean orderNoticeBean = new OrderNoticeBean();
                                orderNoticeBean.id = jsonArray.getJSONObject(i).optInt("id");
                                orderNoticeBean.content = jsonArray.getJSONObject(i).optString("content");
                                orderNoticeBean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                orderNoticeBean.title = jsonArray.getJSONObject(i).optString("title");
                                orderNoticeBean.type = jsonArray.getJSONObject(i).optInt("type");
                                orderNoticeBean.time = jsonArray.getJSONObject(i).optInt("time");
                                orderNoticeBean.is_read = jsonArray.getJSONObject(i).optInt("is_read");
                                orderNoticeList.add(orderNoticeBean);
                            }
                            //保存数据
                            db.saveOrUpdate(orderNoticeList);
                        }
                        //订单通知
                        instance.getOrderNum();
                    } catch (Exception e) {
                        Log.e("MyFragment订单通知解析异常：",e.getMessage());
                    }
                    break;

                case 2:
                    Log.e("MyFragment订单通知", "网络失败");
                    break;
            }

        }
    };
    private Handler handlerAtme = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理

                    try {
                        Log.e("MyFragment", "@我数据："+msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        atMeList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                AtMeBean atMeBean = new AtMeBean();
                                atMeBean.id = jsonArray.getJSONObject(i).optInt("id");
                                atMeBean.content = jsonArray.getJSONObject(i).optString("content");
                                atMeBean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                atMeBean.title = jsonArray.getJSONObject(i).optString("title");
                                atMeBean.type = jsonArray.getJSONObject(i).optInt("type");
                                atMeBean.time = jsonArray.getJSONObject(i).optInt("time");
                                atMeBean.status =jsonArray.getJSONObject(i).optInt("is_read");
                                atMeList.add(atMeBean);
                            }

                            //保存数据
                            db.saveOrUpdate(atMeList);
                        }
                        //@我
                        instance.getAtmeNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    Log.e("MyFragment@我数据", "网络失败");
                    break;
            }

        }
    };

    private int noticeNum = 0;
    private int activeNum = 0;
    private int orderNum = 0;
    private int atmeNum = 0;
    private int commentNum = 0;
    private int commodityNum = 0;

    private List<NoticeActiveBean> noticeList;
    private List<NoticeActiveBean> activeList;
    private List<OrderNoticeBean> orderNoticeList;
    private List<AtMeBean> atMeList;

    public void refresh(){
        //清数据库，重新加载数据
        initNoticeData();
        initActiveData();
        initAtmeData();
        initOrderNoticeData();
        getUser();
        UserInfo userInfo1 = Utils.getLoginUser();
        if (userInfo1!=null){
            Map<String,String> headerMap = new HashMap<>();
            headerMap.put("user_uuid",userInfo1.uid);
            headerMap.put("token",userInfo1.token);
            HttpCom.POST(handlerComment, "https://api.example/app.php/v3.user/myAllNewCommentNum",headerMap,false);
            HttpCom.POST(handlerCommodity, "https://api.example/app.php/v3.user/getOneBusinessArticle",headerMap,false);
            // The new customer service unread count is fetched only when "chat" is "1". Otherwise
            // badge 1 is left as it is.
            HttpCom.POST(new Handler(){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == 1){
                        String status = null;
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.optJSONObject("data");
                            status = data == null ? "" : data.optString("chat");
                            if("1".equals(status)){
                                setNewCusMesCount(userInfo1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            },"https://api.example/app.php/v3.user/getChatValue", headerMap,false);
        }else {
            // 未登录时评论数和交易数不计入
            setMsgCount(noticeNum+activeNum+orderNum+atmeNum+0+0);
        }
    }

    /**
     * 获取通知
     */
    private void initNoticeData() {
        /*初始化数据*/
        try {
            // Local notices (type 0) are wiped before page 1 is fetched. get*Num then runs so the
            // badge drops to 0 until the reply saves new rows. The wipe happens even when logged
            // out, which leaves the count at 0.
            db.delete(NoticeActiveBean.class, WhereBuilder.b("type","=",0));
            instance.getNoticeNum();//清数据显示0
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Only the first page is ever requested; the counter is sent as "p".
        limit1=1;
        UserInfo loginUser = Utils.getLoginUser();
        Map<String,String> headerMap = new HashMap<>();
        if (loginUser!=null){
            headerMap.put("user_uuid",loginUser.uid);
            headerMap.put("token",loginUser.token);
            headerMap.put("p",""+limit1);
            HttpCom.POST(handlernotice, "https://api.example/app.php/v3.user/getMessages",headerMap,false);
        }
    }

    /**
     * 清数据库，重新加载数据
     */
    private void initActiveData() {
        /*初始化数据*/
        try {
            // Same pattern for activity rows (type 1). They share the NoticeActiveBean table with
            // notices, so the delete is filtered by type.
            db.delete(NoticeActiveBean.class, WhereBuilder.b("type","=",1));
            instance.getActiveNum();//清数据显示0
        } catch (DbException e) {
            e.printStackTrace();
        }
        limit2=1;

        UserInfo loginUser = Utils.getLoginUser();
        Map<String,String> headerMap = new HashMap<>();
        if (loginUser!=null){
            headerMap.put("user_uuid",loginUser.uid);
            headerMap.put("token",loginUser.token);
            headerMap.put("p",""+limit2);
            HttpCom.POST(handlerActive, "https://api.example/app.php/v3.user/getActive",headerMap,false);
        }
    }

    private void initOrderNoticeData() {
        try {
            // Same pattern for order notices (type 3).
            db.delete(OrderNoticeBean.class, WhereBuilder.b("type","=",3));
            instance.getOrderNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        limit3=1;
        UserInfo loginUser = Utils.getLoginUser();
        Map<String,String> headerMap = new HashMap<>();
        if (loginUser!=null){
            headerMap.put("user_uuid",loginUser.uid);
            headerMap.put("token",loginUser.token);
            headerMap.put("p",""+limit3);
            HttpCom.POST(handlerOrderNotice, "https://api.example/app.php/v3.user/getOrderArticles",headerMap,false);
        }
    }

    /**
     * Once paused, the fragment stops receiving count changes until the next onResume registers it
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        instance.deleteNoticenumObserver(this);//删除监听者（删除通知红点）
        instance.deleteActivenumObserver(this);//删除监听者（删除活动通知红点）
        instance.deleteOrdernumObserver(this);//删除监听者（删除订单通知红点）
        instance.deleteAtmenumObserver(this);//删除监听者（删除@我通知红点）
    }


    /**
     * @我
     */
    private void initAtmeData() {
        /*初始化数据*/
        try {
            // The @me table is cleared completely, with no type filter.
            db.delete(AtMeBean.class);
            instance.getAtmeNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        limit4 = 1;
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser!=null){
            Map<String,String> headerMap = new HashMap<>();
            headerMap.put("user_uuid",loginUser.uid);
            headerMap.put("token",loginUser.token);
            headerMap.put("p",""+limit4);
            HttpCom.POST(handlerAtme, "https://api.example/app.php/v3.user/opinionReply",headerMap,false);
        }
    }

    @Override
    public void onAtmenumChanged(int atmeNum) {//@我通知数量
        //设置角标
        this.atmeNum = atmeNum;
        int allActivenum = noticeNum+activeNum+orderNum+this.atmeNum+commentNum+commodityNum;
        Log.e("allActivenum:444444",allActivenum +"--->notice_num:"+noticeNum+"--->active_num"+activeNum+"--->order_num"+orderNum+"--->atme_num"+this.atmeNum+"--->commodity_num"+commodityNum);
        setMsgCount(allActivenum);
    }

    @Override
    public void onOrdernumChanged(int orderNum) {//订单通知数量
        //设置角标

        this.orderNum = orderNum;
        int allActivenum = noticeNum+activeNum+this.orderNum+atmeNum+commentNum+commodityNum;
        Log.e("allActivenum:3333333",allActivenum +"--->notice_num:"+noticeNum+"--->active_num"+activeNum+"--->order_num"+this.orderNum+"--->atme_num"+atmeNum+"--->commodity_num"+commodityNum);
        setMsgCount(allActivenum);
    }

    @Override
    public void onActivenumChanged(int activeNum) {//活动通知数量
        //设置角标
        this.activeNum = activeNum;
        int allActivenum = noticeNum+this.activeNum+orderNum+atmeNum+commentNum+commodityNum;
        Log.e("allActivenum:222222",allActivenum +"--->notice_num:"+noticeNum+"--->active_num"+this.activeNum+"--->order_num"+orderNum+"--->atme_num"+atmeNum+"--->commodity_num"+commodityNum);
        setMsgCount(allActivenum);
    }

    @Override
    public void onNoticenumChanged(int noticeNum) {//通知个数
        //设置角标
        this.noticeNum = noticeNum;
        // Each observer callback replaces only its own count and re-sums all six. For example,
        // notice 2 + active 1 + order 0 + @me 3 + comment 4 + trade 0 = 10.
        int allActivenum = this.noticeNum+activeNum+orderNum+atmeNum+commentNum+commodityNum;
        Log.e("allActivenum:111111",allActivenum +"--->notice_num:"+this.noticeNum+"--->active_num"+activeNum+"--->order_num"+orderNum+"--->atme_num"+atmeNum+"--->commodity_num"+commodityNum);
        setMsgCount(allActivenum);
    }


    /**
     * 回复我的评论消息数
     */
    Handler handlerComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    LogUtils.loger("回复我的评论消息数:",msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A reply without a "data" object throws here and shows the failure toast.
                        // commentNum keeps its old value.
                        int num = jsonObject.optJSONObject("data").optInt("num");
                        commentNum = num;
                        int allActivenum = noticeNum+activeNum+orderNum+atmeNum+commentNum+commodityNum;
                        setMsgCount(allActivenum);
                    } catch (Exception e) {
                        ToastUtil.showToast("回复我的评论消息数失败！");
                        Log.e(TAG, "回复我的评论消息数失败！数据解析异常");
                    }
                    break;
            }
        }
    };

    /**
     * 交易通知接口
     */
    Handler handlerCommodity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    LogUtils.loger(TAG,"交易通知消息数:"+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        int code = jsonObject.optInt("code");
                        // The trade count changes only when code is 1. Other codes keep the
                        // previous count in the sum.
                        if (code==1){
                            int num = data.optInt("num");
                            commodityNum = num;
                            int allActivenum = noticeNum+activeNum+orderNum+atmeNum+commentNum+commodityNum;
                            setMsgCount(allActivenum);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "交易通知消息数失败！数据解析异常");
                    }
                    break;
                default:
                    LogUtils.e(TAG,"交易通知消息数失败！");
                    break;
            }
        }
    };

    /**
     * 新客服未读消息数量
     * @param info
     */
    public void setNewCusMesCount(UserInfo info){
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token",info.token);
        headerMap.put("user_uuid",info.uid);
        HttpCom.POST(new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int num = jsonObject.optJSONObject("data").optInt("num");
                        LogUtils.loger(TAG,"新客服未读消息接口："+msg.obj.toString());
                        setCustomerServiceMsgCount(num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        },"https://api.example/app.php/v3.user/getWoliveUnreadMessages", headerMap,false);
    }

    /**
     * Item 0 of the first grid carries the combined message badge; position 0 opens NewsActivity.
     * list1 is empty until onViewCreated fills it, so replies that arrive earlier are dropped by
     * this size check.
     */
    private void setMsgCount(int allActivenum){
        if (list1.size()>0){
            list1.get(0).setPointCount(allActivenum);
            adapter1.notifyDataSetChanged();
        }
    }
    /**
     * Item 1 of the first grid carries the unread count of the new customer service. It is the
     * same cell that opens MyCustomerActivity and that the guide highlights.
     */
    private void setCustomerServiceMsgCount(int allActivenum){
        if (list1.size()>1){
            list1.get(1).setPointCount(allActivenum);
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * QQ群配置
     */
    Handler handlerDeploy = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://服务器返回的数据处理
                    try {
                        Log.e(TAG, "配置数据" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data_object_xz = jsonObject.optJSONObject("data");
                        String group_id = data_object_xz.optString("groupQQ");
                        String key = data_object_xz.optString("groupKey");
                        showPushGroupDialog(group_id,key);
                    } catch (Exception e) {
                        Log.e("AboutUsActivity", "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
            }

        }
    };

    private void showPushGroupDialog(String group_id, String key) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_xiaolantian_qq_group, null);
        Dialog dialog = DialogUtils.show(getContext(), view, false);
        TextView groupId = (TextView) ViewUtil.find(view, R.id.group_id);
        TextView addGroup = (TextView) ViewUtil.find(view, R.id.add_group);
        LinearLayout dialog_push_bt_ll = (LinearLayout) ViewUtil.find(view, R.id.unclick);
        RelativeLayout dialog_push_rl = (RelativeLayout) ViewUtil.find(view, R.id.click_all);
        groupId.setText("加入QQ群: " + group_id);
        addGroup.setOnClickListener(v -> {
            if (!joinQQGroup(key)) {
                ToastUtil.showToast("未安装手Q或安装的版本不支持");
            }
        });
        dialog_push_rl.setOnClickListener(v -> {
            dialog.cancel();
        });

        // A do-nothing listener makes the inner area clickable. Taps on it are consumed and do not
        // reach an enclosing view, such as the dismissing click_all area.
        dialog_push_bt_ll.setOnClickListener(v -> {

        });
        dialog.show();
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended to the end of the URI. startActivity throws when nothing on
        // the device handles it, and that returns false.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 问卷调查
     */
    Handler handlerWeb = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://服务器返回的数据处理
                    Log.i(TAG,"问卷调查: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String answer = jsonObject.optString("data");
                        // A missing or empty "data" string opens nothing.
                        if (answer!=null&&!"".equals(answer)){
                            QuestionnaireActivity.start(getContext(),answer);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.e("MyFragment问卷调查", "网络失败");
                    break;
                // Code -1 always shows the same toast. The reply's "msg" is read but not used.
                case -1:
                    Log.i(TAG,"问卷调查: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        jsonObject.optString("msg");
                        ToastUtil.showToast("已经参与过本次调查，下个版本再会");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public void showGuideView(){
        if (isVisible()){
            // The guide needs the second cell of the first grid, so it is skipped while fewer than
            // two children are laid out.
            if (mine_table_1_rv.getChildCount()>1){
                View view = mine_table_1_rv.getChildAt(1);
                if (OtherUtil.isNotEmpty(view)){
                    // With alwaysShow(false), the guide under this label does not reappear once it
                    // has been shown.
                    NewbieGuide.with(this)
                            .setLabel("guide5")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE,150,10,null)
                                    .setLayoutRes(R.layout.layout_guide_ke_fu)
                            )
                            .show();
                }
            }
        }

    }
}
