package com.syviza.typography;

import static com.syviza.typography.TestSupport.addText;
import static com.syviza.typography.TestSupport.click;
import static com.syviza.typography.TestSupport.input;
import static com.syviza.typography.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.SeekBar;

import com.syviza.typography.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

    private MainActivity editor;

    @Before
    public void startEditor() {
        TestSupport.reportOpenGlEs2();
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void textsAreAddedAndStyled() {
        StickerView canvas = editor.findViewById(R.id.canvasView);
        click(editor, R.id.colorButton);
        assertEquals("ابتدا یک متن اضافه کنید", ShadowToast.getTextOfLatestToast());
        addText(editor, "   ");
        assertEquals("متنی وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, canvas.getStickers().size());

        addText(editor, "سلام");
        addText(editor, "دنیا");
        assertEquals(2, canvas.getStickers().size());
        StickerView.TextSticker second = (StickerView.TextSticker) canvas.getCurrentSticker();
        assertSame(canvas.getStickers().get(1), second);
        assertEquals("دنیا", second.text);

        click(editor, R.id.colorButton);
        pick(2);
        click(editor, R.id.sizeButton);
        ((SeekBar) input()).setProgress(90);
        Typeface iran = second.typeface;
        click(editor, R.id.fontButton);
        pick(1);
        assertNotSame(iran, second.typeface);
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
