/*
 * Shows the picture whose path arrives in the intent's "filepath" extra and redraws it whenever
 * FiltersListFragment reports a filter. On save, it writes the picture now on screen as a PNG.
 * Every filter runs on a fresh mutable copy of the decoded original, so a new choice replaces the
 * last one instead of stacking on it. Save always writes whichever bitmap was last shown.
 */
package com.syviza.typography;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Photo filters for a saved picture: the strip of FiltersListFragment, the picture with the picked
 * filter, and a save control that keeps it as a new file beside the original.
 */
public class MainActivity_filter extends AppCompatActivity implements FiltersListFragment.FiltersListFragmentListener {

    /**
     * Set in onCreate and read by saveFiltered to put the new file in the same folder. Being
     * static, it holds the path of the most recently created instance.
     */
    public static String currentImagePath;

    private ImageView preview;
    private Bitmap original;
    private Bitmap filtered;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply the app's default font to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        currentImagePath = getIntent().getStringExtra("filepath");
        original = BitmapFactory.decodeFile(currentImagePath);
        filtered = original;
        preview = (ImageView) findViewById(R.id.image_preview);
        preview.setImageBitmap(original);

        FiltersListFragment filtersList = new FiltersListFragment();
        filtersList.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.filters_list, filtersList).commit();

        findViewById(R.id.action_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFiltered();
            }
        });
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // A null filter brings back the untouched original. Otherwise the filter works on a copy,
        // so original stays unchanged for the next pick.
        filtered = filter == null ? original : filter.processFilter(original.copy(Bitmap.Config.ARGB_8888, true));
        preview.setImageBitmap(filtered);
    }

    private void saveFiltered() {
        // The millisecond timestamp gives each save its own name, so repeated saves add files
        // instead of overwriting one.
        File file = new File(new File(currentImagePath).getParent(), "iran_filter_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            filtered.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Constructed with the new file only once the PNG has been fully written and the
            // stream closed.
            new SingleMediaScanner(this, file);
            Toast.makeText(this, "تصویر ذخیره شد", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure on the way, such as a folder that can't be written, ends here with the
            // failure toast instead of the success one.
            e.printStackTrace();
            Toast.makeText(this, "ذخیره تصویر ممکن نشد", Toast.LENGTH_SHORT).show();
        }
    }
}
