package co.ronash.pushe.task.job;

import android.content.Context;

import co.ronash.pushe.common.storage.JobIdStore;
import co.ronash.pushe.task.config.ScheduleConfig;
import co.ronash.pushe.task.scheduler.Scheduler;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

public class JobScheduler implements Scheduler, JobCreator {
    public JobScheduler(Context context) {
        JobManager.create(context);
        JobConfig.setLogcatEnabled(false);
        JobConfig.setForceAllowApi14(true);
        JobConfig.setApiEnabled(JobApi.GCM, false);
        JobManager.instance().addJobCreator(this);
    }

    @Override
    public final void cancelJob(Context context, String str) {
        JobIdStore store = JobIdStore.getInstance(context);
        if (store.preferences.contains(str)) {
            int jobId = store.getInt(str, 0);
            if (jobId > 0) {
                JobManager.create(context).cancel(jobId);
            }
        }
    }

    @Override
    public final void schedule(Context context, String str, ScheduleConfig scheduleConfig) {
        assert scheduleConfig.interval != null;

        JobRequest request;
        if (scheduleConfig.interval <= 0) {

            JobRequest.Builder builder = new JobRequest.Builder(str);
            applyConfig(builder, scheduleConfig);
            builder.setExecutionWindow(scheduleConfig.delay + 1, scheduleConfig.delay + 1 + scheduleConfig.window);
            request = builder.build();
        } else {
            long longValue = scheduleConfig.interval;
            // random extra delay of up to a quarter of the interval
            Long valueOf = (long) (int) (Math.random() * (double) (longValue / 4));
            JobRequest.Builder builder2 = new JobRequest.Builder(str);
            applyConfig(builder2, scheduleConfig);
            builder2.setPeriodic(longValue + valueOf);
            request = builder2.build();
        }
        JobIdStore.getInstance(context).putInt(str, request.schedule());
    }

    private static void applyConfig(JobRequest.Builder builder, ScheduleConfig scheduleConfig) {
        builder.setRequirementsEnforced(scheduleConfig.requirementsEnforced);
        builder.setRequiredNetworkType(scheduleConfig.requiresNetwork ? JobRequest.NetworkType.CONNECTED : JobRequest.NetworkType.ANY);
    }

    @Override
    public Job create(String str) {
        return new TaskJob(str);
    }
}
