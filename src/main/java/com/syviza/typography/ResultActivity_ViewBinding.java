/*
 * Connects ResultActivity's annotated fields and click methods to its inflated views when the
 * activity calls ButterKnife.bind. The constructor looks up each required view by id, assigns
 * canvas, backgroung, foreground and sharebtn, and attaches debouncing listeners that call
 * onShareClicked, onSaveClicked and onSendStickyClicked. unbind undoes this once by clearing those
 * fields and listeners.
 */
package com.syviza.typography;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View viewActionShare;

  private View viewActionSave;

  private View viewSendSticker;

  /**
   * findRequiredView throws when an id is missing from source, and the description string names
   * the field or method in that error.
   */
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.canvas = Utils.findRequiredViewAsType(source, R.id.canvas, "field 'canvas'", FrameLayout.class);
    target.backgroung = Utils.findRequiredViewAsType(source, R.id.background_holder, "field 'backgroung'", ImageView.class);
    target.foreground = Utils.findRequiredViewAsType(source, R.id.foreground_holder, "field 'foreground'", ImageView.class);
    // The share view is fetched once and used both as the sharebtn field and as a click target.
    view = Utils.findRequiredView(source, R.id.action_share, "field 'sharebtn' and method 'onShareClicked'");
    target.sharebtn = Utils.castView(view, R.id.action_share, "field 'sharebtn'", Button.class);
    viewActionShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_save, "method 'onSaveClicked'");
    viewActionSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sticker, "method 'onSendStickyClicked'");
    viewSendSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendStickyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canvas = null;
    target.backgroung = null;
    target.foreground = null;
    target.sharebtn = null;

    viewActionShare.setOnClickListener(null);
    viewActionShare = null;
    viewActionSave.setOnClickListener(null);
    viewActionSave = null;
    viewSendSticker.setOnClickListener(null);
    viewSendSticker = null;
  }
}
