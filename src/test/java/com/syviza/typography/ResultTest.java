package com.syviza.typography;

import static com.syviza.typography.TestSupport.addText;
import static com.syviza.typography.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest {

    private static final File SAVED = new File(Environment.getExternalStorageDirectory(), "DCIM/comeback");

    private static int savedFiles(final String ending) {
        String[] names = SAVED.list();
        int count = 0;
        for (int i = 0; names != null && i < names.length; i++) {
            count += names[i].endsWith(ending) ? 1 : 0;
        }
        return count;
    }

    private static void waitForFiles(final String ending, final int count) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return savedFiles(ending) == count;
            }
        });
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast1)).getText().toString();
    }

    /** The chooser the screen opens once its save has finished. */
    private static Intent chooser(final ResultActivity result) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(result).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(result).getNextStartedActivity();
    }

    private static Intent streamOf(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aDesignIsSavedSharedAndSentAsSticker() throws Exception {
        TestSupport.reportOpenGlEs2();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        addText(editor, "سلام");
        click(editor, R.id.action_save);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();

        click(result, R.id.action_delete);
        assertEquals("لطفا تصویر را ذخیره کنید تا این گزینه برای شما فعال شود.", toastText());
        click(result, R.id.send_sticker);
        waitForFiles(".webp", 1);
        assertEquals("image/webp", streamOf(chooser(result)).getType());
        // a sticker is no saved picture for the filters
        click(result, R.id.action_delete);
        assertEquals("لطفا تصویر را ذخیره کنید تا این گزینه برای شما فعال شود.", toastText());

        click(result, R.id.action_share);
        waitForFiles(".png", 1);
        Uri shared = streamOf(chooser(result)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.syviza.typography.provider", shared.getAuthority());

        File png = new File(SAVED, shared.getLastPathSegment());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertTrue(saved.getWidth() < result.canvas.getWidth() && saved.getHeight() < result.canvas.getHeight());
        assertTrue(saved.getWidth() > 0);

        click(result, R.id.action_save);
        assertEquals("تصویر ذخیره شد", toastText());
        assertEquals(1, savedFiles(".png"));

        click(result, R.id.action_delete);
        Intent filters = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity_filter.class.getName(), filters.getComponent().getClassName());
        assertEquals(png.getPath(), filters.getStringExtra("filepath"));
    }

    @Test
    public void anEmptyDesignIsNotSavedNorShared() throws Exception {
        TestSupport.reportOpenGlEs2();
        MainActivity.savedAsColor = false;
        MainActivity.isGradientMode = false;
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(editor, R.id.action_save);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();

        click(result, R.id.action_share);
        TestSupport.idleUntilToast("ذخیره تصویر ممکن نشد");
        assertNull(shadowOf(result).getNextStartedActivity());
        click(result, R.id.action_delete);
        assertEquals("لطفا تصویر را ذخیره کنید تا این گزینه برای شما فعال شود.", toastText());
    }

    @Test
    public void aPickedFilterIsShownAndKept() throws Exception {
        File dir = Files.createTempDirectory("saved").toFile();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF8C6450);
        File file = new File(dir, "iran_1.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ActivityController<MainActivity_filter> controller = Robolectric.buildActivity(MainActivity_filter.class,
                new Intent().putExtra("filepath", file.getPath())).setup();
        final MainActivity_filter screen = controller.get();
        assertEquals(file.getPath(), MainActivity_filter.currentImagePath);
        final RecyclerView strip = screen.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return strip.getAdapter().getItemCount() == 17 && strip.getChildCount() > 2;
            }
        });
        ImageView preview = screen.findViewById(R.id.image_preview);
        strip.getChildAt(2).findViewById(R.id.thumbnail).performClick();
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertNotEquals(0xFF8C6450, shown.getPixel(10, 10));

        click(screen, R.id.action_save);
        assertEquals(2, dir.list().length);
        File kept = new File(dir, dir.list()[0].equals("iran_1.png") ? dir.list()[1] : dir.list()[0]);
        assertEquals(shown.getPixel(10, 10), BitmapFactory.decodeFile(kept.getPath()).getPixel(10, 10));

        // thumbnails that are made after the screen has closed reach the strip's list on the UI thread
        final FiltersListFragment strips = (FiltersListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.filters_list);
        final ThumbnailItem first = strips.thumbnailItems.get(0);
        synchronized (ThumbnailsManager.class) {
            strips.loadThumbnails(null);
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertSame(first, strips.thumbnailItems.get(0));
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return strips.thumbnailItems.get(0) != first;
            }
        });
        assertEquals(17, strips.thumbnailItems.size());
    }
}
