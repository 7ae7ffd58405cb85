/*
 * Checks that a scheduled job is registered under its tag with the id JobIdStore keeps for that
 * tag, and that cancelling by the same tag removes it.
 */
package co.ronash.pushe.task.job;

import android.content.Context;

import co.ronash.pushe.common.storage.JobIdStore;
import co.ronash.pushe.task.config.ScheduleConfig;

import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulerTest {

    @Test
    public void scheduleThenCancel() throws Exception {
        // Resets JobManager's singleton so this test starts with no requests left over from other
        // tests.
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = new JobScheduler(context);
        ScheduleConfig config = new ScheduleConfig();
        config.window = 60000;
        config.requiresNetwork = true;
        scheduler.schedule(context, "task", config);
        // 0 is only the fallback for a tag with no stored id.
        int id = JobIdStore.getInstance(context).getInt("task", 0);
        assertEquals("task", JobManager.instance().getJobRequest(id).getTag());
        scheduler.cancelJob(context, "task");
        assertNull(JobManager.instance().getJobRequest(id));
    }
}
