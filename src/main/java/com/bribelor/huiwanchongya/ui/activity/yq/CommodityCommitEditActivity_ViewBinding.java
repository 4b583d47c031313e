/*
 * Connects the edit activity's layout views to its fields and later clears them. The constructor
 * looks up each view id under a root view, casts it to the expected widget class and stores it in
 * the matching field of the activity. unbind nulls the same fields. The binding must be created
 * after the activity has set its content view, because every lookup is required. unbind may run
 * only once per binding.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

/**
 * Keeps the bound activity in a field so that unbind can reach the same fields it filled.
 */
public class CommodityCommitEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. Null afterwards, which is how a repeated unbind
   * is detected.
   */
  private CommodityCommitEditActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found. Call it only after setContentView, or the required lookups below have nothing to
   * find.
   */
  public CommodityCommitEditActivity_ViewBinding(CommodityCommitEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType searches under source for the id and casts the result to the given
   * class. The quoted text names the field in the error raised when the view is absent or has
   * another type. Removing an id from the layout, or changing its widget class, therefore makes
   * binding fail here at once rather than later at first use.
   */
  public CommodityCommitEditActivity_ViewBinding(CommodityCommitEditActivity target, View source) {
    this.target = target;

    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.payCaption = Utils.findRequiredViewAsType(source, R.id.pay_caption, "field 'payCaption'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.chaxun = Utils.findRequiredViewAsType(source, R.id.chaxun, "field 'chaxun'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCommodityName = Utils.findRequiredViewAsType(source, R.id.et_commodity_name, "field 'etCommodityName'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.layoutGameName = Utils.findRequiredViewAsType(source, R.id.layout_game_name, "field 'layoutGameName'", RelativeLayout.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.layoutPlatform = Utils.findRequiredViewAsType(source, R.id.layout_platform, "field 'layoutPlatform'", RelativeLayout.class);
    // Bound as a TextView, so the layout element with this id must be a TextView or a subclass of
    // it.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
    target.ivJianTou = Utils.findRequiredViewAsType(source, R.id.iv_jian_tou, "field 'ivJianTou'", ImageView.class);
    target.layoutZhangHao = Utils.findRequiredViewAsType(source, R.id.layout_zhang_hao, "field 'layoutZhangHao'", LinearLayout.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.etServerName = Utils.findRequiredViewAsType(source, R.id.et_server_name, "field 'etServerName'", EditText.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.etRoleName = Utils.findRequiredViewAsType(source, R.id.et_role_name, "field 'etRoleName'", EditText.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.rbAndroid = Utils.findRequiredViewAsType(source, R.id.rb_android, "field 'rbAndroid'", RadioButton.class);
    target.rbIos = Utils.findRequiredViewAsType(source, R.id.rb_ios, "field 'rbIos'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    // The androidx RecyclerView class is required here, so the layout must use that widget for
    // this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etCommodityInfo = Utils.findRequiredViewAsType(source, R.id.et_commodity_info, "field 'etCommodityInfo'", EditText.class);
    target.tvCommodityInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_commodity_info_count, "field 'tvCommodityInfoCount'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'", TextView.class);
    target.tvGamePwd = Utils.findRequiredViewAsType(source, R.id.tv_game_pwd, "field 'tvGamePwd'", TextView.class);
    target.etGamePwd = Utils.findRequiredViewAsType(source, R.id.et_game_pwd, "field 'etGamePwd'", EditText.class);
  }

  /**
   * Takes a local copy before nulling this.target, so the fields can still be cleared afterwards.
   * The null check makes a second call throw IllegalStateException instead of silently doing
   * nothing.
   */
  @Override
  public void unbind() {
    CommodityCommitEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views, and any later code reading
    // these fields gets null.
    target.tou = null;
    target.back = null;
    target.title = null;
    target.payCaption = null;
    target.share = null;
    target.chaxun = null;
    target.tvTitle = null;
    target.etCommodityName = null;
    target.tvCount = null;
    target.tvGameName = null;
    target.layoutGameName = null;
    target.ivPlatform = null;
    target.layoutPlatform = null;
    target.spinner = null;
    target.ivJianTou = null;
    target.layoutZhangHao = null;
    target.tvServer = null;
    target.etServerName = null;
    target.tvRole = null;
    target.etRoleName = null;
    target.tvSystem = null;
    target.rbAndroid = null;
    target.rbIos = null;
    target.radioGroup = null;
    target.tvConsume = null;
    target.ivHint = null;
    target.tvPrice = null;
    target.etPrice = null;
    target.ivAddPhoto = null;
    target.recyclerView = null;
    target.etCommodityInfo = null;
    target.tvCommodityInfoCount = null;
    target.tvSubmit = null;
    target.tvRule = null;
    target.tvAlipayAccount = null;
    target.tvGamePwd = null;
    target.etGamePwd = null;
  }
}
