/*
 * Schedules and cancels jobs, each keyed by the same caller-chosen string tag.
 */
package co.ronash.pushe.task.scheduler;

import android.content.Context;

import co.ronash.pushe.task.config.ScheduleConfig;

public interface Scheduler {

    void schedule(Context context, String tag, ScheduleConfig scheduleConfig);

    void cancelJob(Context context, String tag);
}
