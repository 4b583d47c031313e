/*
 * A game category screen. initData posts a request for the category list, and a main-thread
 * handler parses the response into FenleiBean objects. The handler then creates one FenleiFragment
 * per category and attaches them to a vertical tab layout. The tab whose id equals the sort_id
 * extra is selected first. Later selections load that fragment's data, set the tab's background
 * and send an analytics event with the category id. Responses with what -1 or 2 show the server's
 * msg as a toast.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.FenleiBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.NetConstant;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.CategoryTabAdapter;
import com.bribelor.huiwanchongya.ui.fragment.home.FenleiFragment;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.tablayout.TabView;
import com.bribelor.huiwanchongya.view.tablayout.VerticalTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiActivity extends CommonBaseActivity implements NetConstant {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.verticalTabLayout)
    VerticalTabLayout tablayout;
    /**
     * Replaced with a new list on each successful response; the tab adapter, the fragments'
     * arguments and the analytics lookup all use it.
     */
    private List<FenleiBean> fenleiBeans;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Compared with each category id to choose the first tab; if no id matches, the first tab
     * (index 0) is selected.
     */
    private int sortId;
    /**
     * Bound to the main Looper, so handleMessage can update views whichever thread HttpCom sends
     * from.
     */
    private final CategoryUiHandler uiHandler = new CategoryUiHandler();

    @Override
    protected void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("游戏分类");
    }

    @Override
    protected void initData() {
        // -1 when the extra is absent.
        sortId = getIntent().getIntExtra("sort_id", -1);
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1");
        HttpCom.POST(uiHandler, "https://app.sample.example/app.php/v3.game/getGameClassifyList", params, false);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fenlei;
    }

    private class CategoryUiHandler extends Handler {
        public CategoryUiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        fenleiBeans = new ArrayList<>();
                        LogUtils.e("分类列表", msg.obj.toString());
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(msg.obj.toString());

                        JSONArray array = jsonObject.optJSONArray("data");
                        jsonObject.optString("msg");
                        int topPosition = 0;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dataJson = array.getJSONObject(i);
                            FenleiBean fenleiBean = new FenleiBean();
                            // If several categories share the id, the last match wins, because
                            // topPosition is overwritten on every match.
                            if (dataJson.optInt("id") == sortId) {
                                topPosition = i;
                            }

                            fenleiBean.id = dataJson.optInt("id");
                            fenleiBean.name = dataJson.optString("name");
                            // Unlike the opt calls above, getString throws if icon or cover is
                            // absent; the catch then drops the whole response, and no tabs are
                            // set.
                            fenleiBean.icon = dataJson.getString("icon");
                            fenleiBean.cover = dataJson.getString("cover");
                            fenleiBeans.add(fenleiBean);
                        }
                        for (int i = 0; i < fenleiBeans.size(); i++) {
                            FenleiFragment appFragment = new FenleiFragment();
                            Bundle bundle = new Bundle();
                            // Every fragment gets the full category list, not just its own entry;
                            // which category it shows is passed later through getDatas(position).
                            bundle.putSerializable("key", (Serializable) fenleiBeans);
                            appFragment.setArguments(bundle);
                            fragments.add(appFragment);
                        }

                        // The tab adapter is set before setupWithFragment, so the tabs exist when
                        // the fragments are attached to them.
                        tablayout.setTabAdapter(new CategoryTabAdapter(fenleiBeans));

                        tablayout.setupWithFragment(getSupportFragmentManager(), R.id.fragment_container, fragments);
                        // The selection listener is attached only below. That is why the selected
                        // fragment's data and tab's background are set up directly here.
                        tablayout.setTabSelected(topPosition);
                        ((FenleiFragment) fragments.get(topPosition)).getDatas(topPosition);
                        // The background is set on the tab object, so each selected tab keeps this
                        // drawable after the selection moves elsewhere.
                        tablayout.getTabAt(topPosition).setBackground(getResources().getDrawable(R.drawable.selector_game_fenlei));
                        // Once attached, every tab selection loads that fragment's data, sets the
                        // tab's background and sends the analytics event.
                        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabView tab, int position) {
                                ((FenleiFragment) fragments.get(position)).getDatas(position);
                                tablayout.getTabAt(position).setBackground(getResources().getDrawable(R.drawable.selector_game_fenlei));
                                try {
                                    JSONObject mJson = new JSONObject();
                                    // The id is sent as a string, built by concatenating it with
                                    // an empty string.
                                    mJson.put("class_id", "" + fenleiBeans.get(position).id);
                                    DaDianUtils.setDaDianData(FenLeiActivity.this,
                                            "BRIBELOR_GAME_CATEGORY_BUTTON",
                                            "47", mJson.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTabReselected(TabView tab, int position) {

                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Both codes share the same handling: the response's msg is shown as a toast; any
                // other what value is ignored.
                case -1:
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
