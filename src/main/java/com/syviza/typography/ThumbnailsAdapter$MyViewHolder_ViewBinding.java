/*
 * Fills a ThumbnailsAdapter.MyViewHolder's thumbnail and filterName fields from the row view
 * passed in, and resets them to null on unbind.
 */
package com.syviza.typography;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ThumbnailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ThumbnailsAdapter.MyViewHolder target;

  public ThumbnailsAdapter$MyViewHolder_ViewBinding(ThumbnailsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks the id or the view has a different type.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
  }

  @Override
  public void unbind() {
    ThumbnailsAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.filterName = null;
  }
}
