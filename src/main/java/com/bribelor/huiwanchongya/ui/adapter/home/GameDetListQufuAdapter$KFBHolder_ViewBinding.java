/*
 * Binds and clears the seven row views of a GameDetListQufuAdapter.KFBHolder for ButterKnife. The
 * constructor fills each holder field from the row view by id, and unbind sets them back to null.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class GameDetListQufuAdapter$KFBHolder_ViewBinding implements Unbinder {
  private GameDetListQufuAdapter.KFBHolder target;

  /**
   * ButterKnife.bind(this, view) in KFBHolder finds this class by name and calls this constructor.
   * findRequiredViewAsType throws if an id is absent or its view has another type, and the quoted
   * field names appear in that error message.
   */
  public GameDetListQufuAdapter$KFBHolder_ViewBinding(GameDetListQufuAdapter.KFBHolder target,
      View source) {
    this.target = target;

    target.tvTimeNyr = Utils.findRequiredViewAsType(source, R.id.tv_time_nyr, "field 'tvTimeNyr'", TextView.class);
    target.tvTimeShi = Utils.findRequiredViewAsType(source, R.id.tv_time_shi, "field 'tvTimeShi'", TextView.class);
    target.ivServerBg = Utils.findRequiredViewAsType(source, R.id.iv_server_bg, "field 'ivServerBg'", ImageView.class);
    target.tvServerStatus = Utils.findRequiredViewAsType(source, R.id.tv_server_status, "field 'tvServerStatus'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.tvServiceReserve = Utils.findRequiredViewAsType(source, R.id.tv_service_reserve, "field 'tvServiceReserve'", TextView.class);
    target.layoutServer = Utils.findRequiredViewAsType(source, R.id.layout_server, "field 'layoutServer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameDetListQufuAdapter.KFBHolder target = this.target;
    // Unbind works only once: target is cleared first, so a second call fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeNyr = null;
    target.tvTimeShi = null;
    target.ivServerBg = null;
    target.tvServerStatus = null;
    target.tvServerName = null;
    target.tvServiceReserve = null;
    target.layoutServer = null;
  }
}
