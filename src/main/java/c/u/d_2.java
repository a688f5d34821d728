/*
 * Writes and finds numbered fields in an Android Parcel, storing each as [size][id][data]. b(int)
 * writes a zero size and the id, and a() later back-patches that size once the field's data is
 * written. a(int) reads by hopping between start and end using those sizes. b() opens a nested
 * instance at the current position that shares the three caches.
 */
package c.u;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class d_2 extends c_2 {

    /**
     * Maps each field id to the parcel offset of its size placeholder, which a() patches.
     */
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final Parcel parcel;
    public final int start;
    public final int end;
    public final String prefix;

    /**
     * Id of the field being written; -1 means none is open, so a() does nothing.
     */
    public int currentFieldId = -1;
    public int nextRead = 0;
    public int readFieldId = -1;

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
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.nextRead = this.start;
        this.prefix = prefix;
    }

    @Override
    public c_2 b() {
        // The child starts at the current position and ends at nextRead, which after a(int) is the
        // end of the located field; if nothing was read yet it uses the parent's end.
        return new d_2(
                parcel,
                parcel.dataPosition(),
                nextRead == start ? end : nextRead,
                prefix + "  ",
                readCache,
                writeCache,
                parcelizerCache);
    }

    @Override
    public void a(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            // -1 marks a null array.
            parcel.writeInt(-1);
        }
    }

    @Override
    public int c() {
        return parcel.readInt();
    }

    @Override
    public String d() {
        return parcel.readString();
    }

    @Override
    public void a() {
        // The size counts from the size int itself, so it covers the 8 header bytes: a field begun
        // at offset 100 and closed at 120 stores 20, exactly what a(int) adds to nextRead to skip
        // it.
        if (currentFieldId >= 0) {
            int pos = fieldPositions.get(currentFieldId);
            int pos2 = parcel.dataPosition();
            parcel.setDataPosition(pos);
            parcel.writeInt(pos2 - pos); // write the field's size
            parcel.setDataPosition(pos2);
        }
    }

    @Override
    public void b(int fieldId) {
        // Closes the previous field before opening the next.
        a();
        currentFieldId = fieldId;
        fieldPositions.put(currentFieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(currentFieldId);
    }

    @Override
    public boolean a(int fieldId) {
        while (nextRead < end) {
            if (readFieldId == fieldId) {
                return true; // already there
            }
            // Ids are compared as decimal strings, so 12 counts as less than 3.
            if (String.valueOf(readFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false; // assumes sorting order
            }
            parcel.setDataPosition(nextRead);
            int size = parcel.readInt();
            readFieldId = parcel.readInt();
            // Skips the whole field. A size of 0 or less stops nextRead from moving forward.
            nextRead += size;
        }
        // Reached when the scan hits end; true only if the last header read was the wanted id.
        return readFieldId == fieldId;
    }
}
