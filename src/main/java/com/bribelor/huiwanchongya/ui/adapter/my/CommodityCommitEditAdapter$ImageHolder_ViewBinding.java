/*
 * Fills the two image fields of a picture-row holder from its item view and nulls them on unbind.
 * A missing ID or a wrong view type throws at once with the quoted field in its message. unbind
 * clears the holder reference first, so calling it twice throws.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class CommodityCommitEditAdapter$ImageHolder_ViewBinding implements Unbinder {
  private CommodityCommitEditAdapter.ImageHolder target;

  @UiThread
  public CommodityCommitEditAdapter$ImageHolder_ViewBinding(CommodityCommitEditAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivCloses = Utils.findRequiredViewAsType(source, R.id.iv_closes, "field 'ivCloses'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommodityCommitEditAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivCloses = null;
  }
}
