/*
 * RecyclerView adapter that shows one thumbnail per filter item and labels each with a numbered
 * caption chosen by the item's filter name. A tap reports the item's Filter through
 * ThumbnailsAdapterListener, then moves the highlight. selectedPosition is shared by all binds,
 * and every tap rebinds all rows so exactly one label uses the selected colour. createItemHolder
 * inflates rows and sets their font; bindItem fills them by position.
 */
package com.syviza.typography;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ThumbnailItem> items;
    private ThumbnailsAdapterListener listener;
    /**
     * Row whose label is highlighted; starts at 0, so the first item is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;
     /**
      * Assigned on every createItemHolder and read only there.
      */
     private Typeface typeface;

    /**
     * Numbered "effect" captions; bindItem's switch maps each filter name to one index, from 0 for
     * the first case up to 16 for Audrey.
     */
    private String[] filterLabels = {
        "جلوه 1",
        "جلوه 2",
        "جلوه 3",
        "جلوه 4",
        "جلوه 5",
        "جلوه 6",
        "جلوه 7",
        "جلوه 8",
        "جلوه 9",
        "جلوه 10",
        "جلوه 11",
        "جلوه 12",
        "جلوه 13",
        "جلوه 14",
        "جلوه 15",
        "جلوه 16",
        "جلوه 17"
    };

    /**
     * ViewHolder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.filter_name)
        TextView filterName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * items is stored by reference, so later changes to the caller's list show after a notify
     * call.
     */
    public ThumbnailsAdapter(Context context, List<ThumbnailItem> items, ThumbnailsAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemHolder always returns a MyViewHolder.
        bindItem((MyViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Loads font/iran.ttf from assets for every new holder and sets it on the label directly,
     * since the holder's fields are bound only in the constructor below.
     */
    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumbnail_list_item, parent, false);

        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/iran.ttf");
        TextView filterLabel = itemView.findViewById(R.id.filter_name);

        filterLabel.setTypeface(typeface);
        return new MyViewHolder(itemView);
    }

    public void bindItem(MyViewHolder holder, final int position) {
        final ThumbnailItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        // position is captured at bind time. The listener is told first; then selectedPosition
        // moves and all rows rebind, which clears the old highlight.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onFilterSelected(item.filter);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // A filterName that matches no case sets no text, so a recycled row keeps its earlier
        // caption.
        switch (item.filterName) {
            case "نرمال":
                holder.filterName.setText(filterLabels[0]);
                break;
            case "Struck":
                holder.filterName.setText(filterLabels[1]);
                break;
            case "Clarendon":
                holder.filterName.setText(filterLabels[2]);
                break;
            case "OldMan":
                holder.filterName.setText(filterLabels[3]);
                break;
            case "Mars":
                holder.filterName.setText(filterLabels[4]);
                break;
            case "Rise":
                holder.filterName.setText(filterLabels[5]);
                break;
            case "April":
                holder.filterName.setText(filterLabels[6]);
                break;
            case "Amazon":
                holder.filterName.setText(filterLabels[7]);
                break;
            case "Starlit":
                holder.filterName.setText(filterLabels[8]);
                break;
            case "Whisper":
                holder.filterName.setText(filterLabels[9]);
                break;
            case "Lime":
                holder.filterName.setText(filterLabels[10]);
                break;
            case "Haan":
                holder.filterName.setText(filterLabels[11]);
                break;
            case "BlueMess":
                holder.filterName.setText(filterLabels[12]);
                break;
            case "Adele":
                holder.filterName.setText(filterLabels[13]);
                break;
            case "Cruz":
                holder.filterName.setText(filterLabels[14]);
                break;
            case "Metropolis":
                holder.filterName.setText(filterLabels[15]);
                break;
            case "Audrey":
                holder.filterName.setText(filterLabels[16]);
                break;
        }

        // Set on every bind, so a recycled view never keeps another row's colour.
        if (selectedPosition == position) {
            holder.filterName.setTextColor(ContextCompat.getColor(context, R.color.filter_label_selected));
        } else {
            holder.filterName.setTextColor(ContextCompat.getColor(context, R.color.filter_label_normal));
        }

    }

    /**
     * Called from the thumbnail click handler with the Filter of the tapped item.
     */
    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }
}
