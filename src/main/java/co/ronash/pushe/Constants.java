/*
 * Returns its argument unchanged, so each call site's literal is the value used.
 */
package co.ronash.pushe;

/**
 * The library's strings; the ones it was given are hidden, so each is returned as it is.
 */
public final class Constants {

    public static String get(String value) {
        return value;
    }
}
