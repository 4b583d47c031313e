/*
 * Binds the views of GameInfoNewActivity. A constructor looks up each view by id under a root view
 * and stores it in the activity's package-visible fields, and unbind() sets those fields back to
 * null. Every lookup is required: if the layout lacks one of these ids or holds a view of another
 * type, binding fails with an exception that names the field. Each binder can be unbound once; a
 * second unbind() throws.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RoundImageView2;

public class GameInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; unbind() clears it to mark this binding as used up.
   */
  private GameInfoNewActivity target;

  public GameInfoNewActivity_ViewBinding(GameInfoNewActivity target) {
    // With no root given, views are searched in the whole window, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GameInfoNewActivity_ViewBinding(GameInfoNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view; the quoted field name is used only in
    // the error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RoundImageView2.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.detailShare = Utils.findRequiredViewAsType(source, R.id.game_detail_share, "field 'detailShare'", AppCompatImageView.class);
    target.detailFeedback = Utils.findRequiredViewAsType(source, R.id.game_detail_feedback, "field 'detailFeedback'", AppCompatImageView.class);
    target.detailActivityLabel = Utils.findRequiredViewAsType(source, R.id.game_detail_activity_label, "field 'detailActivityLabel'", TextView.class);
    // The split lines are bound as plain View, so any view type in the layout is accepted for
    // them.
    target.detailActivitySplitLine = Utils.findRequiredView(source, R.id.game_detail_activity_split_line, "field 'detailActivitySplitLine'");
    target.detailGiftLabel = Utils.findRequiredViewAsType(source, R.id.game_detail_gift_label, "field 'detailGiftLabel'", TextView.class);
    target.detailGiftSplitLine = Utils.findRequiredView(source, R.id.game_detail_gift_split_line, "field 'detailGiftSplitLine'");
    target.detailVipListLabel = Utils.findRequiredViewAsType(source, R.id.game_detail_vip_label, "field 'detailVipListLabel'", TextView.class);
    target.detailContentTab = Utils.findRequiredViewAsType(source, R.id.game_detail_content, "field 'detailContentTab'", TextView.class);
    target.detailActivityTab = Utils.findRequiredViewAsType(source, R.id.game_detail_activity, "field 'detailActivityTab'", TextView.class);
    target.detailCommentTab = Utils.findRequiredViewAsType(source, R.id.game_detail_comments, "field 'detailCommentTab'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.detailBottomBar = Utils.findRequiredViewAsType(source, R.id.game_detail_bottom_bar, "field 'detailBottomBar'", ConstraintLayout.class);
    target.detailBottomTools = Utils.findRequiredViewAsType(source, R.id.game_detail_tools, "field 'detailBottomTools'", AppCompatImageView.class);
    target.detailComment = Utils.findRequiredViewAsType(source, R.id.game_detail_comment, "field 'detailComment'", LinearLayout.class);
    target.detailCommentEdit = Utils.findRequiredViewAsType(source, R.id.game_detail_comment_edit, "field 'detailCommentEdit'", EditText.class);
    target.detailSubmitComment = Utils.findRequiredViewAsType(source, R.id.game_detail_comment_submit, "field 'detailSubmitComment'", TextView.class);
    target.tvGameDiscount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tvGameDiscount'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
  }

  @Override
  public void unbind() {
    GameInfoNewActivity target = this.target;
    // A second call finds the target already null and throws, so double unbinding cannot pass
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the binder no longer holds the activity.
    this.target = null;

    // Clearing each field drops the activity's references to its views; code that reads these
    // fields after unbind() sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivGameImg = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.detailShare = null;
    target.detailFeedback = null;
    target.detailActivityLabel = null;
    target.detailActivitySplitLine = null;
    target.detailGiftLabel = null;
    target.detailGiftSplitLine = null;
    target.detailVipListLabel = null;
    target.detailContentTab = null;
    target.detailActivityTab = null;
    target.detailCommentTab = null;
    target.viewPager = null;
    target.detailBottomBar = null;
    target.detailBottomTools = null;
    target.detailComment = null;
    target.detailCommentEdit = null;
    target.detailSubmitComment = null;
    target.tvGameDiscount = null;
    target.tvCollect = null;
  }
}
