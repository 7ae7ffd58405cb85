/*
 * Red badge whose text is the count; it takes no space in the layout while the count is 0 or
 * below.
 */
package com.syviza.typography;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A small round counter over the inbox button; hidden while the number is 0.
 */
public class NotificationBadge extends TextView {

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.RED);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 18 dp turned into pixels, e.g. 36 px at density 2, so a single digit still gets at least
        // that width.
        setMinWidth((int) (18 * getResources().getDisplayMetrics().density));
        // Starts hidden until a positive count is set.
        setNumber(0);
    }

    public void setNumber(int number) {
        setText(String.valueOf(number));
        setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}
