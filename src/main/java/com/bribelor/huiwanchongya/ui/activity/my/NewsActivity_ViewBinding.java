/*
 * Wires NewsActivity's layout into its fields. The constructor looks up each required view under a
 * source view and stores it on the target. For the back button and the six message rows, it
 * attaches a debouncing listener that forwards to target.onClick. Those seven clickable views are
 * also kept in private fields so unbind can detach their listeners. unbind may run once after
 * construction: it nulls every bound field on the target, then clears the listeners, and a second
 * call throws.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class NewsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  private NewsActivity target;

  /**
   * Each of the seven view fields holds one clickable view whose listener was attached in the
   * constructor, kept only so unbind can remove that listener.
   */
  private View view7f0900a2;

  private View view7f090350;

  private View view7f09036d;

  private View view7f090353;

  private View view7f09036e;

  private View view7f090358;

  private View view7f090359;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set, or
   * the first required lookup throws.
   */
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Any id missing from it makes the lookup throw, so
   * the layout must contain all of them; the description strings only appear in those error
   * messages.
   */
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // raw view is also needed to attach the listener and to keep in a field for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view7f0900a2 = view;
    // The debouncing listener drops a click that arrives before the main thread has cleared the
    // previous one, and that guard is shared by all such listeners, so near-simultaneous taps on
    // two rows reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, which must tell the rows apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    // Views with no listener are found and cast in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.chaxun = Utils.findRequiredViewAsType(source, R.id.chaxun, "field 'chaxun'", TextView.class);
    // Each row from here on follows one pattern: count, time and new-marker text views, then the
    // row container that takes the click.
    target.tvActiveMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_active_msg_count, "field 'tvActiveMsgCount'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.tvActiveNew = Utils.findRequiredViewAsType(source, R.id.tv_active_new, "field 'tvActiveNew'", TextView.class);
    // The row container is the clickable area, so taps anywhere in the row reach onClick.
    view = Utils.findRequiredView(source, R.id.layout_active, "field 'layoutActive' and method 'onClick'");
    target.layoutActive = Utils.castView(view, R.id.layout_active, "field 'layoutActive'", LinearLayout.class);
    view7f090350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoticeMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_msg_count, "field 'tvNoticeMsgCount'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeNew = Utils.findRequiredViewAsType(source, R.id.tv_notice_new, "field 'tvNoticeNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_notice, "field 'layoutNotice' and method 'onClick'");
    target.layoutNotice = Utils.castView(view, R.id.layout_notice, "field 'layoutNotice'", LinearLayout.class);
    view7f09036d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAtmeMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_atme_msg_count, "field 'tvAtmeMsgCount'", TextView.class);
    target.tvAtmeTime = Utils.findRequiredViewAsType(source, R.id.tv_atme_time, "field 'tvAtmeTime'", TextView.class);
    target.tvAtmeNew = Utils.findRequiredViewAsType(source, R.id.tv_atme_new, "field 'tvAtmeNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_atme, "field 'layoutAtme' and method 'onClick'");
    target.layoutAtme = Utils.castView(view, R.id.layout_atme, "field 'layoutAtme'", LinearLayout.class);
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_order_msg_count, "field 'tvOrderMsgCount'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNew = Utils.findRequiredViewAsType(source, R.id.tv_order_new, "field 'tvOrderNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onClick'");
    target.layoutOrder = Utils.castView(view, R.id.layout_order, "field 'layoutOrder'", LinearLayout.class);
    view7f09036e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_msg_count, "field 'tvCommentMsgCount'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentNew = Utils.findRequiredViewAsType(source, R.id.tv_comment_new, "field 'tvCommentNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'layoutComment' and method 'onClick'");
    target.layoutComment = Utils.castView(view, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    view7f090358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommodityMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_commodity_msg_count, "field 'tvCommodityMsgCount'", TextView.class);
    target.tvCommodityTime = Utils.findRequiredViewAsType(source, R.id.tv_commodity_time, "field 'tvCommodityTime'", TextView.class);
    target.tvCommodityNew = Utils.findRequiredViewAsType(source, R.id.tv_commodity_new, "field 'tvCommodityNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_commodity, "field 'layoutCommodity' and method 'onClick'");
    target.layoutCommodity = Utils.castView(view, R.id.layout_commodity, "field 'layoutCommodity'", LinearLayout.class);
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's fields are reset.
    NewsActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any later use of these fields inside the activity throws
    // NullPointerException, so the activity must stop touching its views once unbound.
    target.back = null;
    target.title = null;
    target.tou = null;
    target.share = null;
    target.chaxun = null;
    target.tvActiveMsgCount = null;
    target.tvActiveTime = null;
    target.tvActiveNew = null;
    target.layoutActive = null;
    target.tvNoticeMsgCount = null;
    target.tvNoticeTime = null;
    target.tvNoticeNew = null;
    target.layoutNotice = null;
    target.tvAtmeMsgCount = null;
    target.tvAtmeTime = null;
    target.tvAtmeNew = null;
    target.layoutAtme = null;
    target.tvOrderMsgCount = null;
    target.tvOrderTime = null;
    target.tvOrderNew = null;
    target.layoutOrder = null;
    target.tvCommentMsgCount = null;
    target.tvCommentTime = null;
    target.tvCommentNew = null;
    target.layoutComment = null;
    target.tvCommodityMsgCount = null;
    target.tvCommodityTime = null;
    target.tvCommodityNew = null;
    target.layoutCommodity = null;

    // Removing each listener drops the anonymous listener's reference to target, and nulling the
    // field then drops the view itself.
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f090350.setOnClickListener(null);
    view7f090350 = null;
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
    view7f09036e.setOnClickListener(null);
    view7f09036e = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
  }
}
