/*
 * The contract for building a notification, with a checked retry signal.
 */
package co.ronash.pushe.notification;

import android.app.Notification;

import co.ronash.pushe.common.exceptions.NotificationException;

public abstract class BaseNotification {

    public abstract Notification build() throws NotificationException;
}
