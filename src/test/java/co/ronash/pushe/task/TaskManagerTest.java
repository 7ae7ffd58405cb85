/*
 * Robolectric tests of the push path from payload to outcome. Each test broadcasts a JSON payload
 * to PushTransportStandIn and lets the main looper run so a job gets scheduled. It then runs that
 * job directly and checks its result and the notifications posted, plus the message Database when
 * the payload carries custom data. resetJobs runs first so every test sees only its own job.
 */
package co.ronash.pushe.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.ronash.pushe.PushTransportStandIn;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.syviza.typography.utils.Database;
import com.syviza.typography.utils.MessageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    private Context context = RuntimeEnvironment.getApplication();
    private JobRequest request;

    @Before
    public void resetJobs() throws Exception {
        for (Class<?> c : new Class<?>[]{JobManager.class, TaskManager.class}) {
            // Clearing each singleton's private instance field through reflection makes the next
            // getInstance build a fresh manager. No job request then carries over from an earlier
            // test.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Hands the payload to the transport's stand-in, then runs the job it scheduled. */
    private Job.Result push(String payload) {
        context.sendBroadcast(new Intent(context, PushTransportStandIn.class).putExtra("payload", payload));
        // Runs the queued broadcast so the receiver can schedule its job before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first request found, which the tests expect to be the only one, and keeps it
        // for the later cancel.
        request = JobManager.instance().getAllJobRequests().iterator().next();
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class),
                new JobCat("test"), request.getJobId());
        // Runs the job directly and returns its result, instead of waiting for the scheduler to
        // start it.
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushIsStoredAndShown() {
        assertEquals(Job.Result.SUCCESS, push("{\"messageId\":\"m1\",\"title\":\"Hello\",\"content\":\"New stickers\","
                + "\"action\":{\"open\":\"app\"},\"buttons\":[{\"id\":1,\"title\":\"Open\"}],\"custom\":{\"id\":7,\"title\":\"Hello\",\"body\":\"Body\","
                + "\"image\":\"\",\"link\":\"\",\"linkText\":\"\",\"likes\":2,\"views\":3,\"date\":\"1403/01/01\"}}"));
        Notification notification = notifications().get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New stickers", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a button without an action of its own, on a message that has one
        assertEquals("Open", notification.actions[0].title.toString());
        MessageModel message = new Database(context).getMessage(7);
        assertEquals("Body", message.body);
        // The custom part is stored unseen, so it is also the one unseen message counted below.
        assertEquals(0, message.seen);
        assertEquals(1, new Database(context).getUnseenCount());
    }

    @Test
    public void imageThatCannotBeDownloadedReschedules() throws Exception {
        // Binding port 0 gets a free port. Closing it leaves nothing listening there, so the
        // picture download is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        assertEquals(Job.Result.RESCHEDULE, push("{\"title\":\"Picture\",\"content\":\"x\","
                + "\"bigPictureUrl\":\"http://127.0.0.1:" + closedPort + "/a.png\"}"));
        // A picture that can't be fetched means no notification yet, only a retry.
        assertTrue(notifications().isEmpty());
        // Cancelling by the request's tag must leave no job pending.
        TaskManager.getInstance(context).cancelJob(request.getTag());
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());
    }
}
