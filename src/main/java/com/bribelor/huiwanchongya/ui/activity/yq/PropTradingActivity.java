/*
 * Shows a trading screen for one game, titled as account trading when type is "1" and as item
 * trading when type is "2". onCreate copies type, game id, name and icon from the launching Intent
 * into fields before initView and initData run, because both read them. initView fills the header.
 * initData builds a ViewPager whose PropTradingAdapter receives the game id and type. getGameId
 * and getType hand the same values to other code and turn a missing extra into an empty string.
 * The change-game button reopens game selection with the current type and closes this screen.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.PropTradingAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class PropTradingActivity extends BaseActivity {

    private String TAG = "PropTradingActivity";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.iv_game_image)
    RadiusImageView ivGameImage;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;

    @BindView(R.id.btn_account)
    RadioButton btnAccount;
    @BindView(R.id.btn_prop)
    RadioButton btnProp;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private int screenWidth;

    private String gameId;

    private String gameName;

    private String gameIcon;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_trading);
        ButterKnife.bind(this);

        // An extra that the caller did not supply stays null in its field.
        Intent intent=getIntent();
        if(intent != null){
            type = intent.getStringExtra("type");
            gameId = intent.getStringExtra("game_id");
            gameName = intent.getStringExtra("game_name");
            gameIcon = intent.getStringExtra("game_icon");
        }

        initView();
        initData();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        // Only "1" and "2" set a title; any other type leaves the title text that the layout
        // defines.
        if (type.equals("1")) {
            title.setText("账号交易");
        } else if (type.equals("2")) {
            title.setText("道具交易");
        }

        Utils.fillImageGlide(ivGameImage, gameIcon);

        tvGameName.setText(gameName);

    }

    private void initData() {
        //获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Keeps one page on each side of the current page retained, so moving to an adjacent page
        // does not recreate it.
        viewpager.setOffscreenPageLimit(1);
        PropTradingAdapter adapter = new PropTradingAdapter(getSupportFragmentManager(), gameId,type);
        viewpager.setAdapter(adapter);

    }

    /**
     * 获取游戏id和type
     */
    public String getGameId() {
        // Stores "" in place of null, so this never returns null and later calls return the same
        // empty string.
        if (gameId == null) {
            gameId = "";
        }

        return gameId;
    }

    public String getType() {
        // Same rule as getGameId: a missing type becomes "" and is kept, so callers can compare it
        // without a null check.
        if (type == null) {
            type = "";
        }

        return type;
    }

    @OnClick({R.id.back, R.id.tv_change_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_change_game:
                // Passing the current type on means the selection list is fetched for the same
                // kind of trading. Finishing afterwards keeps this screen, with the old game, off
                // the back stack.
                startActivity(new Intent(PropTradingActivity.this, SelectGameActivity.class)
                        .putExtra("type", type)
                );
                finish();

                break;
        }
    }
}
