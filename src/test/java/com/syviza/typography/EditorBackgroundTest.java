/*
 * Robolectric tests that each way of setting the editor's background reaches ResultActivity. They
 * cover a solid colour, a gradient, a picture from the online gallery served by a local ApiServer,
 * and a device photo with and without an effect. The editor's state is read from MainActivity's
 * static fields. Steps that finish in the background are waited for with TestSupport.idleUntil.
 */
package com.syviza.typography;

import static com.syviza.typography.TestSupport.click;
import static com.syviza.typography.TestSupport.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.GridView;

import apiserver.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorBackgroundTest {

    private static final String RED = "stubs/apiserver/data/gallery/01_red.png";

    private ApiServer server;
    private MainActivity editor;

    @Before
    public void startEditor() throws Exception {
        // one more than a page and a half of gallery pictures
        Path data = Files.createTempDirectory("gallery");
        Files.createDirectory(data.resolve("gallery"));
        // Copies named 000.png to 151.png, so a full page of 150 leaves exactly two for the second
        // request.
        for (int i = 0; i < 152; i++) {
            Files.copy(new File(RED).toPath(),
                    data.resolve(String.format("gallery/%03d.png", i)));
        }
        // Port 0 lets the server take any free port, which apiUrl then reports.
        server = ApiServer.start(0, data.toFile());
        TestSupport.reportOpenGlEs2();
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after the editor is built but before the gallery activity is started.
        TypoGraphy.API_URL = server.apiUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Presses next and builds the ResultActivity from the intent the editor started, so the result
     * sees what real navigation would pass.
     */
    private ResultActivity result() {
        click(editor, R.id.next);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void onlineGalleryPagesAndPicksTheBackground() throws Exception {
        click(editor, R.id.color_holder);
        pick(1);
        // A colour is chosen first so the gallery pick has to turn savedAsColor back to false.
        assertTrue(MainActivity.savedAsColor);

        click(editor, R.id.choose_photo);
        pick(1);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        OnlineGalleryActivity gallery = Robolectric.buildActivity(OnlineGalleryActivity.class, intent).setup().get();
        final GridView grid = gallery.findViewById(R.id.galleyGrid);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() > 0;
            }
        });
        // First page: 150 of the 152 pictures.
        assertEquals(150, grid.getCount());

        click(gallery, R.id.load_more);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() > 150;
            }
        });
        // The second page appends the remaining two, 150 and 151, after the first page.
        assertEquals(152, grid.getCount());
        assertTrue(((String) grid.getItemAtPosition(150)).endsWith("/gallery/150.png"));

        click(gallery, R.id.load_more);
        // A third request finds nothing more and only shows the toast, leaving the count at 152.
        TestSupport.idleUntilToast("مورد بیشتری برای دریافت نیست");
        assertEquals(152, grid.getCount());

        grid.performItemClick(null, 3, 3);
        // Choosing a picture closes the gallery at once; the background is applied later, hence
        // the wait below.
        assertTrue(gallery.isFinishing());
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !MainActivity.savedAsColor;
            }
        });
        result();
        // The saved bitmap comes from the gallery picture, not the earlier colour, and its pixels
        // match the source.
        assertEquals(120, MainActivity.savedFilterBitmap.getWidth());
        assertEquals(BitmapFactory.decodeFile(RED).getPixel(60, 40), MainActivity.savedFilterBitmap.getPixel(60, 40));
    }

    @Test
    public void colourAndGradientReachTheResult() {
        click(editor, R.id.color_holder);
        pick(4);
        ResultActivity result = result();
        assertEquals(Color.BLUE, ((ColorDrawable) result.backgroung.getBackground()).getColor());

        click(editor, R.id.bgGradient);
        click(editor, R.id.bgGradient);
        // After two clicks on bgGradient, gradient mode must be on.
        assertTrue(MainActivity.isGradientMode);
        result = result();
        GradientDrawable gradient = (GradientDrawable) result.backgroung.getBackground();
        assertArrayEquals(new int[]{MainActivity.gradientColorStart, MainActivity.gradientColorEnd}, gradient.getColors());
        assertEquals(Color.rgb(67, 206, 162), MainActivity.gradientColorStart);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient.getOrientation());
        // With a colour or a gradient background, no bitmap is saved.
        assertFalse(MainActivity.savedFilterBitmap != null);

        // a photo from the device, with an effect
        click(editor, R.id.choose_photo);
        pick(0);
        Intent pickPhoto = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickPhoto.getAction());
        // Answers the picker the way the system would, with the red file's Uri.
        shadowOf(editor).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(RED))));
        // Choosing a photo turns gradient mode off.
        assertFalse(MainActivity.isGradientMode);
        click(editor, R.id.bgEffect);
        editor.thumbnails.getChildAt(1).performClick();
        assertTrue(editor.gpuImageView.getFilter() instanceof GPUImageGrayscaleFilter);
        click(editor, R.id.bgEffect);
        // The first thumbnail removes the effect, so the result matches the source at the checked
        // pixel.
        editor.thumbnails.getChildAt(0).performClick();
        result();
        assertEquals(BitmapFactory.decodeFile(RED).getPixel(60, 40), MainActivity.savedFilterBitmap.getPixel(60, 40));
    }
}
