/*
 * Keeps stickers in a list whose order is both the drawing order and the stacking order. Later
 * stickers are drawn over earlier ones and are tested first on touch. A touch-down picks the
 * topmost sticker containing the point. Each move then shifts it by the change since the previous
 * event, and an up with nothing picked fires performClick. Subclasses of Sticker supply their own
 * size and drawing, and contains uses that size for hit testing.
 */
package com.syviza.typography.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's canvas: holds text and picture stickers and draws them in the order added. A touch
 * on a sticker makes it the current one and dragging moves it; a tap on no sticker is a click.
 */
public class StickerView extends View {

    /**
     * getStickers returns this list itself, so a caller that changes it must call invalidate to
     * see the change drawn.
     */
    private List<Sticker> stickers = new ArrayList<>();
    /**
     * Stays on the last touched or added sticker; touching empty space does not clear it.
     */
    private Sticker current;
    /**
     * Set by each down event; null means the gesture started on empty space, so moves do nothing.
     */
    private Sticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the sticker on top of the others and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // the topmost sticker under the finger
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                        current = dragged;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // Shifts by the distance since the previous event, e.g. a finger moving from
                    // 100 to 130 moves x from 40 to 70.
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged == null) {
                    // Only a gesture that began off every sticker counts as a click; a tap on a
                    // sticker just selects it.
                    performClick();
                }
                break;
        }
        // Recorded after every action, including the down, so the first move measures from where
        // the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * Something drawn on the canvas at (x, y), its top-left corner.
     */
    public abstract static class Sticker {
        /**
         * New stickers start 40 px in from the view's top-left corner.
         */
        public float x = 40, y = 40;
        /**
         * 0 is invisible, 255 fully opaque.
         */
        public int alpha = 255;

        abstract float width();

        abstract float height();

        abstract void draw(Canvas canvas);

        boolean contains(float px, float py) {
            // Edges are inclusive and use the subclass's current width and height, so a resized
            // sticker is hit-tested at its new size.
            return px >= x && px <= x + width() && py >= y && py <= y + height();
        }
    }

    public static class BitmapSticker extends Sticker {
        public Bitmap bitmap;
        /**
         * Bitmap filtering smooths the picture when the canvas is scaled.
         */
        private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public BitmapSticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        float width() {
            return bitmap.getWidth();
        }

        float height() {
            return bitmap.getHeight();
        }

        void draw(Canvas canvas) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    /**
     * Lines of text in one colour, size and font, aligned to the right, centre or left of the
     * widest line, with an optional shadow and a colour behind it (0 for none).
     */
    public static class TextSticker extends Sticker {
        /**
         * Space in px on every side between the text and the sticker's edges, inside the
         * background.
         */
        private static final float PADDING = 8;

        public String text;
        public int color = Color.BLACK;
        public float size = 60;
        public Typeface typeface;
        public Paint.Align align = Paint.Align.RIGHT;
        public boolean shadow;
        public int backgroundColor;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TextSticker(String text, Typeface typeface) {
            this.text = text;
            this.typeface = typeface;
        }

        /**
         * Copies every setting and places the copy 20 px lower and to the right, so it shows
         * beside the original. It gets its own Paint but shares the same Typeface object.
         */
        public TextSticker copy() {
            TextSticker copy = new TextSticker(text, typeface);
            copy.color = color;
            copy.size = size;
            copy.align = align;
            copy.shadow = shadow;
            copy.backgroundColor = backgroundColor;
            copy.alpha = alpha;
            copy.x = x + 20;
            copy.y = y + 20;
            return copy;
        }

        /**
         * Rebuilds the shared paint from the current fields on each call, so measuring and drawing
         * always follow the latest edits. The shadow scales with size: at size 60 its radius is 6
         * and its offset 3 px each way.
         */
        private Paint paint() {
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setTypeface(typeface);
            paint.setTextAlign(align);
            if (shadow) {
                paint.setShadowLayer(size / 10, size / 20, size / 20, Color.DKGRAY);
            } else {
                paint.clearShadowLayer();
            }
            paint.setAlpha(alpha);
            return paint;
        }

        private float textWidth() {
            float width = 0;
            Paint paint = paint();
            // String.split drops trailing empty strings, so a final newline adds no line, while
            // empty text still counts as one line.
            for (String line : text.split("\n")) {
                width = Math.max(width, paint.measureText(line));
            }
            return width;
        }

        float width() {
            // E.g. lines measuring 100 and 140 px give 140 + 2 * 8 = 156.
            return textWidth() + 2 * PADDING;
        }

        float height() {
            // E.g. two lines with 70 px font spacing give 2 * 70 + 16 = 156.
            return text.split("\n").length * paint().getFontSpacing() + 2 * PADDING;
        }

        void draw(Canvas canvas) {
            if (backgroundColor != 0) {
                Paint background = new Paint();
                background.setColor(backgroundColor);
                // The background fades with the sticker: a background alpha of 128 at sticker
                // alpha 128 is drawn at 128 * 128 / 255 = 64.
                background.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
                canvas.drawRect(x, y, x + width(), y + height(), background);
            }
            Paint paint = paint();
            float lineX = x + PADDING;
            if (align == Paint.Align.CENTER) {
                // The anchor goes where Paint's alignment needs it within the widest line: its
                // left edge, middle or right edge. With RIGHT, every line therefore ends at x + 8
                // + the widest width.
                lineX += textWidth() / 2;
            } else if (align == Paint.Align.RIGHT) {
                lineX += textWidth();
            }
            // ascent is negative, so subtracting it puts the top of the first line's glyphs at the
            // padding.
            float baseline = y + PADDING - paint.ascent();
            for (String line : text.split("\n")) {
                canvas.drawText(line, lineX, baseline, paint);
                baseline += paint.getFontSpacing();
            }
        }
    }
}
