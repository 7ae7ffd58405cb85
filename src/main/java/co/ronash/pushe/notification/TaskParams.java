/*
 * Collects a task's string parameters in a Bundle that TaskManager.buildIntent copies into extras.
 */
package co.ronash.pushe.notification;

import android.os.Bundle;

/**
 * A task's parameters; they reach its service as the intent's extras.
 */
public class TaskParams {
    public final Bundle bundle = new Bundle();

    public void put(String key, String value) {
        bundle.putString(key, value);
    }
}
