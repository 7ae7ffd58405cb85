/*
 * Connects MainActivity's view fields and click handlers to the inflated layout. The constructor
 * looks up each id in source and casts it into the matching activity field. For each clickable id,
 * it attaches a debouncing listener that calls a named activity method and keeps that view in a
 * field of its own. unbind clears the activity fields, removes each listener and drops the kept
 * views. It can run only once: a second call finds target null and throws.
 */
package com.syviza.typography;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syviza.typography.sticker.StickerView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Each view* field holds one view that received a click listener, so unbind can call
   * setOnClickListener(null) on exactly the views the constructor wired. Views that are only
   * looked up need no such field.
   */
  private View viewNext;

  private View viewChoosePhoto;

  private View viewCanvas;

  private View viewActionSave;

  private View viewGpuImage;

  private View viewColorHolder;

  private View viewBgGradient;

  private View viewBgOpacity;

  private View viewBgEffect;

  /**
   * From here down, the views carry a listener but have no activity field. The activity only
   * receives their clicks, so unbind has nothing to clear on target for them.
   */
  private View viewEditButton;

  private View viewColorButton;

  private View viewSizeButton;

  private View viewFontButton;

  private View viewLike;

  private View viewFontEngButton;

  private View viewCopyTxtButton;

  private View viewJustButton;

  private View viewShadowButton;

  private View viewEditTxtButton;

  private View viewOpacityButton;

  private View viewBgButton;

  private View viewLogoButton;

  private View viewInbox;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is not in source, and the message
   * includes the quoted description. A layout missing any of these ids therefore fails here
   * instead of leaving a null field on the activity.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // These are plain lookups: the field is assigned, with no listener and no kept view.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textTab = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTab'", TextView.class);
    target.backgroundTab = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundTab'", TextView.class);
    target.stickerTab = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'stickerTab'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.thumbnails = Utils.findRequiredViewAsType(source, R.id.thumbnails, "field 'thumbnails'", LinearLayout.class);
    target.txt_option = Utils.findRequiredViewAsType(source, R.id.txt_option, "field 'txt_option'", HorizontalScrollView.class);
    target.sticker_option = Utils.findRequiredViewAsType(source, R.id.sticker_option, "field 'sticker_option'", HorizontalScrollView.class);
    target.bg_option = Utils.findRequiredViewAsType(source, R.id.bg_option, "field 'bg_option'", LinearLayout.class);
    // The local view is reused for each clickable id. The view is found once, cast into the
    // activity field where there is one, remembered in its view* field, and then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNext' and method 'nextClick'");
    // castView checks the found view against the requested class and throws with the field
    // description if it does not match.
    target.btnNext = Utils.castView(view, R.id.next, "field 'btnNext'", ImageView.class);
    viewNext = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
    // re-enable. A fast double tap therefore calls nextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This target is the constructor parameter captured by the anonymous class, not
        // this.target. The click would still reach the activity after unbind nulls this.target,
        // which is why unbind also removes the listener.
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_photo, "field 'choose_photo' and method 'onChoosePhoto'");
    target.choose_photo = Utils.castView(view, R.id.choose_photo, "field 'choose_photo'", RelativeLayout.class);
    viewChoosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoosePhoto();
      }
    });
    target.fullCanvas = Utils.findRequiredViewAsType(source, R.id.fullCanvas, "field 'fullCanvas'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.canvasView, "field 'canvasView' and method 'onCanvseViewClicked'");
    target.canvasView = Utils.castView(view, R.id.canvasView, "field 'canvasView'", StickerView.class);
    viewCanvas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCanvseViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_save, "field 'action_save' and method 'onSaveProject'");
    target.action_save = Utils.castView(view, R.id.action_save, "field 'action_save'", LinearLayout.class);
    viewActionSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveProject();
      }
    });
    // NotificationBadge has no import, so it resolves from this class's own package.
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", NotificationBadge.class);
    view = Utils.findRequiredView(source, R.id.gpuimage, "field 'gpuImageView' and method 'onGpuImageClicked'");
    target.gpuImageView = Utils.castView(view, R.id.gpuimage, "field 'gpuImageView'", GPUImageView.class);
    viewGpuImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGpuImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.color_holder, "field 'colorHolder' and method 'onColorHolderClicked'");
    // colorHolder is cast to CustomImageView, so its getBackgroundColor returns the last color set
    // on it through setBackgroundColor.
    target.colorHolder = Utils.castView(view, R.id.color_holder, "field 'colorHolder'", CustomImageView.class);
    viewColorHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onColorHolderClicked();
      }
    });
    target.gradientHolder = Utils.findRequiredViewAsType(source, R.id.gradient_holder, "field 'gradientHolder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bgGradient, "field 'bg_Grad' and method 'onGradientBg'");
    target.bg_Grad = Utils.castView(view, R.id.bgGradient, "field 'bg_Grad'", RelativeLayout.class);
    viewBgGradient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGradientBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_opacity, "field 'bgOpacity' and method 'onActionBackOpacity'");
    target.bgOpacity = Utils.castView(view, R.id.action_bg_opacity, "field 'bgOpacity'", RelativeLayout.class);
    viewBgOpacity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBackOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgEffect, "field 'bgEffect' and method 'onEffectClicked'");
    target.bgEffect = Utils.castView(view, R.id.bgEffect, "field 'bgEffect'", RelativeLayout.class);
    viewBgEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEffectClicked();
      }
    });
    // From editButton onward, the description names only a method. The view is kept here for
    // unbind and is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.editButton, "method 'newTextClicked'");
    viewEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorButton, "method 'onTextColorClicked'");
    viewColorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sizeButton, "method 'onSizeButtonClicked'");
    viewSizeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSizeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fontButton, "method 'onPersinaFontClicked'");
    viewFontButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersinaFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "method 'onLikeClicked'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fontEngButton, "method 'onEnglishFontClicked'");
    viewFontEngButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnglishFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTxtButton, "method 'onCopyTxtClicked'");
    viewCopyTxtButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyTxtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.justButton, "method 'onJustClicked'");
    viewJustButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJustClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowButton, "method 'onShadowClicked'");
    viewShadowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTxtButton, "method 'onEditCurrentText'");
    viewEditTxtButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditCurrentText();
      }
    });
    view = Utils.findRequiredView(source, R.id.opacityButton, "method 'onOpacity'");
    viewOpacityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgButton, "method 'onBgButtonClicked'");
    viewBgButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoButton, "method 'onLogoOpacity'");
    viewLogoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.inbox, "method 'onInboxClicked'");
    viewInbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInboxClicked();
      }
    });
  }

  /**
   * this.target is read and nulled before anything else. A second call therefore throws before it
   * can touch fields or listeners that are already cleared.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor assigned, so the activity no longer holds
    // references to views from this layout.
    target.imageView = null;
    target.textTab = null;
    target.backgroundTab = null;
    target.stickerTab = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.thumbnails = null;
    target.txt_option = null;
    target.sticker_option = null;
    target.bg_option = null;
    target.btnNext = null;
    target.choose_photo = null;
    target.fullCanvas = null;
    target.canvasView = null;
    target.action_save = null;
    target.badge = null;
    target.gpuImageView = null;
    target.colorHolder = null;
    target.gradientHolder = null;
    target.bg_Grad = null;
    target.bgOpacity = null;
    target.bgEffect = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // still captures the activity. Without this, a view that stays alive would keep routing clicks
    // to the activity after unbind.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewChoosePhoto.setOnClickListener(null);
    viewChoosePhoto = null;
    viewCanvas.setOnClickListener(null);
    viewCanvas = null;
    viewActionSave.setOnClickListener(null);
    viewActionSave = null;
    viewGpuImage.setOnClickListener(null);
    viewGpuImage = null;
    viewColorHolder.setOnClickListener(null);
    viewColorHolder = null;
    viewBgGradient.setOnClickListener(null);
    viewBgGradient = null;
    viewBgOpacity.setOnClickListener(null);
    viewBgOpacity = null;
    viewBgEffect.setOnClickListener(null);
    viewBgEffect = null;
    viewEditButton.setOnClickListener(null);
    viewEditButton = null;
    viewColorButton.setOnClickListener(null);
    viewColorButton = null;
    viewSizeButton.setOnClickListener(null);
    viewSizeButton = null;
    viewFontButton.setOnClickListener(null);
    viewFontButton = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewFontEngButton.setOnClickListener(null);
    viewFontEngButton = null;
    viewCopyTxtButton.setOnClickListener(null);
    viewCopyTxtButton = null;
    viewJustButton.setOnClickListener(null);
    viewJustButton = null;
    viewShadowButton.setOnClickListener(null);
    viewShadowButton = null;
    viewEditTxtButton.setOnClickListener(null);
    viewEditTxtButton = null;
    viewOpacityButton.setOnClickListener(null);
    viewOpacityButton = null;
    viewBgButton.setOnClickListener(null);
    viewBgButton = null;
    viewLogoButton.setOnClickListener(null);
    viewLogoButton = null;
    viewInbox.setOnClickListener(null);
    viewInbox = null;
  }
}
