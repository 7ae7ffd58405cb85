package com.syviza.typography;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apiserver.ApiServer;

import com.syviza.typography.utils.Database;
import com.syviza.typography.utils.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void badgeInboxReadMarksSeenAndReportsView() throws Exception {
        ApiServer server = ApiServer.start(0, new File("stubs/apiserver/data"));
        try {
            TypoGraphy.API_URL = server.apiUrl();
            Context context = RuntimeEnvironment.getApplication();
            Database database = new Database(context);
            MessageModel message = new MessageModel();
            message.id = 9;
            message.title = "New stickers";
            message.body = "Body";
            message.image = "http://127.0.0.1:" + server.port() + "/gallery/01_red.png";
            message.link = "";
            message.linkText = "";
            message.date = "1403/01/01";
            database.updateMessage(message, 1);
            message.id = 4;
            database.updateMessage(message, 0);
            message.id = 9;
            database.updateMessage(message, 0);
            TestSupport.reportOpenGlEs2();

            ActivityController<MainActivity> editor = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = editor.get();
            assertEquals(View.VISIBLE, activity.badge.getVisibility());
            assertEquals("2", activity.badge.getText().toString());
            TestSupport.click(activity, R.id.inbox);
            // newest first: the updated id 9 keeps its place; unseen ones are marked
            assertEquals("● New stickers", TestSupport.dialog().getListView().getItemAtPosition(1));
            assertEquals(4, database.getMessages().get(0).id);
            TestSupport.pick(1);
            Intent read = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReadPMActivity.class.getName(), read.getComponent().getClassName());

            ReadPMActivity readActivity = Robolectric.buildActivity(ReadPMActivity.class, read).setup().get();
            assertEquals("Body", readActivity.body.getText().toString());
            assertEquals(1, database.getMessage(9).seen);
            final ApiServer api = server;
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return api.views(9) > 0;
                }
            });
            assertEquals(1, server.views(9));
            editor.pause().resume();
            assertEquals("1", activity.badge.getText().toString());

            // a message that isn't stored: the screen stops and reports nothing
            ReadPMActivity unknown = Robolectric.buildActivity(ReadPMActivity.class,
                    new Intent().putExtra("id", 77)).setup().get();
            assertEquals("", unknown.title.getText().toString());
            assertEquals(0, server.views(77));
        } finally {
            server.stop();
        }
    }
}
