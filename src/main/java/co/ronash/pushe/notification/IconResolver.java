/*
 * Maps a drawable name to its resource id in the app's own package.
 */
package co.ronash.pushe.notification;

import android.content.Context;

import co.ronash.pushe.util.text.StringUtils;

public final class IconResolver {

    /**
     * The app's drawable of that name; 0 when there is none.
     */
    public static int getIconId(Context context, String name) {
        if (StringUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier also returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
