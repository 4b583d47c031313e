/*
 * Lists games in a RecyclerView with an icon, name, features text and an optional status badge. A
 * tap on a row opens the game info screen for that game's id. setData replaces the rows and
 * addData appends to them; both refresh the whole list. Rows are inflated from one layout, and
 * their views come from ButterKnife.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.RechargeGameBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class RechargeGameAdapter extends RecyclerView.Adapter<RechargeGameAdapter.RechargeGameHolder> {
  private static String TAG = "ActivityNewAdapter";
  private List<RechargeGameBean> list = new ArrayList<>();
  private Context mContext;
  private LayoutInflater inflater;

  public RechargeGameAdapter(Context con) {
    mContext = con;
    inflater = LayoutInflater.from(mContext);
  }

  /**
   * Copies the given entries into the adapter's own list, so later changes to the caller's list
   * don't show; the old rows are dropped first.
   */
  public void setData(List<RechargeGameBean> list) {
    this.list.clear();
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Appends without clearing, as when a further page is loaded; a full refresh is still issued
   * rather than an insert range.
   */
  public void addData(List<RechargeGameBean> list) {
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public RechargeGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.adapter_recharge_game, parent, false);
    return new RechargeGameHolder(view);
  }

  @Override
  public void onBindViewHolder(RechargeGameHolder holder, int position) {
    RechargeGameBean bean = list.get(position);
    String iconurl = bean.getIconurl();
    Utils.fillImageGlide(holder.ivGameIcon, iconurl);
    holder.tvGameName.setText(bean.getName());
    holder.tvGameInfo.setText(bean.getFeatures());
    String game_relation = bean.getGame_relation();
    // A null or empty relation hides the badge entirely. Any non-empty value shows it: exactly
    // "已上线" picks the online drawable, and every other value picks the other drawable.
    if (TextUtils.isEmpty(game_relation)) {
      holder.ivOnline.setVisibility(View.GONE);
    } else {
      holder.ivOnline.setVisibility(View.VISIBLE);
      if (game_relation.equals("已上线")) {
        holder.ivOnline.setImageResource(R.drawable.yuyue_online);

      } else {
        holder.ivOnline.setImageResource(R.drawable.yuyue_no);
      }
    }
    holder.rootLayout.setOnClickListener(view -> {
      // Besides the id, the target screen gets fixed flags. is_bt, is_new and discount are String
      // extras, but is_reservation is an int, so the reader must use matching getters.
      Intent intent = new Intent();
      intent.putExtra("id", bean.getId());
      intent.putExtra("is_bt", "1");
      intent.putExtra("is_new", "1");
      intent.putExtra("discount", "0");
      intent.putExtra("is_reservation", 1); // 标识预约游戏
      intent.setClass(mContext, GameInfoNewActivity.class);
      mContext.startActivity(intent);
    });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * Static holder, so it keeps no reference to the adapter; only the five bound views live in it.
   */
  public static class RechargeGameHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.iv_game_icon)
    RadiusImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_info)
    TextView tvGameInfo;
    @BindView(R.id.iv_online)
    ImageView ivOnline;

    public RechargeGameHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
