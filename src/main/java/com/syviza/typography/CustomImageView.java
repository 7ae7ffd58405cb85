/*
 * An ImageView that records the last color passed to setBackgroundColor so callers can read it
 * back through getBackgroundColor. The stored value is 0 until the first call.
 */
package com.syviza.typography;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    private int backgroundColor;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.backgroundColor = color;
    }

}
