/*
 * Hands out thread-safe request codes that increase from the epoch second at class load.
 */
package co.ronash.pushe.notification;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for the notifications' PendingIntents, a new one each call.
 */
public final class RequestCodes {
    /**
     * Seeding from the current epoch second keeps codes from one process run apart from the
     * previous run's codes, as long as fewer calls were made than seconds passed.
     */
    private static final AtomicInteger last = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    public static int next() {
        return last.incrementAndGet();
    }
}
