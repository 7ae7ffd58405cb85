/*
 * Connects StickerGroupActivity's gridView and loadMore fields to views found under a source view,
 * and sets them back to null on unbind.
 */
package com.syviza.typography;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StickerGroupActivity_ViewBinding implements Unbinder {
  private StickerGroupActivity target;

  public StickerGroupActivity_ViewBinding(StickerGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'gridView'", GridView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", Button.class);
  }

  @Override
  public void unbind() {
    StickerGroupActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.loadMore = null;
  }
}
