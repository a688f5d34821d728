/*
 * b walks nested maps key by key from the given map, and a requires the value found there to be a
 * number and returns it as an int.
 */
package d.d.a.b.c.n;

import java.util.Map;

/**
 * Reads values out of nested maps, such as a parsed JSON config, by a path of keys.
 */
public class e_2 {

    /** The value at the path, or null when a key is absent or leads into something not a map. */
    public static Object b(Map map, String... keys) {
        Object value = map;
        for (String key : keys) {
            // A null map fails this check at once, so b(null, keys) is null; with no keys the map
            // itself is returned.
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map) value).get(key);
        }
        return value;
    }

    /** The number at the path as an int; throws a RuntimeException when there is none. */
    public static int a(Map map, String... keys) {
        Object value = b(map, keys);
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("No number at " + String.join("/", keys) + ": " + value);
        }
        // intValue truncates fractions and narrows longs, so 7.9 gives 7.
        return ((Number) value).intValue();
    }
}
