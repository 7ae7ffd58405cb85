/*
 * Runs once per process before any activity. It loads the API address and makes the bundled font
 * the default for Calligraphy-wrapped screens. It also registers the push handler that saves
 * custom messages to the Database.
 */
package com.syviza.typography;

import android.app.Application;

import co.ronash.pushe.message.MessageHandler;

import com.google.gson.Gson;
import com.syviza.typography.utils.Database;
import com.syviza.typography.utils.MessageModel;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TypoGraphy extends Application {

    /**
     * Address of the app's web API; read from the api_url setting when the app starts.
     */
    public static String API_URL;

    @Override
    public void onCreate() {
        super.onCreate();
        API_URL = getString(R.string.api_url);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/iran.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // a push's custom message is stored, unseen, for the inbox
        MessageHandler.customMessageListener = new MessageHandler.CustomMessageListener() {
            @Override
            public void onCustomMessage(String json) {
                Database database = new Database(TypoGraphy.this);
                // Gson parses the JSON into a MessageModel. Storing it with seen 0 makes it count
                // in getUnseenCount, and a repeated id overwrites the stored row and marks it
                // unseen again.
                database.updateMessage(new Gson().fromJson(json, MessageModel.class), 0);
                database.close();
            }
        };
    }
}
