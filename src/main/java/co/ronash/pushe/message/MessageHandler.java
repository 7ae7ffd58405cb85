/*
 * Entry point for a raw push payload. It parses the text into a JsonObject and passes the "custom"
 * member, re-serialized to a JSON string, to the static listener when both exist. It then maps the
 * whole object onto PushMessage with Gson and gives it to TaskManager to schedule its
 * notification.
 */
package co.ronash.pushe.message;

import android.content.Context;

import co.ronash.pushe.message.model.PushMessage;
import co.ronash.pushe.task.TaskManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Takes a push payload (JSON) as the transport hands it over: its "custom" object goes to the app,
 * and its notification is shown through a task.
 */
public final class MessageHandler {

    public interface CustomMessageListener {
        void onCustomMessage(String json);
    }

    /**
     * Static and global, so only one listener receives custom messages, and the last one assigned
     * wins.
     */
    public static CustomMessageListener customMessageListener;

    public static void handle(Context context, String payload) {
        // Text that is not a JSON object throws here, before the listener or the scheduling runs.
        JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
        if (customMessageListener != null && json.has("custom")) {
            customMessageListener.onCustomMessage(json.get("custom").toString());
        }
        // Gson matches JSON keys to PushMessage field names exactly, and unknown keys are ignored.
        TaskManager.getInstance(context).showNotification(new Gson().fromJson(json, PushMessage.class));
    }
}
