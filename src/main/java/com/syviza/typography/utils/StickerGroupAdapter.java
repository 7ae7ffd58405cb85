/*
 * Grid of sticker groups. Each StickerGroupModel's url and name go to the shared cell of
 * GridCellAdapter, which does the inflating, view reuse and picture loading.
 */
package com.syviza.typography.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The sticker groups' grid: each cell shows the group's picture and name.
 */
public class StickerGroupAdapter extends GridCellAdapter<StickerGroupModel> {

    public StickerGroupAdapter(Context context, ArrayList<StickerGroupModel> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerGroupModel item = getItem(position);
        return cell(convertView, parent, item.url, item.name);
    }
}
