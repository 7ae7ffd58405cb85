package com.syviza.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void introPagesEndInTheEditorAndAreSkippedLater() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        LinearLayout dots = splash.findViewById(R.id.liner1);
        Button button = splash.findViewById(R.id.btnSkip);
        assertEquals(5, dots.getChildCount());

        for (int page = 1; page <= 4; page++) {
            assertNull(shadowOf(splash).getNextStartedActivity());
            button.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // the frame that draws the end of the smooth scroll
            pager.computeScroll();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(Color.rgb(128, 49, 49), ((TextView) dots.getChildAt(page)).getCurrentTextColor());
            assertEquals(Color.WHITE, ((TextView) dots.getChildAt(page - 1)).getCurrentTextColor());
        }
        assertEquals("بزن بریم", button.getText().toString());
        assertEquals(5, splash.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("end", 0));

        button.performClick();
        Intent editor = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        button.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
