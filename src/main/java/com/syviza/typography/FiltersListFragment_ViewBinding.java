/*
 * Binds the fragment's RecyclerView field to the view with id recycler_view and clears that field
 * on unbind. A second unbind throws IllegalStateException, because the first one drops the target
 * reference.
 */
package com.syviza.typography;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FiltersListFragment_ViewBinding implements Unbinder {
  private FiltersListFragment target;

  public FiltersListFragment_ViewBinding(FiltersListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FiltersListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
