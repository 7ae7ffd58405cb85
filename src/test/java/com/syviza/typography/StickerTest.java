package com.syviza.typography;

import static com.syviza.typography.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import apiserver.ApiServer;

import com.syviza.typography.sticker.StickerView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static void waitForCells(final GridView grid, final int count) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() >= count;
            }
        });
    }

    @Test
    public void aPickedStickerLandsOnTheCanvas() throws Exception {
        ApiServer server = ApiServer.start(0, new File("stubs/apiserver/data"));
        TestSupport.reportOpenGlEs2();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        TypoGraphy.API_URL = server.apiUrl();

        click(editor, R.id.sticker);
        assertEquals(View.VISIBLE, editor.sticker_option.getVisibility());
        assertEquals(View.GONE, editor.txt_option.getVisibility());
        assertEquals(View.VISIBLE, editor.line3.getVisibility());
        assertEquals(View.INVISIBLE, editor.line1.getVisibility());

        click(editor, R.id.sticker_groups);
        StickerGroupActivity groups = Robolectric.buildActivity(StickerGroupActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        GridView grid = groups.findViewById(R.id.imageGrid);
        waitForCells(grid, 2);
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 1, 1);

        Intent stickersOfGroup = shadowOf(groups).getNextStartedActivity();
        assertEquals(2, stickersOfGroup.getIntExtra("gid", 0));
        StickerViewActivity stickers = Robolectric.buildActivity(StickerViewActivity.class, stickersOfGroup).setup().get();
        grid = stickers.findViewById(R.id.imageGrid);
        waitForCells(grid, 2);
        click(stickers, R.id.load_more);
        TestSupport.idleUntilToast("موارد بیشتری برای دریافت نیست");
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 1, 1);

        final StickerView canvas = editor.canvasView;
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return canvas.getStickers().size() == 1;
            }
        });
        StickerView.BitmapSticker sticker = (StickerView.BitmapSticker) canvas.getCurrentSticker();
        assertSame(canvas.getStickers().get(0), sticker);
        assertEquals(64, sticker.bitmap.getWidth());

        // a group the server doesn't know: its error answer leaves the grid empty
        StickerViewActivity unknown = Robolectric.buildActivity(StickerViewActivity.class,
                new Intent().putExtra("gid", 99)).setup().get();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowLog.getLogsForTag("SG").isEmpty();
            }
        });
        assertEquals("unknown gid 99", ShadowLog.getLogsForTag("SG").get(0).msg);
        assertEquals(0, ((GridView) unknown.findViewById(R.id.imageGrid)).getCount());
        server.stop();
    }
}
