/*
 * Binds eight views of a DownPlatformGameActivity to its fields by looking each one up by ID under
 * a source view, and clears them again in unbind. The one-argument constructor passes the
 * activity's window decor view as that source to the two-argument one, which does every lookup.
 * unbind works once per binding.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class DownPlatformGameActivity_ViewBinding implements Unbinder {
  private DownPlatformGameActivity target;

  /**
   * The decor view is the lookup root, so the activity's content view must already be set when
   * this runs.
   */
  public DownPlatformGameActivity_ViewBinding(DownPlatformGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: Butter Knife fails the binding with an error naming the field if an
   * ID is missing or a view has the wrong type.
   */
  public DownPlatformGameActivity_ViewBinding(DownPlatformGameActivity target, View source) {
    this.target = target;

    target.downloadErrorTips = Utils.findRequiredViewAsType(source, R.id.download_error_tips, "field 'downloadErrorTips'", TextView.class);
    target.downloadErrorClose = Utils.findRequiredViewAsType(source, R.id.download_error_close, "field 'downloadErrorClose'", LinearLayout.class);
    target.callCustomerService = Utils.findRequiredViewAsType(source, R.id.download_manager_call_customer_service, "field 'callCustomerService'", AppCompatImageView.class);
    target.downloadManagerList = Utils.findRequiredViewAsType(source, R.id.download_manager_list, "field 'downloadManagerList'", TextView.class);
    // downloadReadPoint and emptyView are bound as plain View, so no type check applies to them.
    target.downloadReadPoint = Utils.findRequiredView(source, R.id.download_read_point, "field 'downloadReadPoint'");
    target.emptyView = Utils.findRequiredView(source, R.id.download_platform_list_empty, "field 'emptyView'");
    target.download_title = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'download_title'", TextView.class);
    target.download_title_img = Utils.findRequiredViewAsType(source, R.id.download_title_img, "field 'download_title_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownPlatformGameActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadErrorTips = null;
    target.downloadErrorClose = null;
    target.callCustomerService = null;
    target.downloadManagerList = null;
    target.downloadReadPoint = null;
    target.emptyView = null;
    target.download_title = null;
    target.download_title_img = null;
  }
}
