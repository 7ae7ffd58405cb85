/*
 * Adapts the Scheduler interface to the android-job library. The constructor sets up JobManager
 * and registers this object as a JobCreator, so jobs it creates become TaskJobs that run the
 * tagged task through TaskManager. schedule() turns a ScheduleConfig into a one-off or periodic
 * JobRequest and stores the returned job id under the tag in JobIdStore, and cancelJob() reads
 * that id back. Scheduling a tag again overwrites its stored id.
 */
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
    /**
     * Turns off logcat output and the GCM job API and forces API 14 support before registering the
     * creator.
     */
    public JobScheduler(Context context) {
        JobManager.create(context);
        JobConfig.setLogcatEnabled(false);
        JobConfig.setForceAllowApi14(true);
        JobConfig.setApiEnabled(JobApi.GCM, false);
        JobManager.instance().addJobCreator(this);
    }

    @Override
    public final void cancelJob(Context context, String tag) {
        JobIdStore store = JobIdStore.getInstance(context);
        if (store.preferences.contains(tag)) {
            int jobId = store.getInt(tag, 0);
            // 0 stands for a missing id, so only a positive id is cancelled; the stored entry is
            // left in place afterwards.
            if (jobId > 0) {
                JobManager.create(context).cancel(jobId);
            }
        }
    }

    @Override
    public final void schedule(Context context, String tag, ScheduleConfig scheduleConfig) {
        assert scheduleConfig.interval != null;

        JobRequest request;
        // interval <= 0 means a one-off job run between delay+1 and delay+1+window ms: delay 5000
        // with window 2000 gives 5001 to 7001.
        if (scheduleConfig.interval <= 0) {

            JobRequest.Builder builder = new JobRequest.Builder(tag);
            applyConfig(builder, scheduleConfig);
            builder.setExecutionWindow(scheduleConfig.delay + 1, scheduleConfig.delay + 1 + scheduleConfig.window);
            request = builder.build();
        } else {
            long interval = scheduleConfig.interval;
            // random extra delay of up to a quarter of the interval
            long extraDelay = (int) (Math.random() * (interval / 4));
            JobRequest.Builder builder = new JobRequest.Builder(tag);
            applyConfig(builder, scheduleConfig);
            builder.setPeriodic(interval + extraDelay);
            request = builder.build();
        }
        // request.schedule() returns the new job id, which cancelJob() later looks up by tag.
        JobIdStore.getInstance(context).putInt(tag, request.schedule());
    }

    private static void applyConfig(JobRequest.Builder builder, ScheduleConfig scheduleConfig) {
        builder.setRequirementsEnforced(scheduleConfig.requirementsEnforced);
        builder.setRequiredNetworkType(scheduleConfig.requiresNetwork ? JobRequest.NetworkType.CONNECTED : JobRequest.NetworkType.ANY);
    }

    @Override
    public Job create(String tag) {
        return new TaskJob(tag);
    }
}
