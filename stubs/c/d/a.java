// Stand-in for the shrunk ArrayMap: androidx.collection's ArrayMap under the shrunk name.
package c.d;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
}
