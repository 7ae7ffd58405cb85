/*
 * A process-wide singleton that turns each push message into a scheduled task. showNotification
 * saves the message as JSON under a fresh tag in a private preferences file, then asks the
 * Scheduler for a one-shot, network-requiring run. When the job fires, runTask is called with that
 * tag. It reads the message back, builds it with NotificationBuilder and posts it. On a final
 * outcome it deletes the stored message, but it keeps the message when a retry is signalled.
 * cancelJob drops both the job and the message, so the tag is the only link between the scheduler
 * and the stored data.
 */
package co.ronash.pushe.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import co.ronash.pushe.Constants;
import co.ronash.pushe.common.exceptions.NotificationException;
import co.ronash.pushe.message.model.PushMessage;
import co.ronash.pushe.notification.NotificationBuilder;
import co.ronash.pushe.notification.TaskParams;
import co.ronash.pushe.task.config.ScheduleConfig;
import co.ronash.pushe.task.job.JobScheduler;
import co.ronash.pushe.task.scheduler.Scheduler;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * Schedules the library's tasks and runs them: a push's notification is shown by a task that runs when
 * the network is there (its images are downloaded).
 */
public final class TaskManager {
    /**
     * Created lazily by getInstance and never cleared, so it lives as long as the process.
     */
    private static TaskManager instance;

    private Context context;
    private Scheduler scheduler;
    // the message of each scheduled notification task, by tag
    private SharedPreferences messages;

    private TaskManager(Context context) {
        this.context = context;
        scheduler = new JobScheduler(context);
        messages = context.getSharedPreferences("pushe_notification_tasks", Context.MODE_PRIVATE);
    }

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, so no Activity or Service is
            // retained by the singleton.
            instance = new TaskManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * An intent for the task's service (the task class), with the params as its extras.
     */
    public Intent buildIntent(Class<?> taskClass, TaskParams params) {
        return new Intent(context, taskClass).putExtras(params.bundle);
    }

    public void showNotification(PushMessage message) {
        // A random UUID makes every push its own task and stored entry, even when two payloads are
        // identical.
        String tag = "notification_" + UUID.randomUUID();
        messages.edit().putString(tag, new Gson().toJson(message)).apply();
        ScheduleConfig config = new ScheduleConfig();
        // With delay left at 0 and interval left at 0, the task runs once, somewhere within the
        // first 60000 ms after scheduling, and only once the network requirement holds.
        config.window = 60000;
        config.requirementsEnforced = true;
        config.requiresNetwork = true;
        scheduler.schedule(context, tag, config);
    }

    /**
     * Builds and posts the notification of the task: 1 when shown, 3 when it should run again later,
     * 2 when it failed.
     */
    public int runTask(String tag) {
        int result;
        try {
            // The tag must have been stored by showNotification and not yet removed, or the lookup
            // finds nothing.
            PushMessage message = new Gson().fromJson(messages.getString(tag, null), PushMessage.class);
            // tag.hashCode() is also the id passed to notify below, so the builder and the posted
            // notification agree on one id per task.
            Notification notification = new NotificationBuilder(context, message, tag.hashCode()).build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from Android O onward. Creating a channel that already exists does
            // not duplicate it, so calling this on every run is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = message.channelId != null && !message.channelId.isEmpty() ? message.channelId : Constants.get("");
                manager.createNotificationChannel(new NotificationChannel(channelId,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(tag.hashCode(), notification);
            result = 1;
        } catch (NotificationException e) {
            // Returns before the removal below, so the stored message stays for the rerun that
            // result 3 asks for.
            return 3;
        } catch (Exception e) {
            result = 2;
        }
        // Reached after success (1) and after an unexpected failure (2), so the message is deleted
        // whenever no retry will need it.
        messages.edit().remove(tag).apply();
        return result;
    }

    public void cancelJob(String tag) {
        // Cancels the scheduled job first and then deletes its message, so a cancelled task leaves
        // no stored entry behind.
        scheduler.cancelJob(context, tag);
        messages.edit().remove(tag).apply();
    }
}
