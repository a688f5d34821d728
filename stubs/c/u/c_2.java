// Stand-in for the shrunk base class of androidx.versionedparcelable's parcels: the caches that
// c.u.d_2 hands on to its children and the methods that d_2 overrides.
package c.u;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class c_2 {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public c_2(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    public abstract c_2 b();

    public abstract void a(byte[] bytes);

    public abstract int c();

    public abstract String d();

    public abstract void a();

    public abstract void b(int fieldId);

    public abstract boolean a(int fieldId);
}
