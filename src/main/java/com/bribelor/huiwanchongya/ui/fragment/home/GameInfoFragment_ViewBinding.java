/*
 * Binds the views of GameInfoFragment's layout into the fragment's fields, and later releases
 * them. The constructor looks up twenty-one views by resource id under the given root and casts
 * each one to its field's type. unbind nulls the same twenty-one fields. The constructor must run
 * after the fragment's view exists, and unbind can succeed only once per binding object.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.MyListView2;

public class GameInfoFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind runs. A null value marks the binding as already released, and unbind
   * checks for that.
   */
  private GameInfoFragment target;

  /**
   * source is the root view that is searched. Every lookup is required, so a missing id or a view
   * of another class fails here with an exception that quotes the field description string,
   * instead of leaving a null field that fails later.
   */
  public GameInfoFragment_ViewBinding(GameInfoFragment target, View source) {
    this.target = target;

    target.recyclerViewScreenshot = Utils.findRequiredViewAsType(source, R.id.screenshot_recycler_view, "field 'recyclerViewScreenshot'", RecyclerView.class);
    target.tvGameText = Utils.findRequiredViewAsType(source, R.id.tv_game_text, "field 'tvGameText'", ExpandableTextView.class);
    target.layoutJianJie = Utils.findRequiredViewAsType(source, R.id.layout_jian_jie, "field 'layoutJianJie'", LinearLayout.class);
    target.newsGameKfTv = Utils.findRequiredViewAsType(source, R.id.news_game_kf_tv, "field 'newsGameKfTv'", TextView.class);
    target.recyclerViewGameService = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_service, "field 'recyclerViewGameService'", RecyclerView.class);
    target.layoutGameService = Utils.findRequiredViewAsType(source, R.id.layout_game_service, "field 'layoutGameService'", CardView.class);
    target.gameRebateIsvible = Utils.findRequiredViewAsType(source, R.id.game_rebate_isvible, "field 'gameRebateIsvible'", TextView.class);
    target.gmBtnFanli = Utils.findRequiredViewAsType(source, R.id.gm_btn_fanli, "field 'gmBtnFanli'", Button.class);
    // The WebView is bound like the other views. unbind below only drops this reference and makes
    // no other call on the WebView.
    target.webviewFanli = Utils.findRequiredViewAsType(source, R.id.webview_fanli, "field 'webviewFanli'", WebView.class);
    target.fanliLayout = Utils.findRequiredViewAsType(source, R.id.fanli_layout, "field 'fanliLayout'", LinearLayout.class);
    target.gameTittleText = Utils.findRequiredViewAsType(source, R.id.game_tittle_text, "field 'gameTittleText'", TextView.class);
    target.gameRebateInfo = Utils.findRequiredViewAsType(source, R.id.game_rebate_info, "field 'gameRebateInfo'", TextView.class);
    target.gameGiftTv = Utils.findRequiredViewAsType(source, R.id.game_gift_tv, "field 'gameGiftTv'", TextView.class);
    target.gameGiftListView = Utils.findRequiredViewAsType(source, R.id.game_gift_list_view, "field 'gameGiftListView'", MyListView2.class);
    target.layoutGameGift = Utils.findRequiredViewAsType(source, R.id.layout_game_gift, "field 'layoutGameGift'", CardView.class);
    target.gameTextVip = Utils.findRequiredViewAsType(source, R.id.game_text_vip, "field 'gameTextVip'", TextView.class);
    target.recyclerViewVip = Utils.findRequiredViewAsType(source, R.id.recycler_view_vip, "field 'recyclerViewVip'", RecyclerView.class);
    target.layoutGameVip = Utils.findRequiredViewAsType(source, R.id.layout_game_vip, "field 'layoutGameVip'", CardView.class);
    target.gameTextZixun = Utils.findRequiredViewAsType(source, R.id.game_text_zixun, "field 'gameTextZixun'", TextView.class);
    target.recyclerViewZixun = Utils.findRequiredViewAsType(source, R.id.recycler_view_zixun, "field 'recyclerViewZixun'", RecyclerView.class);
    target.layoutGameZixun = Utils.findRequiredViewAsType(source, R.id.layout_game_zixun, "field 'layoutGameZixun'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the views can still be nulled
    // after this binding has forgotten the fragment.
    GameInfoFragment target = this.target;
    // A second unbind call fails here instead of doing nothing, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be garbage-collected while the
    // fragment instance lives on. After this, any use of these fields sees null.
    target.recyclerViewScreenshot = null;
    target.tvGameText = null;
    target.layoutJianJie = null;
    target.newsGameKfTv = null;
    target.recyclerViewGameService = null;
    target.layoutGameService = null;
    target.gameRebateIsvible = null;
    target.gmBtnFanli = null;
    target.webviewFanli = null;
    target.fanliLayout = null;
    target.gameTittleText = null;
    target.gameRebateInfo = null;
    target.gameGiftTv = null;
    target.gameGiftListView = null;
    target.layoutGameGift = null;
    target.gameTextVip = null;
    target.recyclerViewVip = null;
    target.layoutGameVip = null;
    target.gameTextZixun = null;
    target.recyclerViewZixun = null;
    target.layoutGameZixun = null;
  }
}
