package c.u;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Writes each field as a size int, then the field id int, then the value, and reads the same
 * layout back. The size counts both header ints, so adding it to a field's start position reaches
 * the next field.
 */
public class d_2 extends c_2 {

    public final SparseIntArray d_5 = new SparseIntArray();
    public final Parcel e;
    public final int f;
    public final int g;
    public final String h;

    public int i = -1;
    public int j = 0;
    public int k = -1;

    public d_2(Parcel parcel) {
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public d_2(
            Parcel parcel,
            int start,
            int end,
            String prefix,
            ArrayMap<String, Method> readCache,
            ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.e = parcel;
        this.f = start;
        this.g = end;
        // Reading starts at the first field of this range.
        this.j = this.f;
        this.h = prefix;
    }

    @Override
    public c_2 b() {
        // The child range starts at the current position and ends where the last scanned field
        // ends. If nothing has been scanned yet, it runs to this parcel's end.
        return new d_2(
                e,
                e.dataPosition(),
                j == f ? g : j,
                h + "  ",
                a_5,
                b,
                c);
    }

    @Override
    public void a(byte[] bytes) {
        // A length of -1 stands for a null array.
        if (bytes != null) {
            e.writeInt(bytes.length);
            e.writeByteArray(bytes);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    public int c() {
        return e.readInt();
    }

    @Override
    public String d() {
        return e.readString();
    }

    @Override
    public void a() {
        // Backpatches the placeholder written in b(int) with the bytes written since it. Nothing
        // happens before the first field is opened.
        if (i >= 0) {
            int pos = d_5.get(i);
            int pos2 = e.dataPosition();
            e.setDataPosition(pos);
            e.writeInt(pos2 - pos); // write the field's size
            e.setDataPosition(pos2);
        }
    }

    @Override
    public void b(int fieldId) {
        // Closes the previous field first, so its size is final before a new header is written.
        a();
        i = fieldId;
        d_5.put(i, e.dataPosition());
        // Placeholder size, filled in by a() once the field is finished.
        e.writeInt(0);
        e.writeInt(i);
    }

    @Override
    public boolean a(int fieldId) {
        // Scans forward only, so fields must be asked for in ascending order.
        while (j < g) {
            if (k == fieldId) {
                return true; // already there
            }
            // Ids compare as decimal strings, not numbers: "10" sorts before "9".
            if (String.valueOf(k).compareTo(String.valueOf(fieldId)) > 0) {
                return false; // assumes sorting order
            }
            e.setDataPosition(j);
            int size = e.readInt();
            k = e.readInt();
            // Skips the whole field. A size of 0 or less stops j from moving forward.
            j += size;
        }
        return k == fieldId;
    }
}
