/*
 * Grid of one group's stickers. Each StickerViewModel's url and name go to GridCellAdapter's
 * shared cell, which handles inflating, view reuse and loading the picture.
 */
package com.syviza.typography.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The stickers of one group: each cell shows the sticker's picture and name.
 */
public class StickerViewAdapter extends GridCellAdapter<StickerViewModel> {

    public StickerViewAdapter(Context context, ArrayList<StickerViewModel> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewModel item = getItem(position);
        return cell(convertView, parent, item.url, item.name);
    }
}
