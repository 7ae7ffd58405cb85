package com.syviza.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.syviza.typography.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

    private MainActivity editor;

    @Before
    public void startEditor() {
        TestSupport.reportOpenGlEs2();
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A tap, then the main looper runs what it posts (ButterKnife re-enables its clicks there).
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(int item) {
        dialog().getListView().performItemClick(null, item, item);
    }

    private void typeText(String text) {
        click(editor, R.id.editButton);
        ((EditText) input()).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog's text field or SeekBar.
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

    @Test
    public void textsAreAddedAndStyled() {
        StickerView canvas = editor.findViewById(R.id.canvasView);
        typeText("   ");
        assertEquals("متنی وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, canvas.getStickers().size());

        typeText("سلام");
        typeText("دنیا");
        assertEquals(2, canvas.getStickers().size());
        StickerView.TextSticker second = (StickerView.TextSticker) canvas.getCurrentSticker();
        assertSame(canvas.getStickers().get(1), second);
        assertEquals("دنیا", second.text);

        click(editor, R.id.colorButton);
        pick(2);
        click(editor, R.id.sizeButton);
        ((SeekBar) input()).setProgress(90);
        click(editor, R.id.fontEngButton);
        pick(1);
        click(editor, R.id.justButton);

        assertEquals(Color.RED, second.color);
        assertEquals(90f, second.size, 0);
        assertSame(Typeface.SERIF, second.typeface);
        assertEquals(Paint.Align.CENTER, second.align);
        StickerView.TextSticker first = (StickerView.TextSticker) canvas.getStickers().get(0);
        assertEquals(Color.BLACK, first.color);
        assertNotSame(Typeface.SERIF, first.typeface);
        assertFalse(first.align == Paint.Align.CENTER);
    }
}
