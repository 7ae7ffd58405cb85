/*
 * A checked exception a notification build throws when it should be tried again later.
 */
package co.ronash.pushe.common.exceptions;

/**
 * A notification could not be built now (an image failed to download); its task runs again later.
 */
public class NotificationException extends Exception {

    public NotificationException(String message) {
        super(message);
    }
}
