/*
 * Shows three ranking lists in a ViewPager, each a RechargeListFragment that gets its list type
 * through its arguments. The three tab labels are kept in step with the pager by setTabStyle. A
 * tap sends a tracking event and calls setTabStyle, which moves the pager. The page change then
 * calls setTabStyle again for the same position. A swipe reaches setTabStyle only through
 * onPageSelected, so swipes send no tracking event.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.fragment.home.RechargeListFragment;
import com.bribelor.huiwanchongya.utils.DaDianUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends CommonBaseActivity {
    private static String TAG = "LeaderboardActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.top_up_ranking)
    TextView topUpRanking;
    @BindView(R.id.download_ranking)
    TextView downloadRanking;
    @BindView(R.id.hot_search_ranking)
    TextView hotSearchRanking;
    @BindView(R.id.tou)
    ImageView tou;
    @Override
    public void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("近期排行榜");
        // The tracking call comes before the switch, so a tap on the tab that is already shown is
        // still reported.
        topUpRanking.setOnClickListener(view -> {
            DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_RANK_PAY_BUTTON", "28", "");
            setTabStyle(0);
        });
        downloadRanking.setOnClickListener(view -> {
            DaDianUtils.setDaDianData(this,"BRIBELOR_GAME_RANK_DOWNLOAD_BUTTON","29","");
            setTabStyle(1);
        });

        hotSearchRanking.setOnClickListener(view -> {
            DaDianUtils.setDaDianData(this,"BRIBELOR_GAME_RANK_HOT_BUTTON","30","");
            setTabStyle(2);
        });
        // Swipes and programmatic page changes restyle the tabs here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabStyle(position);
            }
        });
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The order of these adds must match the tab positions 0, 1 and 2 used by setTabStyle.
        fragmentList.add(getRankingFragment("order"));
        fragmentList.add(getRankingFragment("down"));
        fragmentList.add(getRankingFragment("click"));
        LeaderboardPagerAdapter leaderboardPagerAdapter = new LeaderboardPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(leaderboardPagerAdapter);
        // The limit equals the page count, so all three fragments stay created and their views
        // survive tab switches.
        viewPager.setOffscreenPageLimit(fragmentList.size());

    }

    /**
     * 根据传递进来的 Type 实例化排行榜 Fragment
     *
     * @param type 要传递进来的 Type
     * @return 实例化的 RechargeListFragment
     */

    private RechargeListFragment getRankingFragment(String type) {
        // Passing the type through setArguments lets the fragment read it again when the system
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RechargeListFragment rechargeListFragment = new RechargeListFragment();
        rechargeListFragment.setArguments(bundle);
        return rechargeListFragment;
    }

    /**
     * Highlights the chosen tab, greys the other two and shows its page.
     * Positions other than 0 to 2 do nothing.
     */
    private void setTabStyle(int position) {
        switch (position) {
            case 0:
                topUpRanking.setTextColor(Color.parseColor("#0978EE"));
                downloadRanking.setTextColor(Color.parseColor("#979797"));
                hotSearchRanking.setTextColor(Color.parseColor("#979797"));
                // When called from a tap, this fires onPageSelected, which calls setTabStyle again
                // with the same position. That second setCurrentItem targets the page already
                // shown.
                viewPager.setCurrentItem(0);
                break;
            case 1:
                topUpRanking.setTextColor(Color.parseColor("#979797"));
                downloadRanking.setTextColor(Color.parseColor("#0978EE"));
                hotSearchRanking.setTextColor(Color.parseColor("#979797"));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                topUpRanking.setTextColor(Color.parseColor("#979797"));
                downloadRanking.setTextColor(Color.parseColor("#979797"));
                hotSearchRanking.setTextColor(Color.parseColor("#0978EE"));
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * An empty override, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * Being static, the adapter holds no reference to the activity. getItem returns the same
     * fragment instances that were passed in the list.
     */
    public static class LeaderboardPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList;

        public LeaderboardPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position must be below getCount. The pager only asks for 0 up to size minus 1.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
