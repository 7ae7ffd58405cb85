/*
 * Null-tolerant string helpers used across the library.
 */
package co.ronash.pushe.util.text;

public final class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
