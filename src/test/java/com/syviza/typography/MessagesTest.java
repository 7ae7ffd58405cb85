package com.syviza.typography;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import apiserver.ApiServer;

import com.syviza.typography.utils.Database;
import com.syviza.typography.utils.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void badgeInboxReadMarksSeenAndReportsView() throws Exception {
        ApiServer server = ApiServer.start(0, new File("stubs/apiserver/data"));
        try {
            TypoGraphy.API_URL = server.apiUrl();
            Context context = RuntimeEnvironment.getApplication();
            MessageModel message = new MessageModel();
            message.id = 9;
            message.title = "New stickers";
            message.body = "Body";
            message.image = "http://127.0.0.1:" + server.port() + "/gallery/01_red.png";
            message.link = "";
            message.linkText = "";
            message.date = "1403/01/01";
            new Database(context).updateMessage(message, 0);
            ConfigurationInfo ci = new ConfigurationInfo();
            ci.reqGlEsVersion = 0x20000;
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);

            ActivityController<MainActivity> editor = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = editor.get();
            assertEquals(View.VISIBLE, activity.badge.getVisibility());
            assertEquals("1", activity.badge.getText().toString());
            activity.findViewById(R.id.inbox).performClick();
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent read = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReadPMActivity.class.getName(), read.getComponent().getClassName());

            ReadPMActivity readActivity = Robolectric.buildActivity(ReadPMActivity.class, read).setup().get();
            assertEquals("Body", readActivity.body.getText().toString());
            assertEquals(1, new Database(context).getMessage(9).seen);
            long end = System.currentTimeMillis() + 10000;
            while (server.views(9) == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, server.views(9));
            editor.pause().resume();
            assertEquals(View.GONE, activity.badge.getVisibility());
        } finally {
            server.stop();
        }
    }
}
