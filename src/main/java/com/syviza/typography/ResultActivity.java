/*
 * Shows the picture composed in MainActivity, read from its static fields, as a foreground bitmap
 * over a plain color, a filtered bitmap or a gradient, and saves or shares it. The save, share and
 * sticker clicks each capture the canvas layout to a bitmap and run SaveImageAsync. That task
 * crops away fully transparent edges, writes a PNG or WebP file under DCIM, redraws it through
 * drawTextOnImage and records savedFile or stickerFile. Once a file is recorded, later clicks
 * reuse it instead of saving again, and share and sticker send it through a FileProvider URI. The
 * static saveStatus gates the delete button, which opens MainActivity_filter with the saved path
 * only after a picture was saved here.
 */
package com.syviza.typography;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResultActivity extends AppCompatActivity {

    /**
     * The bound fields are assigned by ResultActivity_ViewBinding when onCreate calls
     * ButterKnife.bind, and that class's unbind sets them back to null.
     */
    @BindView(R.id.background_holder)
    ImageView backgroung;

    @BindView(R.id.foreground_holder)
    ImageView foreground;

    @BindView(R.id.action_share)
    Button sharebtn;

    @BindView(R.id.canvas)
    FrameLayout canvas;

    /**
     * Static, so every instance shares one value; onCreate resets it to 0 and a finished
     * non-sticker save sets it to 1.
     */
    private static int saveStatus;
    /**
     * Each is set by doInBackground right after the cropped bitmap is written; while it is null,
     * the matching click starts a new SaveImageAsync instead of reusing a file.
     */
    private File savedFile = null, stickerFile = null;
    private Button deleteButton;
    /**
     * Static path of the latest non-sticker save, assigned before the write is tried.
     */
    public static File lastSavedFile;

    /**
     * Scans every pixel for a nonzero alpha and returns the smallest sub-bitmap holding all of
     * them, or null when all are transparent. getPixel returns ARGB, so a right shift by 24 leaves
     * the alpha; the shift is signed, so alpha 0xFF gives -1, which is still nonzero and counts as
     * content. Example: in a 10x10 bitmap whose only visible pixels are at (2,3) and (5,7),
     * left=2, right=5, top=3 and bottom=7, which gives a 4x5 crop starting at (2,3).
     */
    private Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int top = height, bottom = -1, left = width, right = -1;
        for(int y=0;y<bitmap.getHeight();y++){
            for(int x=0;x<bitmap.getWidth();x++){
                if(bitmap.getPixel(x, y) >> 24 == 0x00) continue;
                if(left > x) left = x;
                if(right < x) right = x;
                if(top > y) top = y;
                if(bottom < y) bottom = y;
            }
        }
        // The bounds start inverted (top=height, bottom=-1), so they stay inverted only when no
        // pixel passed the alpha test.
        if(bottom < top || right < left) return null;
        // Width and height add 1 because right and bottom are inclusive pixel indices.
        return Bitmap.createBitmap(bitmap, left, top, right-left+1, bottom-top+1);
    }

    /**
     * Renders the layout into its drawing cache and copies it with createBitmap before the cache
     * is switched off, so the returned bitmap does not depend on the cache afterwards.
     */
    public Bitmap captureLayout(FrameLayout layout) {
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity get its font
     * handling.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    /**
     * Shows the custom toast layout centered for a short time with whatever text the layout holds;
     * onSaveClicked uses it when a picture was already saved.
     */
    public void showToast()
    {

        Context context;
        LayoutInflater layoutInflater;
        View layout;

        context = getApplicationContext();
        layoutInflater = getLayoutInflater();
        layout = layoutInflater.inflate(R.layout.toast_layout, null);


        final Toast tostBig = new Toast(context);
        tostBig.setView(layout);
        tostBig.setGravity(Gravity.CENTER, 0, 0);
        tostBig.setDuration(Toast.LENGTH_SHORT);
        tostBig.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        // Resets the shared flag every time this screen is created, so delete stays locked until a
        // save finishes here.
        saveStatus = 0;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("ذخیره و اشتراک گذاری");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The foreground also takes the layout params MainActivity kept for its canvas, when there
        // are any, so it keeps that size.
        if (MainActivity.savedCanvasBitmap != null) {
            foreground.setImageBitmap(MainActivity.savedCanvasBitmap);
            if (MainActivity.canvasLayoutParams != null) {
                foreground.setLayoutParams(MainActivity.canvasLayoutParams);
            }
        }
        // A plain color is used only outside gradient mode; otherwise the filtered bitmap is shown
        // with its saved params when one exists.
        if (MainActivity.savedAsColor && !MainActivity.isGradientMode) {
            backgroung.setBackgroundColor(MainActivity.savedBackgroundColor);
        } else {
            if (MainActivity.savedFilterBitmap != null) {
                backgroung.setImageBitmap(MainActivity.savedFilterBitmap);
                if (MainActivity.gpuLayoutParams != null) {
                    backgroung.setLayoutParams(MainActivity.gpuLayoutParams);
                }
            }
        }
        // Gradient mode overrides what the branch above set: the image is cleared and a two-color
        // gradient centered at (0.5, 0.5) becomes the background.
        if (MainActivity.isGradientMode) {
            backgroung.setImageBitmap(null);
            GradientDrawable gd = new GradientDrawable(MainActivity.gradientOrientation,
                    new int[]{MainActivity.gradientColorStart, MainActivity.gradientColorEnd});
            gd.setGradientType(MainActivity.gradientType);
            gd.setGradientRadius(MainActivity.gradientRadius);
            gd.setGradientCenter(0.5f, 0.5f);
            backgroung.setBackgroundDrawable(gd);
        }


        // Looked up by hand rather than bound by ButterKnife, so its listener is attached here.
        deleteButton = (Button) findViewById(R.id.action_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saveStatus of 0 means nothing was saved on this screen yet, so a toast with
                // its own text is shown instead of opening the filter screen.
                if (saveStatus == 0) {

                    Context context;
                    LayoutInflater layoutInflater;
                    View layout;

                    context = getApplicationContext();
                    layoutInflater = getLayoutInflater();
                    layout = layoutInflater.inflate(R.layout.toast_layout, null);
                    TextView textView = (TextView) layout.findViewById(R.id.toast1);
                    textView.setText("لطفا تصویر را ذخیره کنید تا این گزینه برای شما فعال شود.");

                    final Toast tostBig = new Toast(context);
                    tostBig.setView(layout);
                    tostBig.setGravity(Gravity.CENTER, 0, 0);
                    tostBig.setDuration(Toast.LENGTH_SHORT);
                    tostBig.show();

                } else {
                    // The saved file's path is passed to MainActivity_filter under the extra key
                    // filepath.
                    Intent intent = new Intent(ResultActivity.this, MainActivity_filter.class);
                    intent.putExtra("filepath", savedFile.toString());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * The up arrow enabled in onCreate just closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The first click saves without sharing; after that savedFile is set, so later clicks only
     * show the toast.
     */
    @OnClick(R.id.action_save)
    public void onSaveClicked() {
        if (savedFile == null) {
            new SaveImageAsync(this, captureLayout(canvas), false, false).execute();
        } else {
            showToast();
        }

    }

    /**
     * With no sticker file yet, a WebP save runs and its onPostExecute opens the chooser; once a
     * file exists, it is sent directly.
     */
    @OnClick(R.id.send_sticker)
    public void onSendStickyClicked() {
        if (stickerFile == null) {
            new SaveImageAsync(this, captureLayout(canvas), false, true).execute();
        } else {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/webp");
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(
                    ResultActivity.this, "com.syviza.typography.provider", stickerFile);
            share.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(share, "ارسال استیکر"));
        }

    }

    /**
     * Saves first when needed and lets onPostExecute share; with a saved file it shares right
     * away.
     */
    @OnClick(R.id.action_share)
    public void onShareClicked() {
        if (savedFile == null) {
            new SaveImageAsync(this, captureLayout(canvas), true, false).execute();
        } else {
            Uri imageUri = FileProvider.getUriForFile(
                    ResultActivity.this, "com.syviza.typography.provider", savedFile);
            if (imageUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "انتخاب برنامه"));
            }
        }
    }

    /**
     * Writes one captured bitmap to external storage off the main thread, then reports the result
     * on the main thread and may share it. The save button passes neither flag, share passes
     * shareAfterSave, and the sticker button passes sticker. It sets the outer activity's
     * savedFile or stickerFile from the background thread, and onPostExecute reads them
     * afterwards.
     */
    public class SaveImageAsync extends AsyncTask<Void, String, Void> {
        private ProgressDialog progressDialog;
        private Context context;
        private Bitmap bitmap;
        private Boolean shareAfterSave, sticker;

        public SaveImageAsync(Context context, Bitmap bitmap, Boolean shareAfterSave, Boolean sticker) {
            this.context = context;
            this.bitmap = bitmap;
            this.shareAfterSave = shareAfterSave;
            this.sticker = sticker;
        }

        /**
         * Reloads the written file and redraws it onto a new bitmap of the same size and config.
         * It then draws the string in white at alpha 180 at (65,35) with the asset font, draws a
         * resource bitmap scaled to 150x38 at the top left, and writes the result back over the
         * same file as PNG at quality 100.
         */
        private void drawTextOnImage(File file, String str) throws  Exception{
            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // init Typeface
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/iran.ttf");


            Bitmap backing = Bitmap.createBitmap(source.getWidth(),source.getHeight(),source.getConfig());
            Canvas canvas = new Canvas(backing);

            // draw source bitmap into backing bitmap
            canvas.drawBitmap(source,0,0, null);

            final Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(22); // text size in pixels
            paint.setAntiAlias(true);
            paint.setTypeface(tf);
            paint.setAlpha(180);

            // Callers here pass an empty string; y=35 is the text baseline, so text would sit near
            // the top edge.
            canvas.drawText(str, 65, 35, paint);
            Bitmap watermark= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),0),150,38, false);
            canvas.drawBitmap(watermark,0,0,paint);

            // This overwrites the file decoded above; decoding has already finished, so reading
            // and writing do not overlap.
            FileOutputStream out = new FileOutputStream(file);
            backing.compress(Bitmap.CompressFormat.PNG, 100, out);
            new SingleMediaScanner(ResultActivity.this, file);
            out.flush();
            out.close();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File file;
            // The folder and any missing parents are created with mkdirs; its result is not
            // checked, so a failure shows up as the FileOutputStream exception below.
            File dir = new File(android.os.Environment.getExternalStorageDirectory() + "/DCIM/comeback");
            if (!dir.exists()) new File(android.os.Environment.getExternalStorageDirectory() + "/DCIM/comeback/").mkdirs();

            // The current time in milliseconds goes into the name so that each save creates a new
            // file rather than replacing an earlier one.
            if (sticker)
                file = new File(android.os.Environment.getExternalStorageDirectory() + "/DCIM/comeback/" + File.separator + "iran_Sticker" + System.currentTimeMillis() + ".webp");
            else {
                file = new File(android.os.Environment.getExternalStorageDirectory() + "/DCIM/comeback/" + File.separator + "iran_" + System.currentTimeMillis() + ".png");
                // This is set before writing, so it names the new path even when the write below
                // fails.
                lastSavedFile = new File(file.getAbsoluteFile().toString());
            }

            // A failure is logged here, and onPostExecute, which still runs afterwards, finds the
            // file unset when the write or crop failed.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Cropping runs inside the try, so an all-transparent capture, for which
                // cropToContent returns null, ends in the catch with no file recorded.
                bitmap = cropToContent(bitmap);
                if (sticker) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Asks the media scanner to index the file so gallery apps list it; the scan runs
                // asynchronously.
                new SingleMediaScanner(ResultActivity.this, file);
                out.flush();
                out.close();
                // The file field is set before drawTextOnImage runs, so a failure while redrawing
                // still leaves it recorded and onPostExecute treats the save as done.
                if (sticker) {
                    stickerFile = file;
                    drawTextOnImage(stickerFile , "");
                }
                else {
                    savedFile = file;
                    drawTextOnImage(savedFile, "");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Builds the same centered custom toast as showToast, with its text view set to this
         * method's message.
         */
        public void showSavingMessage() {
            Context context;
            LayoutInflater layoutInflater;
            View layout;

            context = getApplicationContext();
            layoutInflater = getLayoutInflater();
            layout = layoutInflater.inflate(R.layout.toast_layout, null);
            TextView textView = (TextView) layout.findViewById(R.id.toast1);
            textView.setText("در حال ذخیره تصویر ...");

            final Toast tostBig = new Toast(context);
            tostBig.setView(layout);
            tostBig.setGravity(Gravity.CENTER, 0, 0);
            tostBig.setDuration(Toast.LENGTH_SHORT);
            tostBig.show();
        }

        /**
         * Leaves the layout's own text unchanged, as showToast does.
         */
        public void showSavedToast() {
            Context context;
            LayoutInflater layoutInflater;
            View layout;

            context = getApplicationContext();
            layoutInflater = getLayoutInflater();
            layout = layoutInflater.inflate(R.layout.toast_layout, null);

            final Toast tostBig = new Toast(context);
            tostBig.setView(layout);
            tostBig.setGravity(Gravity.CENTER, 0, 0);
            tostBig.setDuration(Toast.LENGTH_SHORT);
            tostBig.show();
        }

        /**
         * Sets up a spinner dialog that cannot be cancelled and that onPostExecute dismisses, then
         * shows the saving toast on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("در حال ذخیره تصویر");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            showSavingMessage();
        }

        /**
         * Switches the dialog to determinate mode and parses the first value as an integer, so
         * each update must carry a numeric string.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setIndeterminate(false);
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // A save that wrote no file says so, and unlocks and shares nothing.
            if ((sticker ? stickerFile : savedFile) == null) {
                Toast.makeText(context, "ذخیره تصویر ممکن نشد", Toast.LENGTH_SHORT).show();
                return;
            }
            showSavedToast();
            // A saved picture, not a sticker, enables the delete button's route to the filter screen.
            if (!sticker) saveStatus = 1;
            // Only the share button sets shareAfterSave, and it passes sticker false, so savedFile
            // is the file the null check above accepted.
            if (shareAfterSave) {
                Uri imageUri = FileProvider.getUriForFile(
                        ResultActivity.this, "com.syviza.typography.provider", savedFile);
                if (imageUri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(intent, "انتخاب برنامه"));
                }
            }
            // The sticker path sends the WebP through the chooser straight after saving, as
            // onSendStickyClicked does for a file that already exists.
            if (sticker) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/webp");
                Uri photoURI = FileProvider.getUriForFile(
                        ResultActivity.this, "com.syviza.typography.provider", stickerFile);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);

                startActivity(Intent.createChooser(share, "ارسال استیکر"));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
