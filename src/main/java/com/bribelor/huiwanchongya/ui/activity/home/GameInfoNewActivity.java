/*
 * Shows the detail screen for one game: it loads the game's data over HTTP, fills the header, and
 * hosts a three-page ViewPager (details, activities, comments) whose tab labels follow the current
 * page. Each request goes through HttpCom.POST with its own Handler, and each Handler parses the
 * JSON reply and updates the shared fields appGameInfo, isCollection and commentText. onCreate
 * binds the views with ButterKnife first, then initView reads the intent extras and builds the
 * pages, initListener wires the clicks, and initData sends the requests. appGameInfo stays null
 * until a game-info reply succeeds, so share and download ask the user to retry before then.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.FeedbackActivity;
import com.bribelor.huiwanchongya.ui.fragment.home.ActiveFragment;
import com.bribelor.huiwanchongya.ui.fragment.home.CommentFragment;
import com.bribelor.huiwanchongya.ui.fragment.home.GameInfoFragment;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.MyTextUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RoundImageView2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfoNewActivity extends BaseActivity {
    private static String TAG = "GameInfoNewActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The three tab labels map to pages 0, 1 and 2, and a click on any of them goes through
     * setTabSelectTextSize with that index.
     */
    @BindView(R.id.game_detail_content)
    TextView detailContentTab;
    @BindView(R.id.game_detail_activity)
    TextView detailActivityTab;
    @BindView(R.id.game_detail_comments)
    TextView detailCommentTab;

    @BindView(R.id.game_detail_share)
    AppCompatImageView detailShare;
    @BindView(R.id.game_detail_feedback)
    AppCompatImageView detailFeedback;
    /**
     * This single button either books the game or starts a download, depending on isNew. A booked
     * game gets the booked background and is disabled.
     */
    @BindView(R.id.game_detail_tools)
    AppCompatImageView detailBottomTools;

    /**
     * The bottom bar and the comment input container are swapped on page 2 by the page-change
     * listener, so only one of them is visible at a time.
     */
    @BindView(R.id.game_detail_bottom_bar)
    ConstraintLayout detailBottomBar;
    @BindView(R.id.game_detail_comment)
    LinearLayout detailComment;

    @BindView(R.id.game_detail_comment_edit)
    EditText detailCommentEdit;
    @BindView(R.id.game_detail_comment_submit)
    TextView detailSubmitComment;

    @BindView(R.id.iv_game_img)
    RoundImageView2 ivGameImg;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_discount)
    TextView tvGameDiscount;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_game_type)
    TextView tvGameType;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Activity, gift and VIP labels and their two separators are shown or hidden together by
     * setGameAttrsLabel.
     */
    @BindView(R.id.game_detail_activity_label)
    TextView detailActivityLabel;
    @BindView(R.id.game_detail_activity_split_line)
    View detailActivitySplitLine;
    @BindView(R.id.game_detail_gift_label)
    TextView detailGiftLabel;
    @BindView(R.id.game_detail_gift_split_line)
    View detailGiftSplitLine;
    @BindView(R.id.game_detail_vip_label)
    TextView detailVipListLabel;

    private GameInfoFragment gameInfoFragment;
    private ActiveFragment activeFragment;
    private CommentFragment commentFragment;

    /**
     * Read from the intent extra "id" and sent as game_id in every request and to every page
     * fragment.
     */
    private String gameId;
    /**
     * When the intent asks for it, the download flow starts by itself once the game-info reply has
     * been handled.
     */
    private boolean showPay= false;
    /**
     * Holds the "is_new" extra. Only the exact value "0" puts the bottom button into booking mode;
     * a missing extra (null) or any other value means download mode.
     */
    private String isNew = "";
    private int isReservation = 0;
    /**
     * Time in milliseconds of the last accepted download click, used by downOrPay to ignore
     * repeats. The start value 0 lets the first click through.
     */
    private long lastDownTime = 0;
    /**
     * Optional extra that is passed on to CommentFragment when the comment page is built.
     */
    private CommentMeBean commentMeBean;

    /**
     * A value of 1 means the user has collected the game. It is set from the game-info reply and
     * then only changed when a collect reply returns code 1.
     */
    private int isCollection;
    /**
     * Stays null until handlerGameInfo succeeds. Share, download and the event reports check it
     * before using the game's id and name.
     */
    private AppInfo appGameInfo;
    /**
     * Comment tab label, kept in a field so it survives across the handlers and initListener. It
     * begins as the plain label with no count.
     */
    private String commentText = "评论";

    /**
     * Handles the reply to collect(). msg.what 1 carries the response body; any other value is
     * only logged.
     */
    Handler handlerCollect = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    LogUtils.loger(TAG, "收藏结果：" + msg.obj.toString());
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        JSONObject obj = data.optJSONObject("data");

                        int result = data.optInt("code");
                        // The server's returned status, not the requested one, decides the new
                        // icon and toast. If code is not 1, isCollection keeps its old value.
                        if (result == 1) {
                            int status = obj.optInt("status");
                            isCollection = status;
                            if (isCollection == 1) {
                                MyTextUtils.setTextDrawableTop(ContextCompat.getDrawable(GameInfoNewActivity.this, R.drawable.shou_cang), tvCollect);
                                ToastUtil.showToast("收藏成功");
                            } else {
                                MyTextUtils.setTextDrawableTop(ContextCompat.getDrawable(GameInfoNewActivity.this, R.drawable.shou_cang_no), tvCollect);
                                ToastUtil.showToast("取消收藏成功");
                            }
                        } else {
                            ToastUtil.showToast("收藏/取消收藏失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } break;
                default:LogUtils.e(TAG, "收藏结果:" + msg.toString()); break;
            }
        }
    };

    /**
     * Shrinks every character from index 2 onward to 75% size, so the count after the
     * two-character label looks smaller. For example, for the label followed by " 12" (length 5),
     * indices 2 to 5 cover " 12".
     */
    private SpannableString setTextSize(String text) {
        SpannableString spannableString = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
        spannableString.setSpan(sizeSpan, 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Handles the comment-count reply, which is only requested for a logged-in user. The count
     * replaces the tab label, and 0 or less leaves the bare label.
     */
    Handler handlerCommentNum = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    LogUtils.loger(TAG, "评论数：" + msg.obj.toString());
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        JSONObject obj = data.optJSONObject("data");
                        int num = obj.optInt("num");
                        commentText = num > 0 ? "评论 " + num : "评论";
                        detailCommentTab.setText(setTextSize(commentText));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } break;
                default: break;
            }
        }
    };

    /**
     * Handles the game-info reply. On code 1 it builds a fresh AppInfo, updates the collect icon,
     * discount badge, header and attribute labels, and then, if showPay is set, starts the
     * download flow.
     */
    Handler handlerGameInfo = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    LogUtils.loger(TAG, "游戏详情数据：" + msg.obj.toString());
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        int code = data.getInt("code");
                        if (code == 1) {
                            JSONObject obj = data.optJSONObject("data");
                            JSONObject gameobj = obj.optJSONObject("game");

                            // This local AppInfo shadows the field. The field is only replaced at
                            // the assignment below, after all listed values have been filled in.
                            AppInfo appGameInfo = new AppInfo();
                            appGameInfo.id = Integer.valueOf(gameobj.optString("id"));
                            appGameInfo.name = gameobj.optString("name");
                            appGameInfo.iconurl = gameobj.optString("iconurl");
                            appGameInfo.DownNum = Integer.valueOf(gameobj.optString("downNum"));
                            appGameInfo.introduce = gameobj.optString("introduction");
                            appGameInfo.is_bt = gameobj.optString("is_bt");
                            appGameInfo.features = gameobj.optString("features");
                            appGameInfo.game_type = gameobj.optString("game_type");
                            appGameInfo.is_new = "" + gameobj.optInt("is_new");
                            appGameInfo.is_new = "" + gameobj.optInt("is_new");
                            appGameInfo.discount = gameobj.optString("discount");
                            appGameInfo.game_like_name = gameobj.optString("game_like_name");
                            appGameInfo.game_firm_name = gameobj.optString("game_firm_name");

                            // The initial collect state comes from the game record, so the icon
                            // matches the server before any tap.
                            isCollection = gameobj.optInt("is_collection");

                            GameInfoNewActivity.this.appGameInfo = appGameInfo;

                            if (isCollection == 1) {
                                MyTextUtils.setTextDrawableTop(ContextCompat.getDrawable(GameInfoNewActivity.this, R.drawable.shou_cang), tvCollect);
                            } else {
                                MyTextUtils.setTextDrawableTop(ContextCompat.getDrawable(GameInfoNewActivity.this, R.drawable.shou_cang_no), tvCollect);
                            }
                            // An empty discount leaves the badge as it is in the layout, and
                            // "10.00" hides it. Otherwise the last character is dropped and the
                            // discount suffix is added: "8.50" becomes "8.5" plus the suffix, and
                            // only that final suffix character (start 3, end 4) is drawn at 65%
                            // size.
                            if (!TextUtils.isEmpty(appGameInfo.discount)) {
                                if ("10.00".equals(appGameInfo.discount)) {
                                    tvGameDiscount.setVisibility(View.GONE);
                                } else {
                                    tvGameDiscount.setVisibility(View.VISIBLE);
                                    String discountText = appGameInfo.discount.substring(0, appGameInfo.discount.length() - 1) + "折";
                                    int start = discountText.length() - 1;
                                    int end = discountText.length();
                                    SpannableString textSpan = new SpannableString(discountText);
                                    RelativeSizeSpan sizeSpan;
                                    sizeSpan = new RelativeSizeSpan(0.65f);
                                    textSpan.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvGameDiscount.setText(textSpan);
                                }
                            }
                            Utils.fillImageGlide(ivGameImg, appGameInfo.iconurl);
                            tvGameName.setText(appGameInfo.name);
                            tvGameName.setSelected(true);
                            tvGameType.setText(appGameInfo.game_type);

                            // Each flag counts as true only when the field is exactly 1; a missing
                            // field reads as 0 and hides its label.
                            boolean hasActivity = gameobj.optInt("has_activity") == 1;
                            boolean hasGift = gameobj.optInt("has_gift") == 1;
                            boolean hasVip = gameobj.optInt("has_vip") == 1;
                            setGameAttrsLabel(hasActivity, hasGift, hasVip);

                            // For logged-out users this count is the only source for the comment
                            // tab. Logged-in users get the count from the separate request handled
                            // by handlerCommentNum instead.
                            int commnetNum = gameobj.optInt("commnetNum");
                            if (Utils.getLoginUser() == null) {
                                commentText = commnetNum > 0 ? "评论 " + commnetNum : "评论";
                                detailCommentTab.setText(setTextSize(commentText));
                            }

                        } else {
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                        }
                        // This runs after both success and error codes, so a show_pay launch
                        // attempts the download either way. down() then asks for a retry if
                        // appGameInfo is still null.
                        if (showPay) downOrPay();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e("数据解析异常：", e.toString());
                    }
                } break;
                default: {
                    ToastUtil.showToast("网络异常");
                } break;
            }
        }
    };

    /**
     * Handles the booking reply. what 1 marks the game as booked and disables the button. -1 and 2
     * show the server's "msg" text. Other values do nothing.
     */
    Handler yuyueHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.showToast("预约成功");
                    detailBottomTools .setEnabled(false);
                    detailBottomTools.setBackgroundResource(R.drawable.game_info_booked);
                    break;
                case -1:
                case 2:
                    // The break sits inside the try. If parsing fails, control still reaches the
                    // end of the switch, because this is the last case.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        String mag = jsonObject.optString("msg");
                        ToastUtil.showToast(mag);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    };

    /**
     * Handles the platform download list. It turns every "data" entry into a PlatformDownInfo and
     * opens DownPlatformGameActivity, or opens DownPlatformGameNoDataActivity when the array is
     * empty.
     */
    final Handler handlerd = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger("下载列表详情：", msg.obj.toString());
                        JSONObject result = new JSONObject(msg.obj.toString());
                        try {
                            // The reply's "msg" text is forwarded unchanged to the next screen as
                            // the leakageCode extra.
                            String leakageCode = result.optString("msg");
                            JSONArray newGameListSet = result.getJSONArray("data");
                            List<PlatformDownInfo> mlist = new ArrayList<>();
                            if(newGameListSet != null && newGameListSet.length() > 0 ){
                                for (int i = 0; i < newGameListSet.length(); i++) {
                                    PlatformDownInfo platformGame = new PlatformDownInfo();
                                    JSONObject platformGameJson = newGameListSet.getJSONObject(i);
                                    platformGame.platform_game_id = Integer.valueOf(platformGameJson.optString("platform_game_id"));
                                    platformGame.platform_game_name = platformGameJson.optString("platform_game_name");
                                    platformGame.down_url = platformGameJson.optString("down_url");
                                    platformGame.platform_id = platformGameJson.optString("platform_id");
                                    platformGame.platform_name = platformGameJson.optString("platform_name");
                                    platformGame.is_fast = platformGameJson.optInt("is_fast");
                                    platformGame.discount = platformGameJson.optString("discount");
                                    platformGame.continue_discount = platformGameJson.optString("continue_discount");
                                    platformGame.platform_icon = platformGameJson.optString("platform_icon");
                                    platformGame.is_vip = platformGameJson.optInt("is_vip");
                                    platformGame.platform_account = platformGameJson.optString("platform_account");
                                    platformGame.platform_ticket = platformGameJson.optString("platform_ticket");
                                    platformGame.platform_ticket_time = platformGameJson.optString("platform_ticket_time");
                                    platformGame.platform_ticket_control = platformGameJson.optString("platform_ticket_control");
                                    platformGame.platform_ticket_more = platformGameJson.optString("platform_ticket_more");
                                    platformGame.is_order = platformGameJson.optInt("is_order");
                                    platformGame.html_url = platformGameJson.optString("html_url");
                                    platformGame.is_activity = platformGameJson.optInt("is_activity");
                                    platformGame.is_vip_special = platformGameJson.optInt("is_vip_special");
                                    // The game's own id, name, icon and features are copied into
                                    // each platform entry, so the next screen gets them without
                                    // another request.
                                    platformGame.game_id = appGameInfo != null? ("" + appGameInfo.id) : "";
                                    platformGame.game_name = appGameInfo.name;
                                    platformGame.icon = appGameInfo.iconurl;
                                    platformGame.features = appGameInfo.features;
                                    mlist.add(platformGame);
                                }
                                if(mlist.size() > 0){
                                    Bundle mBundle = new Bundle();
                                    // The whole list travels as one Serializable extra under
                                    // "down_info", together with the game name and id.
                                    mBundle.putSerializable("down_info", (Serializable) mlist);
                                    mBundle.putString("game_name",appGameInfo.name);
                                    mBundle.putString("game_id", "" + appGameInfo.id);
                                    mBundle.putString("game_id", "" + appGameInfo.id);
                                    mBundle.putString("leakageCode", leakageCode);
                                    Intent intent = new Intent(getActivity(), DownPlatformGameActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                    // Passing 0 for both animations makes the switch to the next
                                    // screen appear with no transition.
                                    overridePendingTransition(0,0);
                                }
                            }else{
                                // 空数据跳转
                                Intent intent = new Intent(getActivity(), DownPlatformGameNoDataActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("game_name", appGameInfo.name);
                                mBundle.putString("game_id", "" + appGameInfo.id);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                overridePendingTransition(0,0);
                            }
                            Log.e("GameDetIntroductionFram", newGameListSet.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows each label from its own flag and each separator only when a label is visible on both
     * of its sides. For example, activity and VIP without gift shows the activity label, the first
     * separator (gift or VIP follows) and the VIP label, and hides the gift label and the second
     * separator.
     */
    private void setGameAttrsLabel(boolean hasActivity, boolean hasGift, boolean hasVip) {
        detailActivityLabel.setVisibility(hasActivity ? View.VISIBLE : View.GONE);
        detailActivitySplitLine.setVisibility(hasActivity && (hasGift || hasVip) ? View.VISIBLE : View.GONE);
        detailGiftLabel.setVisibility(hasGift ? View.VISIBLE : View.GONE);
        detailGiftSplitLine.setVisibility(hasGift && hasVip ? View.VISIBLE : View.GONE);
        detailVipListLabel.setVisibility(hasVip ? View.VISIBLE : View.GONE);
    }

    /**
     * ButterKnife.bind must run before initView, because initView already uses detailBottomTools
     * and the ViewPager.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameinfo_new);

        ButterKnife.bind(this);

        initView();
        initListener();
        initData();
    }

    /**
     * Reads all intent extras into fields before the fragments are created, because the adapter
     * passes gameId and commentMeBean to the pages.
     */
    private void initView() {
        gameId = getIntent().getStringExtra("id");
        isNew = getIntent().getStringExtra("is_new");
        isReservation = getIntent().getIntExtra("is_reservation", 0);
        LogUtils.loger(TAG, "预约状态：" + isReservation);

        commentMeBean = (CommentMeBean) getIntent().getSerializableExtra("comment_me_bean");
        showPay = getIntent().getBooleanExtra("show_pay", false);

        LogUtils.loger(TAG, "新游:" + isNew);
        // Booking mode only applies to a game whose isNew is "0". In that mode an is_reservation
        // value other than 0 shows the booked state, so the same game cannot be booked again.
        if ("0".equals(isNew)) {
            if (isReservation == 0) {
                detailBottomTools.setEnabled(true);
                detailBottomTools.setBackgroundResource(R.mipmap.icon_game_detail_reserve);
            } else {
                detailBottomTools.setEnabled(false);
                detailBottomTools.setBackgroundResource(R.drawable.game_info_booked);
            }
        } else {
            detailBottomTools.setBackgroundResource(R.mipmap.icon_game_detail_bottom_bar);
        }

        initfragments();
    }

    /**
     * The next three getters expose the comment input views, which the activity owns but shows
     * only while the comment page is selected.
     */
    public TextView getSubmitCommentButton() {
        return detailSubmitComment;
    }

    public EditText getCommentEditText() {
        return detailCommentEdit;
    }

    public LinearLayout getCommentContainer() {
        return detailComment;
    }

    /**
     * Sets the tab texts and selects page 0 before any data arrives. Every click handler that
     * reports an event reads appGameInfo, and skips the report while it is still null.
     */
    private void initListener() {

        detailContentTab.setText("详情");
        detailContentTab.setOnClickListener((view) -> {
            setTabSelectTextSize(0);
        });
        detailActivityTab.setText("活动");
        detailActivityTab.setOnClickListener((view) -> {
            setTabSelectTextSize(1);
        });
        // commentText still holds its starting label here. The handlers overwrite it once the
        // count arrives.
        detailCommentTab.setText(commentText);
        detailCommentTab.setOnClickListener((view) -> {
            setTabSelectTextSize(2);
        });

        // Styles tab 0 and reports its event at startup. gameId in that report is 0, because
        // appGameInfo is not loaded yet.
        setTabSelectTextSize(0);

        // Swipes and tab clicks both end up here. Page 2 swaps the bottom bar for the comment
        // input, and the tab styling follows the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                detailBottomBar.setVisibility((i == 2) ? View.GONE : View.VISIBLE);
                detailComment.setVisibility((i == 2) ? View.VISIBLE : View.GONE);
                setTabSelectTextSize(i);
            }
        });

        // Sharing itself is done by shareGame; the event is reported only once the game data
        // exists.
        detailShare.setOnClickListener((view) -> {
            shareGame();
            try {
                if (appGameInfo != null) {
                    JSONObject bribelorObject = new JSONObject();
                    bribelorObject.put("game_id", appGameInfo.id);
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_SHARE", "45", bribelorObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Sends the opposite of the current state. isCollection is not changed here; it waits for
        // handlerCollect to confirm the new state.
        tvCollect.setOnClickListener((view) -> {
            if (isCollection == 1) collect(0);
            else collect(1);
            try {
                if (appGameInfo != null) {
                    JSONObject bribelorObject = new JSONObject();
                    bribelorObject.put("game_id", appGameInfo.id);
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_COLLECTION","43", bribelorObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Opens FeedbackActivity with the game id from the intent, which is available even before
        // the game data loads.
        detailFeedback.setOnClickListener((view) -> {
            startActivity(new Intent(this, FeedbackActivity.class).putExtra("fk_resource", 4).putExtra("game_id", gameId));
            try {
                if (appGameInfo != null) {
                    JSONObject bribelorObject = new JSONObject();
                    bribelorObject.put("game_id", appGameInfo.id);
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_ERROR","44", bribelorObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // The mode is decided by isNew on each click, matching the background that initView chose.
        detailBottomTools.setOnClickListener((view) -> {
            if ("0".equals(isNew)) {//预约
                yuyue();
            } else {//点击了下载
                downOrPay();
            }

            try {
                if (appGameInfo != null) {
                    JSONObject bribelorObject = new JSONObject();
                    bribelorObject.put("game_id", "" + appGameInfo.id);
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_PD_BUTTON", "36", bribelorObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        ivBack.setOnClickListener((view) -> {
            finish();
        });
    }

    /**
     * Requires a login, which is sent to LoginActivity otherwise, and requires loaded game data,
     * because the whole AppInfo is passed to GameShareActivity.
     */
    private void shareGame(){
        if(Utils.getLoginUser() != null){
            if(appGameInfo == null) {
                ToastUtil.showToast("请稍后重试");
            } else
                startActivity(new Intent(this, GameShareActivity.class).putExtra("app_game_info", appGameInfo));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Posts the requested status (1 to collect, 0 to remove) with the user's uid and token; the
     * reply goes to handlerCollect. Without a login it only opens LoginActivity.
     */
    private void collect(int status) {
        UserInfo user = Utils.getLoginUser();
        if(user != null){
            Map<String, String> params = new HashMap<>();
            params.put("game_id", gameId);
            params.put("user_uuid", user.uid);
            params.put("token", user.token);
            params.put("status", "" + status);
            HttpCom.POST(handlerCollect, "https://api.gamebox.example/app.php/v3.user/setCollectionStatus",params,false);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void initData() {
        initGameInfo();
    }

    /**
     * A logged-in user triggers two requests: the comment count and the user variant of game info.
     * A guest triggers only the game variant, and the comment count then comes from the game
     * record itself.
     */
    private void initGameInfo() {
        UserInfo user = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        if(user != null){
            params.put("user_uuid", user.uid);
            params.put("token", user.token);
            HttpCom.POST(handlerCommentNum, "https://api.gamebox.example/app.php/v3.user/myAllNewCommentNum",params,false);
            HttpCom.POST(handlerGameInfo, "https://api.gamebox.example/app.php/v3.user/getGameInfo", params, false);
        } else {
            HttpCom.POST(handlerGameInfo, "https://api.gamebox.example/app.php/v3.game/getGameInfo", params, false);
        }
    }

    /**
     * Builds the three pages lazily and caches each fragment in a field, so the adapter returns
     * the same instance on later calls.
     */
    private void initfragments() {

        // A limit of 3 covers every other page, so all three fragments stay alive whichever page
        // is current.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int i) {
                if (i == 0) {
                    if (gameInfoFragment == null) gameInfoFragment = GameInfoFragment.newInstance(gameId);
                    return gameInfoFragment;
                }
                if (i == 1) {
                    if (activeFragment == null) activeFragment = ActiveFragment.newInstance(gameId);
                    return activeFragment;
                }
                if (i == 2) {
                    if (commentFragment == null) {
                        if (commentMeBean != null)
                            commentFragment = CommentFragment.newInstance(gameId, commentMeBean);
                        else commentFragment = CommentFragment.newInstance(gameId);
                    }
                    return commentFragment;
                }
                // Not reached, because getCount limits positions to 0, 1 and 2.
                return null;
            }

            @Override public int getCount() { return 3; }
        });
    }

    /**
     * Public hook for updating the comment count from outside. Unlike the handlers, it sets the
     * text without the smaller-size span.
     */
    public void setCommentCount(int cnt) {
        commentText = cnt > 0 ? "评论 " + cnt : "评论";
        detailCommentTab.setText(commentText);
    }

    /**
     * Moves the pager to pos, makes that tab bold and dark and the others normal and grey, and
     * reports the tab's event through DaDianUtils. Any exception is caught and printed.
     */
    public void setTabSelectTextSize(int pos) {
        try {
            // This local int shadows the gameId String field and stays 0 until the game data is
            // loaded.
            int gameId = 0;
            if(appGameInfo != null) gameId = appGameInfo.id;
            JSONObject bribelorObject = new JSONObject();
            bribelorObject.put("game_id", gameId);
            // When the page changes, the pager calls onPageSelected, which calls this method
            // again. The nested setCurrentItem finds pos already current, so the recursion stops
            // there.
            viewPager.setCurrentItem(pos);
            switch (pos) {
                case 0: {
                    detailContentTab.setTypeface(Typeface.DEFAULT_BOLD);
                    detailContentTab.setTextColor(Color.parseColor("#383838"));
                    detailActivityTab.setTypeface(null);
                    detailActivityTab.setTextColor(Color.parseColor("#8A8A8A"));
                    detailCommentTab.setTypeface(null);
                    detailCommentTab.setTextColor(Color.parseColor("#8A8A8A"));
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_GAMEDETAIL", "119", bribelorObject.toString());
                }break;

                case 1: {
                    detailContentTab.setTypeface(null);
                    detailContentTab.setTextColor(Color.parseColor("#8A8A8A"));
                    detailActivityTab.setTypeface(Typeface.DEFAULT_BOLD);
                    detailActivityTab.setTextColor(Color.parseColor("#383838"));
                    detailCommentTab.setTypeface(null);
                    detailCommentTab.setTextColor(Color.parseColor("#8A8A8A"));
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_DISCOUNT", "41", bribelorObject.toString());
                }break;

                case 2: {
                    detailContentTab.setTypeface(null);
                    detailContentTab.setTextColor(Color.parseColor("#8A8A8A"));
                    detailActivityTab.setTypeface(null);
                    detailActivityTab.setTextColor(Color.parseColor("#8A8A8A"));
                    detailCommentTab.setTypeface(Typeface.DEFAULT_BOLD);
                    detailCommentTab.setTextColor(Color.parseColor("#383838"));
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_DETAIL_COMMENT","42", bribelorObject.toString());
                }break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ignores clicks that come within 2000 ms of the last accepted one. For example, accepted
     * clicks at t and t+2500 both run, but a click at t+1500 is dropped and does not move
     * lastDownTime.
     */
    private void downOrPay(){

        long currentTime = System.currentTimeMillis();
        if(currentTime - lastDownTime > 2000){//点击间隔大于2秒
            lastDownTime = currentTime;
            down();
        }
    }

    /**
     * Needs a login and loaded game data. It posts the user's token, uid and game id for the
     * platform list, and the reply goes to handlerd.
     */
    public void down(){
        if(Utils.getLoginUser() != null){
            if (appGameInfo == null) {
                ToastUtil.showToast("请稍后重试");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("token",  Utils.getLoginUser().token);
            params.put("user_uuid",  Utils.getLoginUser().uid);
            params.put("game_id", gameId);
            HttpCom.POST(handlerd, "https://api.gamebox.example/app.php/v3.PlatformGame/getNewPlatformGameList", params, false);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    /**
     * Posts a booking for the logged-in user, with the reply going to yuyueHandler. Without a
     * login the empty map is unused and LoginActivity is opened.
     */
    public void yuyue(){

        Map<String, String> params = new HashMap<>();
        if(Utils.getLoginUser() != null){
            params.put("user_uuid", Utils.getLoginUser().uid);
            params.put("token", Utils.getLoginUser().token);
            params.put("game_id", gameId);
            HttpCom.POST(yuyueHandler, "https://api.gamebox.example/app.php/v3.user/bookingGame", params, false);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Lets the Jzvd video player consume the back press first, for example to leave fullscreen.
     * Only when it does not is the activity closed.
     */
    @Override public void onBackPressed() {
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    /**
     * Releases every Jzvd player whenever the screen is paused, so video playback stops when the
     * user leaves.
     */
    @Override public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
