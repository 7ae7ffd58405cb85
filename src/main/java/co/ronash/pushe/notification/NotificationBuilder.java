/*
 * Turns one push message into an Android Notification through NotificationCompat.Builder. build()
 * first wires a tap intent and a dismiss intent, both service PendingIntents whose Intents come
 * from TaskManager for NotificationTask. It then picks a custom layout or plain title and text, an
 * expanded style, small and large icons, lights, action buttons, sound and channel. Images are
 * fetched by BitmapLoader during build(), and any failed download aborts the whole build with
 * NotificationException. buildActionIntent is shared by the tap intent and every button intent, so
 * these carry the same id fields plus an optional serialized action and a button value.
 */
package co.ronash.pushe.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import co.ronash.pushe.Constants;
import co.ronash.pushe.R;
import co.ronash.pushe.action.ActionData;
import co.ronash.pushe.common.exceptions.NotificationException;
import co.ronash.pushe.image.BitmapLoader;
import co.ronash.pushe.message.model.PushMessage;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.tasks.NotificationTask;
import co.ronash.pushe.util.text.StringUtils;

/**
 * One instance describes one notification; notificationId is put into the tap, dismiss and button
 * intents so NotificationTask can tell which notification was acted on.
 */
public final class NotificationBuilder extends BaseNotification {
    private Context context;
    private int notificationId;
    private PushMessage pushMessage;

    public NotificationBuilder(Context context, PushMessage pushMessage, int notificationId) {
        this.context = context;
        this.pushMessage = pushMessage;
        this.notificationId = notificationId;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public final Notification build() throws NotificationException {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // The request code is part of what identifies a PendingIntent, because Android ignores
        // extras when matching intents; with FLAG_UPDATE_CURRENT a matching one would get these
        // extras. The tap passes a null value, unlike the buttons.
        PendingIntent contentIntent = PendingIntent.getService(
                context,
                RequestCodes.next(),
                buildActionIntent(pushMessage.action, null),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // parameters reported to the task when the notification is dismissed
        TaskParams dismissParams = new TaskParams();
        dismissParams.put(Constants.get(""), String.valueOf(notificationId));
        dismissParams.put(Constants.get(""), pushMessage.messageId);
        dismissParams.put(Constants.get(""), Constants.get(""));

        // Fired through setDeleteIntent when the user dismisses the notification; its params carry
        // no action, only the ids and a fixed entry.
        PendingIntent dismissIntent = PendingIntent.getService(
                context,
                RequestCodes.next(),
                TaskManager.getInstance(context).buildIntent(NotificationTask.class, dismissParams),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        builder.setContentIntent(contentIntent).setDeleteIntent(dismissIntent);

        // The two branches are exclusive: with a background URL a RemoteViews layout is used and
        // title and content are never set on the builder.
        if (pushMessage.customBackgroundUrl != null && !pushMessage.customBackgroundUrl.isEmpty()) {

            RemoteViews customNotification = new RemoteViews(context.getPackageName(), R.layout.pushe_custom_notification);

            Bitmap largeImage = BitmapLoader.load(pushMessage.customBackgroundUrl);
            // A null bitmap counts as a failed download, and throwing means no notification is
            // shown without its background.
            if (largeImage == null) {
                throw new NotificationException("Downloading pushe_custom_notification big icon failed");
            }
            customNotification.setImageViewBitmap(R.id.pushe_notif_bkgrnd_image, largeImage);
            builder.setContent(customNotification);
        } else {
            builder.setContentTitle(pushMessage.title);
            builder.setContentText(pushMessage.content);
        }

        if (pushMessage.ticker != null && !pushMessage.ticker.isEmpty()) {
            builder.setTicker(pushMessage.ticker);
        }

        // A big picture takes priority, so bigContent is ignored whenever bigPictureUrl is set;
        // BigTextStyle is used only without a picture but with a big title or big content.
        NotificationCompat.Style style = null;
        if (pushMessage.bigPictureUrl != null && !pushMessage.bigPictureUrl.isEmpty()) {
            NotificationCompat.BigPictureStyle b = new NotificationCompat.BigPictureStyle();
            style = b;

            if (pushMessage.bigTitle != null && !pushMessage.bigTitle.isEmpty()) {
                b.setBigContentTitle(pushMessage.bigTitle);
            }

            if (pushMessage.summary != null && !pushMessage.summary.isEmpty()) {
                b.setSummaryText(pushMessage.summary);
            }

            if (pushMessage.bigLargeIconUrl != null && !pushMessage.bigLargeIconUrl.isEmpty()) {
                Bitmap largeImageIcon = BitmapLoader.load(pushMessage.bigLargeIconUrl);
                if (largeImageIcon == null) {
                    throw new NotificationException("Downloading pushe_custom_notification big icon failed");
                }
                b.bigLargeIcon(largeImageIcon);
            }
            if (pushMessage.bigPictureUrl != null && !pushMessage.bigPictureUrl.isEmpty()) {
                Bitmap bigPicture = BitmapLoader.load(pushMessage.bigPictureUrl);
                if (bigPicture == null) {
                    throw new NotificationException("Downloading pushe_custom_notification image failed");
                }
                b.bigPicture(bigPicture);
            }
        } else if ((pushMessage.bigTitle != null && !pushMessage.bigTitle.isEmpty()) ||
                (pushMessage.bigContent != null && !pushMessage.bigContent.isEmpty())) {

            NotificationCompat.BigTextStyle b = new NotificationCompat.BigTextStyle();
            style = b;

            // Empty big fields fall back to the collapsed ones: bigTitle "" with title "Sale"
            // gives the expanded title "Sale", while a bigContent of "Details" still replaces
            // content.
            CharSequence bigTitle = pushMessage.bigTitle != null && !pushMessage.bigTitle.isEmpty() ? pushMessage.bigTitle : pushMessage.title;
            b.setBigContentTitle(bigTitle);

            CharSequence bigSubTitle = pushMessage.bigContent != null && !pushMessage.bigContent.isEmpty() ? pushMessage.bigContent : pushMessage.content;
            b.bigText(bigSubTitle);

            if (pushMessage.summary != null && !pushMessage.summary.isEmpty()) {
                b.setSummaryText(pushMessage.summary);
            }
        }

        if (style != null) {
            builder.setStyle(style);
        }

        boolean largeIcon = pushMessage.largeIconUrl != null && !pushMessage.largeIconUrl.isEmpty();

        // The small icon is chosen in this order: the library's own drawable when usePusheIcon is
        // set, else a drawable named by smallIconName, else ic_silhouette or the app icon.
        if (pushMessage.usePusheIcon) {
            builder.setSmallIcon(R.drawable.ic_pushe);
        } else if (pushMessage.smallIconName != null && !pushMessage.smallIconName.isEmpty()) {
            String iconName = pushMessage.smallIconName.replaceAll("", "");

            // getIdentifier returns 0 when the app package has no drawable of that name, so the
            // check keeps an invalid id out of setSmallIcon.
            int smallIcon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (smallIcon > 0) {
                builder.setSmallIcon(smallIcon);
            }
        } else {
            // ic_silhouette is used only from Lollipop on, where small icons are drawn from their
            // alpha channel only; older versions get the app icon even when ic_silhouette exists.
            boolean autoCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

            int autoMatchIcon = context.getResources().getIdentifier("ic_silhouette", "drawable",
                    context.getPackageName());

            if (autoCheck && autoMatchIcon > 0) {
                builder.setSmallIcon(autoMatchIcon);
            } else {
                builder.setSmallIcon(context.getApplicationInfo().icon);
            }
        }

        // The large icon is downloaded only now, after every other image, and a failure still
        // aborts the whole build.
        if (largeIcon) {
            Bitmap b = BitmapLoader.load(pushMessage.largeIconUrl);
            if (b == null) {
                throw new NotificationException("Downloading pushe_custom_notification large image icon failed");
            }
            builder.setLargeIcon(b);
        }

        // A ledColor of 0 means no lights; any other ARGB value turns them on with ledOnMs and
        // ledOffMs in milliseconds.
        if (pushMessage.ledColor != 0) {
            builder.setLights(pushMessage.ledColor, pushMessage.ledOnMs, pushMessage.ledOffMs);
        }

        addActions(builder);

        // Any non-empty sound value selects the system default notification sound; the value
        // itself is never used as a URI.
        if (!StringUtils.isEmpty(pushMessage.sound)) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        // From Android O a notification must name a channel; the message's channelId is used when
        // present, else a fixed default from Constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = pushMessage.channelId != null && !pushMessage.channelId.isEmpty() ? pushMessage.channelId : Constants.get("");
            builder.setChannelId(channelId);
        }
        builder.setAutoCancel(pushMessage.autoCancel);
        builder.setOngoing(pushMessage.ongoing);
        return builder.build();
    }

    /**
     * Packs the params NotificationTask reads: the serialized action when present, the
     * notification id, the message id, a fixed entry, and value, which is null for the tap and the
     * button id for buttons.
     */
    private Intent buildActionIntent(ActionData actionData, String value) {
        TaskParams params = new TaskParams();
        if (actionData != null) {
            params.put(Constants.get(""), actionData.serialize());
        }
        params.put(Constants.get(""), String.valueOf(notificationId));
        params.put(Constants.get(""), pushMessage.messageId);
        params.put(Constants.get(""), Constants.get(""));
        params.put(Constants.get(""), value);
        return TaskManager.getInstance(context).buildIntent(NotificationTask.class, params);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void addActions(NotificationCompat.Builder builder) {
        // A null list returns early; an empty list adds no actions either.
        if (pushMessage.buttons == null) {
            return;
        }
        for (PushMessage.MessageButton button : pushMessage.buttons) {
            // When IconResolver gives 0, ic_empty from the app package is tried; that lookup
            // itself yields 0 if the app has no such drawable.
            int actionIcon = IconResolver.getIconId(context, button.icon);
            if (actionIcon == 0) {
                actionIcon = context.getResources().getIdentifier("ic_empty", "drawable", context.getPackageName());
            }
            // Flags are 0 here, unlike the tap and dismiss intents, so an already existing
            // matching PendingIntent keeps its earlier extras.
            PendingIntent intent = PendingIntent.getService(
                    context,
                    RequestCodes.next(),
                    buildActionIntent(button.action, String.valueOf(button.id)),
                    0);

            builder.addAction(actionIcon, button.title, intent);
        }
    }
}
