/*
 * A broadcast receiver that takes the push payload from the intent's string extra "payload" and
 * hands it to MessageHandler.handle with the receiving context, which parses the payload and
 * schedules its notification.
 */
package co.ronash.pushe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.message.MessageHandler;

/**
 * Stand-in for the push transport (the push service's servers and the device's delivery), which is not
 * available here: takes a push payload, a JSON string in the extra "payload", and hands it to the library
 * as the transport would.
 */
public class PushTransportStandIn extends BroadcastReceiver {

    /**
     * A missing "payload" extra gives null here, and that null goes straight on to
     * MessageHandler.handle.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageHandler.handle(context, intent.getStringExtra("payload"));
    }
}
