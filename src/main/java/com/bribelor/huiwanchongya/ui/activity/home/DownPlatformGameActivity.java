/*
 * Shows, in a window that finishes when the user touches outside it, the platforms a game can be
 * downloaded from, using the list and game name and id taken from the intent. PlatformGameAdapter
 * renders the rows and reports download errors into a tip text. The activity observes
 * DownloadManager so a dot shows while its count is non-zero, registering in onResume and
 * unregistering in onPause in step with the adapter's start and delete. A confirm-tips dialog
 * appears at most until the user presses OK on a given day, tracked by a date and a status flag in
 * ConfigUtils. Title taps show a lazily built bubble tip, and buttons open the customer and
 * download screens while logging analytics events.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ConfirmPayTipsDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.PlatformGameAdapter;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.HashMap;

import manager.DownloadManager;
import manager.DownloadnumObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class DownPlatformGameActivity extends BaseActivity implements DownloadnumObserver {

    private PlatformGameAdapter downGameAdapter;

    /**
     * Rows allowed before the list is shrunk so the rest must scroll.
     */
    private static final int LISTVIEW_MAX_COUNT = 4;

    @BindView(R.id.download_error_close)
    LinearLayout downloadErrorClose;
    @BindView(R.id.download_platform_list_empty)
    View emptyView;
    @BindView(R.id.download_error_tips)
    TextView downloadErrorTips;
    @BindView(R.id.download_manager_list)
    TextView downloadManagerList;
    @BindView(R.id.download_read_point)
    View downloadReadPoint;
    @BindView(R.id.download_manager_call_customer_service)
    AppCompatImageView callCustomerService;
    @BindView(R.id.download_title)
    TextView download_title;

    private String gameName = "";
    private String gameId = "";
    private ListView listView;
    private ArrayList<PlatformDownInfo> platformGamelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE blocks screenshots and display of this window on non-secure screens; it is
        // set before the content is created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.pop_pay_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // The same list is reused for the height cap and rebound in onRestart.
        platformGamelist = (ArrayList<PlatformDownInfo>) getIntent().getSerializableExtra("down_info");
        gameName = getIntent().getStringExtra("game_name");
        gameId = getIntent().getStringExtra("game_id");

        listView = (ListView) findViewById(R.id.download_platform_list);

        downGameAdapter = new PlatformGameAdapter(DownPlatformGameActivity.this);
        listView.setAdapter(downGameAdapter);

        downGameAdapter.setData(platformGamelist);
        //下载失败的提示
        downGameAdapter.setDownRetryListener(errorMsg -> {
            downloadErrorTips.setText(errorMsg);
        });

        DownloadManager.getInstance().addnumObserver(this);
        // Seeds the dot from the current count; later changes arrive through onDownloadnumChanged.
        boolean isShow = DownloadManager.getInstance().getNum() != 0;
        downloadReadPoint.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

        setListViewCount();

        download_title.setOnClickListener(view -> {
            // Built on the first tap and reused after, anchored above download_title_img.
            if (mBubbleDialog == null) {
                final View indicatorView = LayoutInflater.from(DownPlatformGameActivity.this).inflate(R.layout.dialog_view_tips, null);
                mBubbleDialog = new BubbleDialog(DownPlatformGameActivity.this)
                        .setClickedView(download_title_img)
                        .setBubbleContentView(indicatorView)
                        .setOffsetY(-5)
                        .setTransParentBackground()
                        .setPosition(BubbleDialog.Position.TOP)
                        .calBar(true);
                TextView txt = (TextView) indicatorView.findViewById(R.id.tv_title);
                txt.setText("每个平台都有对应的平台游戏账号！在下载/充值之前，确认好需要下载/充值的平台！如有疑问可联系客服小姐姐！");
            }
            mBubbleDialog.show();
        });
        // The image forwards its tap to the title so both show the same bubble.
        download_title_img.setOnClickListener(view -> download_title.callOnClick());

    }

    private void setListViewCount() {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (platformGamelist.size() > LISTVIEW_MAX_COUNT) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    // Divides the laid-out height by the row count and keeps four rows. For
                    // example, 600 px for 6 rows gives 100 px per row, so the list becomes 400 px.
                    layoutParams.height = (listView.getHeight() / platformGamelist.size()) * LISTVIEW_MAX_COUNT;
                    listView.setLayoutParams(layoutParams);
                }
                // Removed after the first layout so the height is set once and this does not fire
                // on every later layout.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initListener() {
        downloadErrorClose.setOnClickListener(view -> {
            downloadErrorClose.setVisibility(View.GONE);
        });
        callCustomerService.setOnClickListener(view -> {
            // Opens the screen first, then logs the event with the game id.
            startActivity(new Intent(getActivity(), MyCustomerActivity.class));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("game_id", gameId);
                DaDianUtils.setDaDianData(DownPlatformGameActivity.this, "BRIBELOR_GAME_DETAIL_CUSTOMER", "37", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        downloadManagerList.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), DownloadActivity.class));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("game_id", gameId);
                DaDianUtils.setDaDianData(DownPlatformGameActivity.this, "BRIBELOR_GAME_DETAIL_DOWNLOADPAGE", "38", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // A tap on the empty area closes the window like the back key.
        emptyView.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Created in initData; showDialog's OK listener writes through it later.
     */
    ConfigUtils mConfig;
    private BubbleDialog mBubbleDialog;
    @BindView(R.id.download_title_img)
    ImageView download_title_img;

    /**
     * Compares the stored date with today's. On the first run or a new day, the status is reset to
     * "0" and the dialog shows. On the same day it shows again only while the status is still "0".
     * For example, after OK was pressed today the status is "1" and nothing appears until the date
     * changes.
     */
    private void initData() {
        mConfig = new ConfigUtils(this);
        String open_game_data_info = mConfig.getString("gameinfo_open_data", "");
        String open_game_status = mConfig.getString("gameinfo_open_status", "0");
        String data = MCUtils.getDataYMD(System.currentTimeMillis());

        if (open_game_data_info.isEmpty()) {
            mConfig.put("gameinfo_open_data", data);
            mConfig.put("gameinfo_open_status", "0");
            showDialog();
        } else {
            if (!open_game_data_info.equals(data)) {
                mConfig.put("gameinfo_open_data", data);
                mConfig.put("gameinfo_open_status", "0");
                showDialog();
            } else if ("0".equals(open_game_status)) {
                showDialog();
            }
        }
    }

    private void showDialog() {
        ConfirmPayTipsDialog mConfirmPayTipsDialog = new ConfirmPayTipsDialog(this);
        mConfirmPayTipsDialog.setOkListener(view -> {
            // Pressing OK marks today as confirmed; a new date resets this in initData.
            mConfig.put("gameinfo_open_status", "1");
        });
        mConfirmPayTipsDialog.show();
    }

    @Override
    public void onResume() {
        // Registration and adapter start here pair with removal and delete in onPause, so updates
        // run only while the screen is visible.
        DownloadManager.getInstance().addnumObserver(this);
        if (downGameAdapter != null) {
            downGameAdapter.start();
            downGameAdapter.State();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        DownloadManager.getInstance().deletenumObserver(this);
        if (downGameAdapter != null) {
            downGameAdapter.delete();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (downGameAdapter != null && platformGamelist != null) {
            // Resets the adapter to the same list after returning from another screen, so its rows
            // are rebound.
            downGameAdapter.setData(platformGamelist);
        }
    }

    @Override
    public void onDownloadnumChanged(int num) {
        // Dot visibility follows the count: shown for any non-zero value, invisible for 0.
        downloadReadPoint.setVisibility(num != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Posts the user's token and uid. Only what == 1 is handled: when data.chat is "1" it opens
     * the customer service with this game's name, and a missing data object counts as "".
     */
    public void connectNewCustomerService(UserInfo userInfo, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        HttpCom.POST(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.optJSONObject("data");
                            String chat = data == null ? "" : data.optString("chat");
                            if ("1".equals(chat)) {
                                NewCustomerServiceUtils.getInstance().newCustomerService(context, 1, gameName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, "https://app.example/app.php/v3.user/getChatValue", map, false);
    }
}
