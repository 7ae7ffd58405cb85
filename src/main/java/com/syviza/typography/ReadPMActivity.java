/*
 * Displays one stored message, chosen by the id in the launching Intent, and reports the view to
 * the server. onCreate opens the Database, loads the message by id and calls showMessage.
 * showMessage fills the bound views, wires the link and like buttons, loads the image with Glide,
 * marks the message as seen in the database and posts a setViewMessage request. The like button
 * posts setLikedMessage with the same id and the device serial. Both server calls ignore their
 * replies.
 */
package com.syviza.typography;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syviza.typography.utils.Database;
import com.syviza.typography.utils.MessageModel;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReadPMActivity extends AppCompatActivity
{

    @BindView(R.id.msg_title)
    TextView title;
    @BindView(R.id.msg_like_btn)
    ImageView likeBtn;
    @BindView(R.id.msg_like_count)
    TextView likeCount;
    @BindView(R.id.msg_view_count)
    TextView viewCount;
    @BindView(R.id.msg_img)
    ImageView img;
    @BindView(R.id.msg_body)
    TextView body;
    @BindView(R.id.msg_link)
    Button link;
    @BindView(R.id.msg_date)
    TextView date;

    /**
     * Loaded once in onCreate; showMessage reads it and writes seen = 1 back to the database.
     */
    private MessageModel message;
    private Database database;

    /**
     * نمایش اطلاعات پیام
     */
    private void showMessage()
    {
        // A missing message or an id of -1 leaves every view at its layout default and skips both
        // server calls.
        if (message == null)
        {
            return;
        }
        if (message.id == -1)
        {
            return;
        }

        title.setText(message.title);
        // Concatenating with "" yields a String, so setText never treats the count as a resource
        // id.
        likeCount.setText(message.likes + "");
        viewCount.setText(message.views + "");
        body.setText(message.body);
        date.setText(message.date);
        // A blank link text hides the button but keeps its space in the layout, because INVISIBLE
        // is used rather than GONE.
        if (message.linkText.trim().length() == 0)
        {
            link.setVisibility(View.INVISIBLE);
        }
        else
        {
            link.setVisibility(View.VISIBLE);
            link.setText(message.linkText);
            link.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String url = message.link;
                    if (!url.startsWith("http"))
                    {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            });
        }

        likeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The toast appears before the request is sent and regardless of its outcome; each
                // press sends another like.
                Toast.makeText(ReadPMActivity.this, "شما این پیام را لایک کردید", Toast.LENGTH_LONG).show();
                // Do A Like Request To Server
                JSONObject object = new JSONObject();
                try
                {
                    object.put("action", "setLikedMessage");
                    object.put("id", message.id);
                    // Build.SERIAL identifies the device to the server alongside the message id.
                    object.put("serial", Build.SERIAL);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                Ion.with(ReadPMActivity.this)
                        .load(TypoGraphy.API_URL)
                        .setBodyParameter("data", object.toString())
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>()
                        {
                            // The reply and any error are discarded.
                            @Override
                            public void onCompleted(Exception e, JsonObject result)
                            {
                                // Send To Server And Do Not Do Anything
                            }
                        });
            }
        });

        // Image
        Glide.with(this)
                .load(message.image)
                .fitCenter()
                .into(img);

        // Set Mark As Read
        if (message != null)
        {
            // The seen flag is set on the object and then saved through updateMessage.
            message.seen = 1;
            database.updateMessage(message, 1);
        }


        // Do A View Request To Server
        JSONObject object = new JSONObject();
        try
        {
            object.put("action", "setViewMessage");
            object.put("id", message.id);
            object.put("serial", Build.SERIAL);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Sent on every call to showMessage, so each opening of the screen reports one view.
        Ion.with(ReadPMActivity.this)
                .load(TypoGraphy.API_URL)
                .setBodyParameter("data", object.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>()
                {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        // Send To Server And Do Not Do Anything
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        // Wraps the context with Calligraphy before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_pm);
        ButterKnife.bind(this);

        database = new Database(this);

        // Set Action Bar Title
        final ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setTitle("مشاهده پیام");
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The launching Intent must carry an int extra id; a missing id key reads as 0.
        Bundle extras = getIntent().getExtras();

        // Receive Message Id From Intent
        int id = extras.getInt("id");

        // Load Message From Database
        message = database.getMessage(id);

        // Show Message Info
        showMessage();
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
