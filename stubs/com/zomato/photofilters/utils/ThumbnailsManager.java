// Stand-in for the com.zomato.photofilters library, which no registry serves,
// written for this app: only the members the app calls.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static synchronized void addThumb(ThumbnailItem thumbnailItem) {
        queue.add(thumbnailItem);
    }

    public static synchronized void clearThumbs() {
        queue.clear();
    }

    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int target = Math.max(1, Math.round(80 * density));
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem item : queue) {
            Bitmap source = item.image;
            int width = source.getWidth();
            int height = source.getHeight();
            float scale = Math.min(1f, (float) target / Math.max(width, height));
            int newWidth = Math.max(1, Math.round(width * scale));
            int newHeight = Math.max(1, Math.round(height * scale));
            Bitmap thumb = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
            if (thumb == source) {
                thumb = source.copy(Bitmap.Config.ARGB_8888, true);
            }
            if (item.filter != null) {
                thumb = item.filter.processFilter(thumb);
            }
            item.image = thumb;
            processed.add(item);
        }
        queue.clear();
        return processed;
    }
}
