package co.ronash.pushe.task.job;

import co.ronash.pushe.common.storage.JobIdStore;
import co.ronash.pushe.task.TaskManager;

import com.evernote.android.job.Job;

final class TaskJob extends Job {

    private String jobTag;

    public TaskJob(String tag) {
        jobTag = tag;
    }

    @Override
    protected final Result onRunJob(Params params) {
        // result codes of the task run start at 1
        int result = TaskManager.getInstance(getContext()).runTask(jobTag);
        switch (result) {
            case 1:
                return Result.SUCCESS;
            case 2:
                return Result.FAILURE;
            case 3:
                return Result.RESCHEDULE;
        }
        return Result.FAILURE;
    }

    @Override
    protected final void onReschedule(int newJobId) {
        // a rescheduled job gets a new id: keep it, so that cancelJob finds it
        JobIdStore.getInstance(getContext()).putInt(jobTag, newJobId);
    }
}
