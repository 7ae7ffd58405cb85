/*
 * Shows a grid of background images fetched page by page from the server, and hands the tapped
 * image's URL back through EventBus. onCreate binds the views, starts the first request, sizes the
 * grid columns from the screen width and wires the grid and button listeners. loadGallery posts a
 * JSON request with a limit and offset. Its callback passes the parsed reply to handleResponse,
 * which appends each returned url to the shared adapter. The load-more button advances offset by
 * limit so each press asks for the next slice, and tapping an image posts a SelectEvent and closes
 * the screen.
 */
package com.syviza.typography;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.syviza.typography.utils.ImageAdapter;
import com.syviza.typography.utils.SelectEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnlineGalleryActivity extends AppCompatActivity
{

    @BindView(R.id.galleyGrid)
    GridView gallery;

    @BindView(R.id.load_more)
    Button loadMore;

    /**
     * Created by showLoading, which onCreate calls before the first loadGallery, so it is non-null
     * when the response callback dereferences it without a check.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Page size and start index sent with every request; offset is changed only by the load-more
     * button and is never reset.
     */
    private int limit = 150;
    private int offset = 0;
    /**
     * Created in onCreate with an empty list and filled only by handleResponse; the scroll and
     * click listeners read from it.
     */
    private ImageAdapter adapter;

    /**
     * Load Online Gallery
     *
     * @param limit
     * @param offset
     */
    private void loadGallery(int limit, int offset)
    {
        // The request body is a JSON object such as
        // {"action":"getGallery","limit":150,"offset":150}, sent as the form field data.
        JSONObject object = new JSONObject();
        // A failure here is only logged; the request still goes out with whatever keys were added.
        try
        {
            object.put("action", "getGallery");
            object.put("limit", limit);
            object.put("offset", offset);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The request is asynchronous, so the callback runs after onCreate has assigned the
        // adapter that handleResponse appends to.
        Ion.with(this)
                .load(TypoGraphy.API_URL)
                .setBodyParameter("data", object.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>()
                {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        // Dismisses the dialog whether the request succeeded or failed.
                        if (progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                        // A null result means the request or the JSON parsing failed and e holds
                        // the cause; that case is only logged and the grid keeps its current
                        // items.
                        if (result != null)
                        {
                            handleResponse(result);
                        }
                        else
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handle Server Response
     *
     * @param result Server Response As Gson Object
     */
    private void handleResponse(JsonObject result)
    {
        // Expects a boolean status; when it is true, data is an array of objects that each have a
        // url string, otherwise error holds a message string.
        if (result.get("status").getAsBoolean())
        {
            Log.d("Online Gallery : ", result.get("data").getAsJsonArray().toString());
            JsonArray array = result.get("data").getAsJsonArray();

            // An empty array ends this load: a toast is shown and the adapter is left unchanged.
            if (array.size() == 0)
            {
                Toast.makeText(this, "مورد بیشتری برای دریافت نیست", Toast.LENGTH_LONG).show();
                return;
            }

            // Appends rather than replaces, so each page follows the earlier ones in grid order;
            // notifyDataSetChanged runs once, after the whole batch.
            for (int i = 0; i < array.size(); i++)
            {
                JsonObject obj = array.get(i).getAsJsonObject();
                adapter.add(obj.get("url").getAsString());
            }
            adapter.notifyDataSetChanged();
        }
        else
        {
            Log.d("Online Gallery", result.get("error").getAsString());
        }
    }

    /**
     * Show Loading
     */
    private void showLoading()
    {
        // The dialog is created once and reused; showLoadingToast puts the visible message on
        // screen.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
        }
        showLoadingToast();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        // Wraps the base context with Calligraphy before any layout is inflated, so inflated views
        // get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    public void showLoadingToast()
    {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        // The parent is null because a toast's custom view is not attached to this activity's
        // hierarchy.
        View layout = inflater.inflate(R.layout.toast_layout, null);

        // set a message
        TextView t1 = (TextView) layout.findViewById(R.id.toast1);
        t1.setText("در حال دریافت اطلاعات ...");

        // Toast...
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_gallery);
        // Assigns gallery and loadMore through OnlineGalleryActivity_ViewBinding; a missing id in
        // the layout makes this throw.
        ButterKnife.bind(this);

        showLoading();
        loadGallery(limit, offset);

        // Set Action Bar Title
        final ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setTitle("گالری آنلاین پس زمینه");
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // گرفتن اندازه صفحه دستگاه بر حسب پیکسل
        int numColumns;
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // Screen width in dp divided by 120 and truncated: 1080 px at density 3.0 is 360 dp, which
        // gives 3 columns, while 200 dp gives 1, which is raised to 2 below.
        numColumns = (int) (displaymetrics.widthPixels / displaymetrics.density / 120.0F);

        // Keeps at least two columns on narrow screens.
        if (numColumns == 0 || numColumns == 1)
        {
            numColumns = 2;
        }

        adapter = new ImageAdapter(this, new ArrayList<String>());
        gallery.setAdapter(adapter);
        gallery.setNumColumns(numColumns);

        // Detect Child View Scroll
        gallery.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {
                // True when the last visible cell reaches the last item, including for an empty
                // grid (0 + 0 >= 0); both branches only log.
                if (firstVisibleItem + visibleItemCount >= totalItemCount)
                {
                    Log.d("scroll", "end");
                    if (adapter.getCount() <= 0)
                    {
                        return;
                    }
                    Log.d("scroll", "start");
                }
                else
                {
                    Log.d("scroll", "no end");
                }
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the adapter's list directly, which holds the urls in the order
                // they were appended.
                String url = adapter.getItem(position);

                SelectEvent event = new SelectEvent();
                event.url = url;

                // The screen starts finishing before the event is posted; whatever subscribes to
                // SelectEvent receives the url.
                finish();

                // Send A Signal To Update Selected Image
                EventBus.getDefault().post(event);
            }
        });

        loadMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each press moves the offset by limit: 0, then 150, then 300.
                offset += limit;
                // The new page is appended by handleResponse; these requests show no loading
                // message.
                loadGallery(limit, offset);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate only closes this screen.
            case android.R.id.home:
            {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
