/*
 * Wraps the private SharedPreferences file "pushe_job_ids" as a key-to-int map. getInstance builds
 * a new wrapper on every call, but all wrappers share that one preferences file.
 */
package co.ronash.pushe.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The android-job id of each scheduled task, by the task's tag.
 */
public final class JobIdStore {
    public final SharedPreferences preferences;

    private JobIdStore(Context context) {
        preferences = context.getSharedPreferences("pushe_job_ids", Context.MODE_PRIVATE);
    }

    public static JobIdStore getInstance(Context context) {
        return new JobIdStore(context);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putInt(key, value).apply();
    }
}
