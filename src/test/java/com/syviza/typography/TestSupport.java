package com.syviza.typography;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: the device setting GPUImageView needs, waiting for Ion's answers, and taps
 * on the app's controls and dialogs.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * GPUImageView inflates only on a device that reports OpenGL ES 2.
     */
    static void reportOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /**
     * Runs the main looper until the condition holds; Ion and AsyncTask call back on it.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void idleUntilToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * A tap, then the main looper runs what it posts (ButterKnife re-enables its clicks there).
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Picks an item of the latest list dialog.
     */
    static void pick(int item) {
        dialog().getListView().performItemClick(null, item, item);
    }

    /**
     * The latest dialog's text field or SeekBar.
     */
    static View input() {
        return findInput(dialog().getWindow().getDecorView());
    }

    private static View findInput(View view) {
        if (view instanceof EditText || view instanceof SeekBar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The editor's new-text button, the text typed into its dialog, and OK.
     */
    static void addText(MainActivity editor, String text) {
        click(editor, R.id.editButton);
        ((EditText) input()).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
