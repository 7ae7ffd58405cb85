// Stand-in for the com.zomato.photofilters library, which no registry serves,
// written for this app: only the members the app calls.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * The library's Filter is assembled from subfilters added with addSubFilter and runs them in
 * native code; this stub has no subfilters and applies one fixed per-pixel recipe in Java.
 */
public class Filter {
    private final String name;
    private final int brightness;
    private final float contrast;
    private final float saturation;
    private final int tintColor;
    private final float tintStrength;

    public Filter(String name, int brightness, float contrast, float saturation,
                  int tintColor, float tintStrength) {
        this.name = name;
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.tintColor = tintColor;
        this.tintStrength = tintStrength;
    }

    public String getName() {
        return name;
    }

    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap bitmap = inputImage.isMutable()
                ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = applyToPixel(pixels[i], brightness, contrast, saturation,
                    tintColor, tintStrength);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Saturation, then contrast around mid-grey, then brightness offset, then tint blend.
    static int applyToPixel(int argb, int brightness, float contrast, float saturation,
                            int tintColor, float tintStrength) {
        float r = (argb >> 16) & 0xFF;
        float g = (argb >> 8) & 0xFF;
        float b = argb & 0xFF;
        float luma = 0.299f * r + 0.587f * g + 0.114f * b;
        r = luma + (r - luma) * saturation;
        g = luma + (g - luma) * saturation;
        b = luma + (b - luma) * saturation;
        r = (r - 128f) * contrast + 128f + brightness;
        g = (g - 128f) * contrast + 128f + brightness;
        b = (b - 128f) * contrast + 128f + brightness;
        r += (((tintColor >> 16) & 0xFF) - r) * tintStrength;
        g += (((tintColor >> 8) & 0xFF) - g) * tintStrength;
        b += ((tintColor & 0xFF) - b) * tintStrength;
        return (argb & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
