/*
 * Binds MyInviteActivity's fields to views looked up in a source view and routes clicks on nine of
 * those views to the activity's single onClick method through debounced listeners. The constructor
 * does all lookups and listener wiring in one pass, and unbind reverses it. Every clickable view
 * is also kept in a private field here, so unbind can detach its listener after the activity's own
 * field has been cleared. unbind works once per instance: it nulls target, and a second call finds
 * it null and throws.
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

/**
 * target stays set from construction until unbind, and its being null is what marks these bindings
 * as cleared.
 */
public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  /**
   * The nine ...View fields hold only the views that received listeners; unbind uses them because
   * the activity's matching fields are nulled first.
   */
  private View shareInviteView;

  private View qrcodeInviteView;

  private View lookInviteListView;

  private View inviteZongDoubtLlView;

  private View inviteLevelDout1LlView;

  private View inviteLevelDout2LlView;

  private View copyUrlInviteView;

  private View backView;

  private View chaxunView;

  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // window; the activity must already have set its content view, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id and casts it to the class given; the quoted description
    // is what ButterKnife puts in the exception message when the id is missing or the view has
    // another type.
    target.allInvitePersons = Utils.findRequiredViewAsType(source, R.id.all_invite_persons, "field 'allInvitePersons'", TextView.class);
    target.zongShouyiMoney = Utils.findRequiredViewAsType(source, R.id.zong_shouyi_money, "field 'zongShouyiMoney'", TextView.class);
    target.levelOneCount = Utils.findRequiredViewAsType(source, R.id.level_one_count, "field 'levelOneCount'", TextView.class);
    target.levelOneMoney = Utils.findRequiredViewAsType(source, R.id.level_one_money, "field 'levelOneMoney'", TextView.class);
    target.levelTwoCount = Utils.findRequiredViewAsType(source, R.id.level_two_count, "field 'levelTwoCount'", TextView.class);
    target.levelTwoMoney = Utils.findRequiredViewAsType(source, R.id.level_two_money, "field 'levelTwoMoney'", TextView.class);
    // Clickable views are found with findRequiredView and cast separately, because the same uncast
    // view is also kept for unbind and given a listener; the description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.share_invite, "field 'shareInvite' and method 'onClick'");
    target.shareInvite = Utils.castView(view, R.id.share_invite, "field 'shareInvite'", TextView.class);
    shareInviteView = view;
    // The debouncing listener ignores a further click until it re-enables itself on a later
    // main-thread pass, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the activity's onClick can tell the
        // nine sources apart by their ids.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_invite, "field 'qrcodeInvite' and method 'onClick'");
    target.qrcodeInvite = Utils.castView(view, R.id.qrcode_invite, "field 'qrcodeInvite'", TextView.class);
    qrcodeInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_invite_list, "field 'lookInviteList' and method 'onClick'");
    target.lookInviteList = Utils.castView(view, R.id.look_invite_list, "field 'lookInviteList'", TextView.class);
    lookInviteListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the text view is bound here; clicks are taken by the enclosing layout bound on the next
    // line.
    target.inviteZongDoubt = Utils.findRequiredViewAsType(source, R.id.invite_zong_doubt, "field 'inviteZongDoubt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_zong_doubt_ll, "field 'inviteZongDoubtLl' and method 'onClick'");
    target.inviteZongDoubtLl = Utils.castView(view, R.id.invite_zong_doubt_ll, "field 'inviteZongDoubtLl'", LinearLayout.class);
    inviteZongDoubtLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_level_dout1_ll, "field 'inviteLevelDout1Ll' and method 'onClick'");
    target.inviteLevelDout1Ll = Utils.castView(view, R.id.invite_level_dout1_ll, "field 'inviteLevelDout1Ll'", LinearLayout.class);
    inviteLevelDout1LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_level_dout2_ll, "field 'inviteLevelDout2Ll' and method 'onClick'");
    target.inviteLevelDout2Ll = Utils.castView(view, R.id.invite_level_dout2_ll, "field 'inviteLevelDout2Ll'", LinearLayout.class);
    inviteLevelDout2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutBg and the two level text views are bound for display only and get no listener.
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
    target.inviteLevelDout1 = Utils.findRequiredViewAsType(source, R.id.invite_level_dout1, "field 'inviteLevelDout1'", TextView.class);
    target.inviteLevelDout2 = Utils.findRequiredViewAsType(source, R.id.invite_level_dout2, "field 'inviteLevelDout2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_url_invite, "field 'copyUrlInvite' and method 'onClick'");
    target.copyUrlInvite = Utils.castView(view, R.id.copy_url_invite, "field 'copyUrlInvite'", TextView.class);
    copyUrlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back is a RelativeLayout rather than a text view, but it is wired to the same onClick as the
    // others.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chaxun, "field 'chaxun' and method 'onClick'");
    target.chaxun = Utils.castView(view, R.id.chaxun, "field 'chaxun'", TextView.class);
    chaxunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // roundTv is bound to the id round1_tv, so the field name and the layout id differ.
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    target.roundTv = Utils.findRequiredViewAsType(source, R.id.round1_tv, "field 'roundTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the following lines can still
    // clear the activity's fields.
    MyInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views after unbinding.
    target.allInvitePersons = null;
    target.zongShouyiMoney = null;
    target.levelOneCount = null;
    target.levelOneMoney = null;
    target.levelTwoCount = null;
    target.levelTwoMoney = null;
    target.shareInvite = null;
    target.qrcodeInvite = null;
    target.lookInviteList = null;
    target.inviteZongDoubt = null;
    target.inviteZongDoubtLl = null;
    target.inviteLevelDout1Ll = null;
    target.inviteLevelDout2Ll = null;
    target.layoutBg = null;
    target.inviteLevelDout1 = null;
    target.inviteLevelDout2 = null;
    target.copyUrlInvite = null;
    target.back = null;
    target.chaxun = null;
    target.tou = null;
    target.roundTv = null;

    // Each listener captures target, so removing it stops the views from holding the activity; the
    // view fields are then nulled too.
    shareInviteView.setOnClickListener(null);
    shareInviteView = null;
    qrcodeInviteView.setOnClickListener(null);
    qrcodeInviteView = null;
    lookInviteListView.setOnClickListener(null);
    lookInviteListView = null;
    inviteZongDoubtLlView.setOnClickListener(null);
    inviteZongDoubtLlView = null;
    inviteLevelDout1LlView.setOnClickListener(null);
    inviteLevelDout1LlView = null;
    inviteLevelDout2LlView.setOnClickListener(null);
    inviteLevelDout2LlView = null;
    copyUrlInviteView.setOnClickListener(null);
    copyUrlInviteView = null;
    backView.setOnClickListener(null);
    backView = null;
    chaxunView.setOnClickListener(null);
    chaxunView = null;
  }
}
