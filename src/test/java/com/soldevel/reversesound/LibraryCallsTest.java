/*
 * Checks wrapper calls on a Parcel and the StringUtils helpers against fixed expected values, with
 * the Parcel read back from the start by a second wrapper.
 */
package com.soldevel.reversesound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import c.u.d_2;
import util.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest extends AppTestBase {

    @Test
    public void parcelFieldsAreFoundAgainInAscendingOrder() {
        Parcel parcel = Parcel.obtain();
        d_2 writer = new d_2(parcel);
        writer.b(1);
        parcel.writeInt(42);
        writer.b(2);
        parcel.writeString("name");
        writer.b(3);
        writer.a((byte[]) null);
        writer.b(5);
        writer.a(new byte[] {7, 8});
        writer.a();

        // Rewinds the parcel so the reader starts at the first byte the writer wrote.
        parcel.setDataPosition(0);
        d_2 reader = new d_2(parcel);
        assertTrue(reader.a(1));
        assertEquals(42, reader.c());
        assertTrue(reader.a(2));
        assertEquals("name", reader.d());
        assertTrue(reader.a(3));
        assertEquals(-1, reader.c());
        assertFalse(reader.a(4));
        assertTrue(reader.a(5));
        assertEquals(2, reader.c());
        assertArrayEquals(new byte[] {7, 8}, parcel.createByteArray());
        // Returns the parcel to the platform pool once the test is done with it.
        parcel.recycle();
    }

    @Test
    public void stringHelpersDoWhatTheirCommentsSay() {
        // Each helper is held to its exact result, so any change of spacing or order breaks the
        // test.
        assertEquals("id=12", StringUtils.concatWithInt(2, "id=", 12));
        assertEquals(6, StringUtils.sumLength(null, 2));
        StringBuilder sb = new StringBuilder("a");
        assertEquals("akv", StringUtils.appendPair(sb, "k", "v"));
        // appendPair must both return the text and leave it in the caller's builder.
        assertEquals("akv", sb.toString());
        d.d.c.l.e.b_2 channel = new d.d.c.l.e.b_2();
        StringUtils.sendText("x", "y", channel);
        assertEquals("xy", channel.text.toString());
    }
}
