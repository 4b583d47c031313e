/*
 * Looks up each view that ActiveActivity needs by its layout id inside a root view and stores it
 * in the activity's fields, then wires the back button to the activity's onViewClicked. The
 * constructor does all the lookups and must run after the activity's layout is set, since each
 * lookup is required and fails when an id is missing. unbind() reverses the work: it clears every
 * field it filled and removes the back listener, and it can run once per binding.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.bribelor.huiwanchongya.R;

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  private View backView;

  /**
   * With no root view given, it searches the window's decor view, so any view in the activity's
   * content can be found.
   */
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view is not of the requested class, so
   * a layout change that renames or retypes a view fails here at bind time rather than later as a
   * null field.
   */
  public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvGameComment = Utils.findRequiredViewAsType(source, R.id.game_comment, "field 'tvGameComment'", TextView.class);
    target.btnCommenMy = Utils.findRequiredViewAsType(source, R.id.comment_my, "field 'btnCommenMy'", Button.class);
    target.commentListLv = Utils.findRequiredViewAsType(source, R.id.comment_list_lv, "field 'commentListLv'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.appbarGameinfo = Utils.findRequiredViewAsType(source, R.id.appbar_gameinfo, "field 'appbarGameinfo'", AppBarLayout.class);
    target.rlTopTab = Utils.findRequiredViewAsType(source, R.id.rl_topTab, "field 'rlTopTab'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_Top, "field 'ivTop'", ImageView.class);
    target.recTopicGamesIcons = Utils.findRequiredViewAsType(source, R.id.rec_topic_games_icons, "field 'recTopicGamesIcons'", RecyclerView.class);
    target.tvTopicNames = Utils.findRequiredViewAsType(source, R.id.tv_topic_names, "field 'tvTopicNames'", TextView.class);
    target.tvTopicCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_create_time, "field 'tvTopicCreateTime'", TextView.class);
    target.tvTableTitle = Utils.findRequiredViewAsType(source, R.id.tv_table_title, "field 'tvTableTitle'", TextView.class);
    target.recTopicRecomment = Utils.findRequiredViewAsType(source, R.id.rec_topic_recomment, "field 'recTopicRecomment'", RecyclerView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    // lineBottom and viewLineRecommendations are taken as plain View, so any view type under these
    // ids is accepted without a cast.
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.tvRelatedRecommendations = Utils.findRequiredViewAsType(source, R.id.tv_related_recommendations, "field 'tvRelatedRecommendations'", TextView.class);
    target.viewLineRecommendations = Utils.findRequiredView(source, R.id.view_line_recommendations, "field 'viewLineRecommendations'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Kept in a field so unbind() can detach the listener from the same view after the target
    // reference is gone.
    backView = view;
    // The debouncing listener drops further clicks that arrive before the current click has been
    // handled, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActiveActivity target = this.target;
    // target doubles as the bound flag: a second unbind() finds it null and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvGameComment = null;
    target.btnCommenMy = null;
    target.commentListLv = null;
    target.linearLayout = null;
    target.tvTitle = null;
    target.webview = null;
    target.appbarGameinfo = null;
    target.rlTopTab = null;
    target.ivTop = null;
    target.recTopicGamesIcons = null;
    target.tvTopicNames = null;
    target.tvTopicCreateTime = null;
    target.tvTableTitle = null;
    target.recTopicRecomment = null;
    target.llInput = null;
    target.lineBottom = null;
    target.tvRelatedRecommendations = null;
    target.viewLineRecommendations = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // view no longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
