/*
 * Each item is itself a picture url, passed straight into the shared cell layout.
 */
package com.syviza.typography.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The online gallery's grid: one cell a picture url, loaded with Glide.
 */
public class ImageAdapter extends GridCellAdapter<String> {

    public ImageAdapter(Context context, ArrayList<String> urls) {
        super(context, urls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null name leaves each cell's name text empty.
        return cell(convertView, parent, getItem(position), null);
    }
}
