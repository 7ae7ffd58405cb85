// Stand-in for the com.zomato.photofilters library, which no registry serves,
// written for this app: only the members the app calls.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
    public String filterName;

    public ThumbnailItem() {
    }
}
