/*
 * Base for the picture grids: it owns the item list and the count. Subclasses only choose each
 * item's url and name and pass them to cell, which inflates or reuses a grid_item view and fills
 * it.
 */
package com.syviza.typography.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syviza.typography.R;

import java.util.ArrayList;

/**
 * A grid over a list of models whose cells show a picture by url and a name.
 */
abstract class GridCellAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * The caller's own list, so items added here or elsewhere show up once notifyDataSetChanged is
     * called.
     */
    private ArrayList<T> items;

    GridCellAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    public void add(T item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted before them.
        return position;
    }

    View cell(View convertView, ViewGroup parent, String url, String name) {
        // A recycled view is reused as it is. The image and the name are both set on every call,
        // so nothing from its old item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        Glide.with(context).load(url).into((ImageView) convertView.findViewById(R.id.grid_image));
        ((TextView) convertView.findViewById(R.id.grid_name)).setText(name);
        return convertView;
    }
}
