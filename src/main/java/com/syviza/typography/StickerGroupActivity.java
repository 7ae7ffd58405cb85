/*
 * Shows a paged grid of sticker groups fetched from the API and opens StickerViewActivity for the
 * group the user taps. onCreate sets up the progress dialog, starts the first request at offset 0,
 * then builds the adapter and the grid. Each reply goes through handleResponse, which appends its
 * items to the adapter. pageSize and offset are shared between loadStickers and the load-more
 * button, which moves offset forward one page per press.
 */
package com.syviza.typography;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syviza.typography.utils.StickerGroupAdapter;
import com.syviza.typography.utils.StickerGroupModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StickerGroupActivity extends AppCompatActivity {

    /**
     * Sent as limit on every request, and added to offset on each load-more press.
     */
    private int pageSize = 30;
    /**
     * Index of the first group asked for next; starts at 0 and only grows.
     */
    private int offset = 0;

    private StickerGroupAdapter adapter;
    private ProgressDialog progressDialog;

    @BindView(R.id.imageGrid)
    GridView gridView;

    @BindView(R.id.load_more)
    Button loadMore;

    /**
     * Posts a single form field, data, holding a JSON string with action, limit and offset, and
     * passes a non-null JSON reply to handleResponse. progressDialog must already exist, because
     * the callback reads it without a null check.
     */
    private void loadStickers(int pageSize, int offset) {

        JsonObject object = new JsonObject();
        object.addProperty("action", "getStickerGroup");
        object.addProperty("limit", pageSize);
        object.addProperty("offset", offset);

        Ion.with(this)
                .load(TypoGraphy.API_URL)
                .setBodyParameter("data", object.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (result != null) {
                            handleResponse(result);
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void handleResponse(JsonObject response) {
        // When status is false, the server's error string is only logged and no rows are added.
        if (! response.get("status").getAsBoolean()) {
            Log.d("SG", response.get("error").getAsString());
            return;
        }
        JsonArray list = response.get("data").getAsJsonArray();
        // An empty page marks the end of the data; a toast tells the user there is nothing more to
        // fetch.
        if (list.size() == 0) {
            Toast.makeText(this, "موارد بیشتری برای دریافت نیست", Toast.LENGTH_LONG).show();
            return;
        }
        // Items are appended after the rows already shown, so pages build up in request order; the
        // adapter is notified once, after the loop.
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            StickerGroupModel sticker = new StickerGroupModel();
            sticker.id = item.get("id").getAsInt();
            sticker.name = item.get("name").getAsString();
            sticker.url = item.get("url").getAsString();
            adapter.add(sticker);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only creates the dialog that the request callback checks; while loading, the user sees the
     * custom toast instead.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        showLoadingToast();
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Shows a short, centred toast built from toast_layout that tells the user data is being
     * fetched.
     */
    public void showLoadingToast() {
        Context context = getApplicationContext();
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView toast1 = layout.findViewById(R.id.toast1);
        toast1.setText("در حال دریافت اطلاعات ...");

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_group);
        ButterKnife.bind(this);

        // Must run before loadStickers so progressDialog is non-null in the callback. The request
        // starts before the adapter below is created, and handleResponse needs that adapter when
        // the reply arrives.
        showProgress();
        loadStickers(pageSize, offset);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("استیکر");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // One column per 110dp of screen width, at least two
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: 1080 px wide at density 3.0 is 360 dp, and 360 / 110 = 3.27, which truncates to
        // 3 columns.
        int numColumns = (int) (metrics.widthPixels / metrics.density / 110);

        // Widths under 220 dp give 0 or 1 column; for example, 200 dp gives 1, which becomes 2.
        if (numColumns == 0 || numColumns == 1) {
            numColumns = 2;
        }

        adapter = new StickerGroupAdapter(this, new ArrayList<StickerGroupModel>());
        gridView.setAdapter(adapter);

        // Setting number of grids
        gridView.setNumColumns(numColumns);

        // Setting a scroll listener for Gridview
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Only writes log lines; scrolling never fetches a page. At the end of a non-empty
            // list, "end" and then "no end" are both logged, because only the empty case returns
            // early.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Checking if we are at the end of the scroll
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    Log.d("scroll", "end");
                    // If list is empty
                    if (adapter.getCount() <= 0) {
                        return;
                    }
                }
                Log.d("scroll", "no end");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Open the stickers of the selected group
                Intent intent = new Intent(StickerGroupActivity.this, StickerViewActivity.class);
                // position indexes the adapter's accumulated list; StickerViewActivity reads gid
                // with 0 as its default.
                StickerGroupModel obj = adapter.getItem(position);
                intent.putExtra("gid", obj.id);
                startActivity(intent);
                finish();
            }
        });

        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset moves before the request: with pageSize 30, presses give 30, 60, 90.
                // It keeps growing even after a failed or empty reply.
                offset = pageSize + offset;
                loadStickers(pageSize, offset);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home is the up arrow enabled in onCreate, and it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
