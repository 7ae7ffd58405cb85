/*
 * Shows a horizontal strip of filter previews. A worker thread decodes the current image from its
 * stored path and builds one unfiltered entry followed by one entry per filter in the pack.
 * ThumbnailsManager renders them, and the result goes back on the UI thread into the list the
 * adapter already holds. Taps reach onFilterSelected through the adapter and are passed on to any
 * listener set with setListener. onCreateView must run before a load finishes, because it creates
 * the list and adapter that the UI-thread step fills.
 */
package com.syviza.typography;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syviza.typography.utils.SpacesItemDecoration;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

public class FiltersListFragment extends Fragment
        implements ThumbnailsAdapter.ThumbnailsAdapterListener {

    // Filters list

    public interface FiltersListFragmentListener {
        /**
         * Called once for each selection that onFilterSelected forwards.
         */
        void onFilterSelected(Filter filter);
    }

    /**
     * Assigned by the ButterKnife binding in onCreateView and set back to null when that binding
     * is unbound.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onCreateView and handed to the adapter. Each load clears and refills this same
     * instance instead of replacing it, so the adapter keeps reading the current data.
     */
    List<ThumbnailItem> thumbnailItems;
    ThumbnailsAdapter adapter;
    /**
     * May stay null. onFilterSelected checks it before forwarding, and taps are dropped until a
     * host registers.
     */
    FiltersListFragmentListener listener;

    /**
     * The decode and rendering run on a separate thread. If the file at the current path cannot be
     * decoded, the worker returns before touching the list, and the strip keeps whatever it showed
     * before.
     */
    public void loadThumbnails(final Bitmap bitmap) {
        // taken while attached: the thread may end after the screen has closed
        final Activity activity = getActivity();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // decodeFile returns null when the file is missing or cannot be decoded, which is
                // the case the check below handles.
                Bitmap image = BitmapFactory.decodeFile(MainActivity_filter.currentImagePath);
                if (image == null)
                    return;
                // ThumbnailsManager keeps its queue in shared state, so it is emptied before
                // adding, and so is the list below, or repeated loads would pile up entries.
                ThumbnailsManager.clearThumbs();

                //add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                // Every item shares this one decoded bitmap. The normal entry leaves its filter
                // field unset, while each pack entry below sets its filter and takes its name from
                // that filter.
                thumbnailItem.image = image;
                thumbnailItem.filterName = activity.getString(R.string.filter_normal);
                ThumbnailsManager.addThumb(thumbnailItem);

                List<Filter> filters = FilterPack.getFilterPack(activity);

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = image;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }

                // Ordered normal first, then one per filter in pack order.
                final List<ThumbnailItem> items = ThumbnailsManager.processThumbs(activity);

                // The items land in the same list instance the adapter was built with, and the
                // adapter is notified, on the UI thread, not on this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItems.clear();
                        thumbnailItems.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // Starts a new thread on each call and returns at once. The list is filled later, when the
        // posted UI-thread runnable runs.
        new Thread(r).start();
    }

    public void setListener(FiltersListFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // Forwards the filter that the adapter reports for the tapped thumbnail.
        if (listener != null)
            listener.onFilterSelected(filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filters_list, container, false);
        ButterKnife.bind(this, view);

        thumbnailItems = new ArrayList<>();
        adapter = new ThumbnailsAdapter(getActivity(), thumbnailItems, this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Converts 8 dp to pixels for the screen density, and the cast truncates. For example,
        // density 2.0 gives 16 px and density 1.5 gives 12 px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));

        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached to the RecyclerView, so the later UI-thread update
        // has both a list and an adapter to fill.
        loadThumbnails(null);
        return view;
    }


}
