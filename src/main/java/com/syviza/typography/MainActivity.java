/*
 * An editor activity that places text and bitmap stickers on a StickerView over a background. The
 * background is either a picked photo shown in a GPUImageView with an effect filter, a solid
 * colour, or a preset gradient. The three tabs switch option strips, and the choose and seek
 * dialog helpers feed every edit back through a Choice callback. Photos arrive through
 * onActivityResult or as EventBus SelectEvents. nextClick flattens the canvas and filtered photo
 * into public statics and only then starts ResultActivity, so those statics are valid only after a
 * nextClick. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.syviza.typography;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.syviza.typography.sticker.StickerView;
import com.syviza.typography.utils.Database;
import com.syviza.typography.utils.MessageModel;
import com.syviza.typography.utils.SelectEvent;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The editor: text and picture stickers on a photo, colour or gradient background.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to recognize a device-gallery pick.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    // The design as the result screen rebuilds it.
    public static Bitmap savedCanvasBitmap;
    /**
     * Null when no photo was picked, otherwise the photo with the chosen effect already applied.
     */
    public static Bitmap savedFilterBitmap;
    public static ViewGroup.LayoutParams canvasLayoutParams;
    public static ViewGroup.LayoutParams gpuLayoutParams;
    /**
     * Set true by a colour pick and false by a photo. A gradient pick leaves it as it was and sets
     * isGradientMode instead.
     */
    public static boolean savedAsColor;
    public static int savedBackgroundColor;
    public static boolean isGradientMode;
    public static int gradientColorStart;
    public static int gradientColorEnd;
    /**
     * These gradient statics keep their defaults until the first onGradientBg call overwrites
     * them.
     */
    public static GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    public static int gradientType = GradientDrawable.LINEAR_GRADIENT;
    /**
     * Only takes effect for RADIAL_GRADIENT, the third preset.
     */
    public static float gradientRadius;

    /**
     * Index-paired with COLORS, so the index a dialog returns for a name picks its colour
     * directly. Both arrays must stay the same length and order.
     */
    private static final String[] COLOR_NAMES = {"سفید", "سیاه", "قرمز", "سبز", "آبی", "زرد", "بنفش"};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.rgb(128, 49, 128)};

    // start colour, end colour, orientation, type, radius of each preset gradient
    private static final int[][] GRADIENT_COLORS = {{Color.rgb(255, 94, 98), Color.rgb(255, 195, 113)},
            {Color.rgb(67, 206, 162), Color.rgb(24, 90, 157)}, {Color.WHITE, Color.rgb(128, 49, 49)},
            {Color.rgb(142, 45, 226), Color.rgb(74, 0, 224)}};
    /**
     * GRADIENT_COLORS, GRADIENT_ORIENTATIONS, GRADIENT_TYPES and GRADIENT_RADII are parallel
     * arrays read with one gradientIndex, so all four must hold four entries.
     */
    private static final GradientDrawable.Orientation[] GRADIENT_ORIENTATIONS = {
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};
    private static final int[] GRADIENT_TYPES = {GradientDrawable.LINEAR_GRADIENT, GradientDrawable.LINEAR_GRADIENT,
            GradientDrawable.RADIAL_GRADIENT, GradientDrawable.LINEAR_GRADIENT};
    private static final float[] GRADIENT_RADII = {0, 0, 600, 0};

    /**
     * The position of each name is the effect number effectFilter maps: 0 none, 1 grayscale, 2
     * sepia, 3 sketch, 4 vignette.
     */
    private static final String[] EFFECT_NAMES = {"بدون جلوه", "سیاه و سفید", "قهوه‌ای", "طرح", "سایه روشن"};

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.text)
    TextView textTab;
    @BindView(R.id.background)
    TextView backgroundTab;
    @BindView(R.id.sticker)
    TextView stickerTab;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    @BindView(R.id.thumbnails)
    LinearLayout thumbnails;
    @BindView(R.id.txt_option)
    HorizontalScrollView txt_option;
    @BindView(R.id.sticker_option)
    HorizontalScrollView sticker_option;
    @BindView(R.id.bg_option)
    LinearLayout bg_option;
    @BindView(R.id.next)
    ImageView btnNext;
    @BindView(R.id.choose_photo)
    RelativeLayout choose_photo;
    @BindView(R.id.fullCanvas)
    FrameLayout fullCanvas;
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.action_save)
    LinearLayout action_save;
    @BindView(R.id.badge)
    NotificationBadge badge;
    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;
    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(R.id.gradient_holder)
    FrameLayout gradientHolder;
    @BindView(R.id.bgGradient)
    RelativeLayout bg_Grad;
    @BindView(R.id.action_bg_opacity)
    RelativeLayout bgOpacity;
    @BindView(R.id.bgEffect)
    RelativeLayout bgEffect;

    /**
     * Supplies both the unseen-message count for the badge and the inbox list.
     */
    private Database database;
    /**
     * Kept unfiltered, so the chosen effect is reapplied to the original photo when nextClick
     * runs.
     */
    private Bitmap backgroundPicture;
    private int effect;
    /**
     * Starts at -1 so that the first onGradientBg call advances it to preset 0.
     */
    private int gradientIndex = -1;

    /**
     * Runs with the value a dialog's choice or SeekBar gives.
     */
    private interface Choice {
        void chosen(int value);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Calligraphy's wrapper must be applied here, before super, so that the views this
        // activity inflates go through it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because the bound ids only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        database = new Database(this);
        // Without this registration, onSelectEvent would never receive online-gallery picks.
        EventBus.getDefault().register(this);

        final View[] tabs = {textTab, backgroundTab, stickerTab};
        for (int i = 0; i < tabs.length; i++) {
            // The anonymous listener needs a final copy of i. Tab 0 is text, 1 is background and 2
            // is sticker, matching showTab.
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        findViewById(R.id.sticker_groups).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StickerGroupActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the badge reflects messages read or received
        // meanwhile.
        badge.setNumber(database.getUnseenCount());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the option strip of tab 0 (text), 1 (background) or 2 (sticker) and marks its tab.
     */
    private void showTab(int tab) {
        // Both arrays are in tab order. Hidden option strips are GONE and release their space,
        // while hidden underlines are INVISIBLE and keep the tab row's layout steady.
        View[] options = {txt_option, bg_option, sticker_option};
        View[] lines = {line1, line2, line3};
        for (int i = 0; i < options.length; i++) {
            options[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
            lines[i].setVisibility(i == tab ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The index passed to chosen is the position of the tapped entry in items.
     */
    private void choose(String title, String[] items, final Choice choice) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice.chosen(which);
                    }
                })
                .show();
    }

    /**
     * The dialog has no buttons, and chosen fires on every progress change, so edits apply live
     * while dragging. The listener is attached after setProgress, so the starting value does not
     * trigger chosen.
     */
    private void seek(String title, int max, int value, final Choice choice) {
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                choice.chosen(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        new AlertDialog.Builder(this).setTitle(title).setView(seekBar).show();
    }

    /**
     * The current text, or null after a toast when there is none.
     */
    private StickerView.TextSticker currentText() {
        // Only a TextSticker counts, so a selected bitmap sticker or no selection both end in the
        // toast.
        if (canvasView.getCurrentSticker() instanceof StickerView.TextSticker) {
            return (StickerView.TextSticker) canvasView.getCurrentSticker();
        }
        toast("ابتدا یک متن اضافه کنید");
        return null;
    }

    /**
     * A dialog with a text field; empty text is refused.
     */
    private void askText(String text, final StickerView.TextSticker sticker) {
        // A null sticker means a new text is added, and a non-null sticker is edited in place. The
        // whitespace check uses trimmed text, but the untrimmed value is what gets stored.
        final EditText input = new EditText(this);
        input.setText(text);
        new AlertDialog.Builder(this)
                .setTitle("متن")
                .setView(input)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString();
                        if (value.trim().isEmpty()) {
                            toast("متنی وارد نشده است");
                        } else if (sticker == null) {
                            // New texts always start in the font/iran.ttf asset, whatever font was
                            // last chosen.
                            canvasView.addSticker(new StickerView.TextSticker(value,
                                    Typeface.createFromAsset(getAssets(), "font/iran.ttf")));
                        } else {
                            sticker.text = value;
                            canvasView.invalidate();
                        }
                    }
                })
                .setNegativeButton("انصراف", null)
                .show();
    }

    public void newTextClicked() {
        askText("", null);
    }

    public void onEditCurrentText() {
        StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            askText(sticker.text, sticker);
        }
    }

    public void onTextColorClicked() {
        final StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            choose("رنگ متن", COLOR_NAMES, new Choice() {
                @Override
                public void chosen(int value) {
                    sticker.color = COLORS[value];
                    canvasView.invalidate();
                }
            });
        }
    }

    public void onSizeButtonClicked() {
        final StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            seek("اندازه متن", 200, (int) sticker.size, new Choice() {
                @Override
                public void chosen(int value) {
                    // Sizes below 8 are raised to 8, so dragging to 3 gives a size of 8. The
                    // starting position above truncates the float size, so 36.7 starts the bar at
                    // 36.
                    sticker.size = Math.max(value, 8);
                    canvasView.invalidate();
                }
            });
        }
    }

    public void onPersinaFontClicked() {
        final StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            try {
                // Lists the file names in the assets folder "font". A name the user picks is
                // joined back into the path "font/<name>".
                final String[] fonts = getAssets().list("font");
                choose("فونت فارسی", fonts, new Choice() {
                    @Override
                    public void chosen(int value) {
                        sticker.typeface = Typeface.createFromAsset(getAssets(), "font/" + fonts[value]);
                        canvasView.invalidate();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEnglishFontClicked() {
        final StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            // Index-paired with the three labels below.
            final Typeface[] fonts = {Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
            choose("English font", new String[]{"Sans", "Serif", "Monospace"}, new Choice() {
                @Override
                public void chosen(int value) {
                    sticker.typeface = fonts[value];
                    canvasView.invalidate();
                }
            });
        }
    }

    public void onCopyTxtClicked() {
        StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            // The copy goes onto the canvas as a separate sticker, and the original stays as it
            // is.
            canvasView.addSticker(sticker.copy());
        }
    }

    public void onJustClicked() {
        StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            // right, then center, then left
            sticker.align = sticker.align == Paint.Align.RIGHT ? Paint.Align.CENTER
                    : sticker.align == Paint.Align.CENTER ? Paint.Align.LEFT : Paint.Align.RIGHT;
            canvasView.invalidate();
        }
    }

    public void onShadowClicked() {
        StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            sticker.shadow = !sticker.shadow;
            canvasView.invalidate();
        }
    }

    public void onOpacity() {
        final StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            // Alpha runs from 0 (invisible) to 255 (opaque) on the sticker.
            seek("شفافیت متن", 255, sticker.alpha, new Choice() {
                @Override
                public void chosen(int value) {
                    sticker.alpha = value;
                    canvasView.invalidate();
                }
            });
        }
    }

    public void onBgButtonClicked() {
        final StickerView.TextSticker sticker = currentText();
        if (sticker != null) {
            // The list is shifted one place by the "no colour" entry at index 0. So value 0 gives
            // a background of 0, and value 3 gives COLORS[2], which is Color.RED.
            String[] names = new String[COLOR_NAMES.length + 1];
            names[0] = "بدون رنگ";
            System.arraycopy(COLOR_NAMES, 0, names, 1, COLOR_NAMES.length);
            choose("رنگ پشت متن", names, new Choice() {
                @Override
                public void chosen(int value) {
                    sticker.backgroundColor = value == 0 ? 0 : COLORS[value - 1];
                    canvasView.invalidate();
                }
            });
        }
    }

    public void onLogoOpacity() {
        // The view's float alpha is shown on the 0..255 scale, so an alpha of 0.5 starts the bar
        // at 127, and 127 sets an alpha back to about 0.498.
        seek("شفافیت لوگو", 255, (int) (imageView.getAlpha() * 255), new Choice() {
            @Override
            public void chosen(int value) {
                imageView.setAlpha(value / 255f);
            }
        });
    }

    public void onCanvseViewClicked() {
        showTab(0);
    }

    public void onLikeClicked() {
        try {
            // The market: scheme needs a store app to handle it. Without one, startActivity throws
            // ActivityNotFoundException, which becomes a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            toast("برنامه‌ای برای باز کردن فروشگاه پیدا نشد");
        }
    }

    public void onChoosePhoto() {
        choose("انتخاب عکس", new String[]{"گالری دستگاه", "گالری آنلاین"}, new Choice() {
            @Override
            public void chosen(int value) {
                // Choice 0 opens the system picker, whose result returns through onActivityResult.
                // Choice 1 opens the online gallery, whose picks return as SelectEvents.
                if (value == 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK_PHOTO);
                } else {
                    startActivity(new Intent(MainActivity.this, OnlineGalleryActivity.class));
                }
            }
        });
    }

    public void onGpuImageClicked() {
        onChoosePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing Intent or a missing Uri all skip the update. decodeStream
        // gives null for data it cannot decode, and that case is skipped too.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                if (picture != null) {
                    setBackgroundPicture(picture);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A picture picked in the online gallery becomes the background; a sticker lands on the canvas.
     */
    @Subscribe
    public void onSelectEvent(final SelectEvent event) {
        // Ion downloads asynchronously. A failed load arrives as a null bitmap, together with the
        // exception argument.
        Ion.with(this).load(event.url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap result) {
                if (result == null) {
                    toast("دریافت تصویر ممکن نشد");
                } else if (event.selected) {
                    canvasView.addSticker(new StickerView.BitmapSticker(result));
                } else {
                    setBackgroundPicture(result);
                }
            }
        });
    }

    private void setBackgroundPicture(Bitmap picture) {
        backgroundPicture = picture;
        // Clears the colour and gradient flags so the result screen uses the photo. The current
        // effect is kept but not reapplied to the preview.
        gpuImageView.setVisibility(View.VISIBLE);
        gpuImageView.setImage(picture);
        savedAsColor = false;
        isGradientMode = false;
    }

    public void onColorHolderClicked() {
        choose("رنگ پس زمینه", COLOR_NAMES, new Choice() {
            @Override
            public void chosen(int value) {
                // Both holders get the same colour. The photo view is hidden but keeps its layout
                // space.
                colorHolder.setBackgroundColor(COLORS[value]);
                gradientHolder.setBackgroundColor(COLORS[value]);
                gpuImageView.setVisibility(View.INVISIBLE);
                savedAsColor = true;
                isGradientMode = false;
            }
        });
    }

    public void onGradientBg() {
        // Cycles through the presets: -1 becomes 0, then 1, 2, 3, and back to 0.
        gradientIndex = (gradientIndex + 1) % GRADIENT_TYPES.length;
        gradientColorStart = GRADIENT_COLORS[gradientIndex][0];
        gradientColorEnd = GRADIENT_COLORS[gradientIndex][1];
        gradientOrientation = GRADIENT_ORIENTATIONS[gradientIndex];
        gradientType = GRADIENT_TYPES[gradientIndex];
        gradientRadius = GRADIENT_RADII[gradientIndex];
        // The drawable is built from the statics just set, so the preview and the saved gradient
        // values always agree. The centre at 0.5 matters only to the radial preset.
        GradientDrawable gd = new GradientDrawable(gradientOrientation, new int[]{gradientColorStart, gradientColorEnd});
        gd.setGradientType(gradientType);
        gd.setGradientRadius(gradientRadius);
        gd.setGradientCenter(0.5f, 0.5f);
        gradientHolder.setBackgroundDrawable(gd);
        gpuImageView.setVisibility(View.INVISIBLE);
        isGradientMode = true;
    }

    public void onActionBackOpacity() {
        seek("شفافیت پس زمینه", 255, (int) (gradientHolder.getAlpha() * 255), new Choice() {
            @Override
            public void chosen(int value) {
                // The same alpha goes to both the gradient holder and the photo view, so switching
                // background kind keeps the chosen opacity.
                gradientHolder.setAlpha(value / 255f);
                gpuImageView.setAlpha(value / 255f);
            }
        });
    }

    private static GPUImageFilter effectFilter(int effect) {
        switch (effect) {
            case 1:
                return new GPUImageGrayscaleFilter();
            case 2:
                return new GPUImageSepiaToneFilter();
            case 3:
                return new GPUImageSketchFilter();
            case 4:
                return new GPUImageVignetteFilter();
            default:
                // The plain GPUImageFilter passes the image through unchanged. It covers effect 0
                // and any unknown number.
                return new GPUImageFilter();
        }
    }

    public void onEffectClicked() {
        // The strip is cleared first, so repeated taps do not stack duplicate entries.
        thumbnails.removeAllViews();
        for (int i = 0; i < EFFECT_NAMES.length; i++) {
            final int chosen = i;
            TextView item = new TextView(this);
            item.setText(EFFECT_NAMES[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice for nextClick and applies the filter to the live preview
                    // right away.
                    effect = chosen;
                    gpuImageView.setFilter(effectFilter(chosen));
                }
            });
            thumbnails.addView(item);
        }
        thumbnails.setVisibility(View.VISIBLE);
    }

    public void onInboxClicked() {
        final List<MessageModel> messages = database.getMessages();
        if (messages.isEmpty()) {
            toast("پیامی وجود ندارد");
            return;
        }
        String[] titles = new String[messages.size()];
        for (int i = 0; i < titles.length; i++) {
            // Messages whose seen field is 0 get a bullet prefix. A tapped position maps back to
            // the same index in messages.
            titles[i] = (messages.get(i).seen == 0 ? "● " : "") + messages.get(i).title;
        }
        choose("پیام‌ها", titles, new Choice() {
            @Override
            public void chosen(int value) {
                Intent intent = new Intent(MainActivity.this, ReadPMActivity.class);
                intent.putExtra("id", messages.get(value).id);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the design in the statics ResultActivity reads, then opens it.
     */
    public void nextClick() {
        // createBitmap throws for a zero width or height, so a canvas not yet laid out still
        // yields a 1x1 bitmap. Only the sticker view is drawn into it, not the background.
        Bitmap canvasBitmap = Bitmap.createBitmap(Math.max(canvasView.getWidth(), 1),
                Math.max(canvasView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        canvasView.draw(new Canvas(canvasBitmap));
        savedCanvasBitmap = canvasBitmap;
        canvasLayoutParams = canvasView.getLayoutParams();
        gpuLayoutParams = gpuImageView.getLayoutParams();
        savedBackgroundColor = colorHolder.getBackgroundColor();
        // Three cases: with no photo there is nothing to filter, with effect 0 the original photo
        // is reused, and otherwise an offscreen GPUImage applies the filter to the full original.
        if (backgroundPicture == null) {
            savedFilterBitmap = null;
        } else if (effect == 0) {
            savedFilterBitmap = backgroundPicture;
        } else {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setFilter(effectFilter(effect));
            savedFilterBitmap = gpuImage.getBitmapWithFilterApplied(backgroundPicture);
        }
        // The statics are all set before this call, because ResultActivity reads them.
        startActivity(new Intent(this, ResultActivity.class));
    }

    public void onSaveProject() {
        // Saving takes the same path as Next: it snapshots the design and opens ResultActivity.
        nextClick();
    }
}
