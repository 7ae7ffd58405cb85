/*
 * Assigns the eight view fields of ReadPMActivity from the layout by id when ButterKnife.bind
 * runs, and sets them back to null on unbind so the activity stops holding those views.
 */
package com.syviza.typography;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReadPMActivity_ViewBinding implements Unbinder {
  private ReadPMActivity target;

  public ReadPMActivity_ViewBinding(ReadPMActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'title'", TextView.class);
    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.msg_like_btn, "field 'likeBtn'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.msg_like_count, "field 'likeCount'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.msg_view_count, "field 'viewCount'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.msg_img, "field 'img'", ImageView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.msg_body, "field 'body'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.msg_link, "field 'link'", Button.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadPMActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.likeBtn = null;
    target.likeCount = null;
    target.viewCount = null;
    target.img = null;
    target.body = null;
    target.link = null;
    target.date = null;
  }
}
