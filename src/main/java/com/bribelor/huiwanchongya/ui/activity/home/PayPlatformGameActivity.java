/*
 * Shows a list built from the "down_info" extra in a window with no title that closes on a touch
 * outside it, and may then show a ConfirmPayTipsDialog on top. A stored date and a status flag in
 * ConfigUtils limit the dialog: it comes back on each new day, and within a day it keeps coming
 * back until its OK button has been pressed once.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ConfirmPayTipsDialog;
import com.bribelor.huiwanchongya.ui.adapter.home.PlatformGamePayAdapter;
import com.bribelor.huiwanchongya.utils.ListViewUtils;
import com.bribelor.huiwanchongya.utils.MCUtils;

import java.util.ArrayList;

/**
 * 游戏平台充值列表弹窗
 */
public class PayPlatformGameActivity extends Activity {
    //游戏平台下载列表
    private ListView listView;
    private PlatformGamePayAdapter payGameAdapter;

    private ConfigUtils mConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.pop_pay_list);
        ButterKnife.bind(this);
        //初始化游戏平台下载控件
        listView = findViewById(R.id.download_platform_list);
        Intent intent = getIntent();
        // The caller must pass "down_info" as a Serializable list. It is logged and then handed
        // straight to the adapter.
        ArrayList down_info = (ArrayList) intent.getSerializableExtra("down_info");
        Log.e("PayPlatformGameActivity", down_info.toString());
        payGameAdapter = new PlatformGamePayAdapter(this);
        payGameAdapter.setData(down_info);
        //适配器数据加载
        listView.setAdapter(payGameAdapter);
        //多平台游戏适配
        ListViewUtils.setListHeightOnChild(listView);
        // Example: the first open today stores today's date with status "0" and shows the dialog.
        // If the user leaves without pressing OK, the next open that day finds "0" and shows it
        // again. Once OK sets "1", later opens that day skip it until the date changes.
        mConfig = new ConfigUtils(this);
        String savedDate = mConfig.getString("gameinfo_open_data", "");
        String showed = mConfig.getString("gameinfo_open_status", "0");
        String currentDate = MCUtils.getDataYMD(System.currentTimeMillis());

        // 1.savedDate为空，说明还没记录过
        if (savedDate.isEmpty()) {
            mConfig.put("gameinfo_open_data", currentDate);
            mConfig.put("gameinfo_open_status", "0");
            showDialog();
        }
        // 2.savedDate非空，比较日期
        else {
            // 2.1日期不同，需要重新记录日期并且设置当前状态为"未展示"
            if (!savedDate.equals(currentDate)) {
                mConfig.put("gameinfo_open_data", currentDate);
                mConfig.put("gameinfo_open_status", "0");
                showDialog();
            }
            // 2.2日期相同，需要根据当前的状态判断是否展示dialog
            else {
                // 当前的状态是"未展示"
                if (showed.equals("0")) {
                    showDialog();
                } else {
                    return;
                }
            }
        }

    }

    private void showDialog() {
        new ConfirmPayTipsDialog(PayPlatformGameActivity.this)
                .setOkListener(v -> {
                    // Only the OK button records the dialog as seen. Any other way of closing it
                    // leaves the status at "0".
                    mConfig.put("gameinfo_open_status", "1");
                }).show();
    }

}
