/*
 * Receives the intents of a notification's taps and dismissals. IntentService runs each intent on
 * its worker thread, one at a time. Every intent opens the app's launch activity, except one whose
 * marked extra holds the dismissal value.
 */
package co.ronash.pushe.task.tasks;

import android.app.IntentService;
import android.content.Intent;

import co.ronash.pushe.Constants;

/**
 * Runs when the notification or one of its buttons is tapped, or the notification is dismissed:
 * a tap opens the app.
 */
public class NotificationTask extends IntentService {

    public NotificationTask() {
        super("NotificationTask");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // a dismissed notification opens nothing
        if (Constants.get("").equals(intent.getStringExtra(Constants.get("")))) {
            return;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // A Service has no activity task to start into, so NEW_TASK is required to start an
        // activity from it.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launch);
    }
}
