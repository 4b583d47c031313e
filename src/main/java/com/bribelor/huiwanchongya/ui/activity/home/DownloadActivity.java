/*
 * Lists the game download records kept in the local database, or shows a "no data" message when
 * there are none. Tapping a row opens the game's detail page, and a long-press offers deletion.
 * While the activity is resumed, it is registered as a DownloadManager count observer and runs the
 * adapter's start and State. onPause unregisters it and calls the adapter's delete. A change in
 * the reported download count reloads the list. Deleting pauses the record's download, removes it
 * through DownloadManager, and reloads.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseFragmentActivity;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.ui.adapter.home.DownLoadListAdapter;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;

import manager.DownloadManager;
import manager.DownloadnumObserver;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 游戏下载管理的界面
 */

public class DownloadActivity extends BaseFragmentActivity implements DownloadnumObserver {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    private static String TAG = "DownloadActivity";
    /**
     * Cleared and refilled in place on every reload; the ListView callbacks use their position
     * argument as an index into it.
     */
    private List<PlatformDownInfo> all = new ArrayList<>();
    @BindView(R.id.down_doubt)
    ImageView down_doubt;
    /**
     * -1 means no count has been received yet; onDownloadnumChanged uses that to tell the first
     * callback apart.
     */
    private int num = -1;
    private DbManager db;
    private DownLoadListAdapter downLoadListAdapter;
    /**
     * Built on the first tap of the help icon and reused after that.
     */
    private BubbleDialog mBubbleDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);

        title.setText(R.string.download_manage);
        back.setVisibility(View.VISIBLE);
        initdata();
        down_doubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBubbleDialog == null) {
                    View view = LayoutInflater.from(DownloadActivity.this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog = new BubbleDialog(DownloadActivity.this)
                            .addContentView(view)
                            .setClickedView(down_doubt)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText("长按游戏进行删除操作");
                }
                mBubbleDialog.show();
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // getChildAt takes an index among the visible rows, so the adapter position is
                // shifted by the first visible one; for example, position 7 with first visible 5
                // gives child 2.
                int firs = list.getFirstVisiblePosition();
                view = list.getChildAt(position - firs);
                showPop(view, all.get(position));
                // Returning true consumes the long-press, so the row's click handler does not also
                // fire.
                return true;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only game_id comes from the record; the other three extras are fixed strings.
                intent.putExtra("id", all.get(position).game_id);
                intent.putExtra("is_bt", "1");
                intent.putExtra("is_new", "1");
                intent.putExtra("discount", "0");
                intent.setClass(DownloadActivity.this, GameInfoNewActivity.class);


                startActivity(intent);
            }
        });

    }

    private void initdata() {
        downLoadListAdapter = new DownLoadListAdapter(this);
        list.setAdapter(downLoadListAdapter);
        getDownLoadList();
    }

    /**
     * Reloads from the database: only records with Status 1 through 6 are selected, sorted by
     * down_time in descending order. The adapter gets the list when it is non-empty; otherwise the
     * empty-state text is shown.
     */
    public void getDownLoadList() {
        try {
            if (db == null)
                db = DbUtils.getDB();
            // The list is emptied before the query. If findAll returns null, the method returns
            // with the list empty and neither the adapter nor the empty view updated.
            all.clear();

            List<PlatformDownInfo> all2;
            all2 = db.selector(PlatformDownInfo.class).where("Status", "=", 1).or("Status", "=", 2)
                    .or("Status", "=", 3).or("Status", "=", 4).or("Status", "=", 5)
                    .or("Status", "=", 6)
                    .orderBy("down_time", true)
                    .findAll();
            if (all2 == null) {
                return;
            }
            all.addAll(all2);
            for (int i = 0; i < all.size(); i++) {
                LogUtils.loger(TAG, "下载管理：" + all.get(i).game_name + "  " + all.get(i).down_time + "  " + all.get(i).btnStatus);
            }

            if(all!=null&&all.size()>0){
                errorLayout.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                downLoadListAdapter.setList(all);
            }else {
                errorLayout.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                errorText.setText("暂无数据");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only while resumed, so counts reported while paused are not seen; num
        // keeps the last value received.
        DownloadManager.getInstance().addnumObserver(this);
        // The adapter exists only after initView has run initdata.
        if (downLoadListAdapter != null) {
            downLoadListAdapter.start();
            downLoadListAdapter.State();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadManager.getInstance().deletenumObserver(this);

        if (downLoadListAdapter != null)
            downLoadListAdapter.delete();
    }

    @Override
    public void onDownloadnumChanged(int num) {
        // The first callback only records the count. After that, every count that differs from
        // the last recorded value reloads the list and is recorded. For example, if 3 is recorded
        // first, a later 3 does nothing, and a later 2 reloads and becomes the recorded value.
        if (this.num == -1) {
            this.num = num;
        } else {
            if (this.num != num) {
                this.num = num;
                getDownLoadList();
            }
        }
    }

    /**
     * Shows a full-width popup with a delete button below the long-pressed row. The focusable flag
     * and the transparent background let a touch outside close the popup.
     */
    private void showPop(View view, final PlatformDownInfo info) {

        View layout = getLayoutInflater().inflate(R.layout.delete_layout, null, false);
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));//填充透明色。
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);

        popWindow.showAsDropDown(view);

        Button del = layout.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download is paused before its record is deleted.
                pause(info);
                delete(info);
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popWindow.dismiss();
            }
        });

    }

    /**
     * Multiplies the value by the screen density and rounds half up by adding 0.5 before
     * truncating; for example, 10 at density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    public static int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    public void delete(PlatformDownInfo info) {
        DownloadManager.getInstance().delete(info);
        ToastUtil.showToast("安装包已删除");
        // Reloading after the delete removes the record from the list, or switches to the empty
        // state if it was the last one.
        getDownLoadList();
    }

    public void pause(PlatformDownInfo info) {
        DownloadManager.getInstance().pause2(info);
    }

    /**
     * Unlike start2, this reloads the list after starting the download.
     */
    public void start(PlatformDownInfo info) {
        DownloadManager.getInstance().StartDownLoad(info, this);
        getDownLoadList();

    }

    public void start2(PlatformDownInfo info) {
        DownloadManager.getInstance().StartDownLoad(info, this);
    }
}
