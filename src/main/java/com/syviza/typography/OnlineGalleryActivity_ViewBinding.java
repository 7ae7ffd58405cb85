/*
 * Fills the two view fields of OnlineGalleryActivity by id when ButterKnife.bind runs, and sets
 * them back to null on unbind.
 */
package com.syviza.typography;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OnlineGalleryActivity_ViewBinding implements Unbinder {
  private OnlineGalleryActivity target;

  public OnlineGalleryActivity_ViewBinding(OnlineGalleryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name appears in
    // the error.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.galleyGrid, "field 'gallery'", GridView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", Button.class);
  }

  @Override
  public void unbind() {
    OnlineGalleryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery = null;
    target.loadMore = null;
  }
}
