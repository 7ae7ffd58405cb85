/*
 * The Gson model of a push payload. Its fields take JSON keys of the same names, and a missing key
 * leaves the field's default. For example, autoCancel stays true through its initializer, since
 * Gson runs the implicit no-argument constructor. The same model is stored as JSON by TaskManager
 * and read back when the task runs.
 */
package co.ronash.pushe.message.model;

import co.ronash.pushe.action.ActionData;

import java.util.List;

/**
 * A push message: what its notification shows and what its tap and buttons do.
 */
public class PushMessage {
    public String messageId;
    public String title;
    public String content;
    public String ticker;
    public String bigTitle;
    public String bigContent;
    public String summary;
    public String bigPictureUrl;
    public String bigLargeIconUrl;
    public String largeIconUrl;
    public String customBackgroundUrl;
    public boolean usePusheIcon;
    public String smallIconName;
    /**
     * ledColor, ledOnMs and ledOffMs are 0 when the payload omits them.
     */
    public int ledColor;
    public int ledOnMs;
    public int ledOffMs;
    public String sound;
    public String channelId;
    public boolean autoCancel = true;
    public boolean ongoing;
    public ActionData action;
    public List<MessageButton> buttons;

    /**
     * Each button carries its own action, which is separate from the tap action above.
     */
    public static class MessageButton {
        public int id;
        public String title;
        public String icon;
        public ActionData action;
    }
}
