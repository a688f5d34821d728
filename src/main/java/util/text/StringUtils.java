/*
 * Static helpers that join strings, numbers and objects in argument order, using string
 * concatenation or a StringBuilder. They keep no state, and the methods that take a builder append
 * to it.
 */
package util.text;

import androidx.fragment.app.Fragment;

import d.d.c.l.e.b_2;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

	public static String concatWithInt(int length, String first, int second) {
		// The length argument only pre-sizes the builder, so longer results still fit. A negative
		// value throws NegativeArraySizeException.
		StringBuilder sb = new StringBuilder(length);
		sb.append(first);
		sb.append(second);
		return sb.toString();
	}

	public static String concatWithInts(int length, String a, int b, String c, int d) {
		StringBuilder sb = new StringBuilder(length);
		sb.append(a);
		sb.append(b);
		sb.append(c);
		sb.append(d);
		return sb.toString();
	}

	public static String concatThree(int length, String a, String b, String c) {
		StringBuilder sb = new StringBuilder(length);
		sb.append(a);
		sb.append(b);
		sb.append(c);
		return sb.toString();
	}

	public static String concatMixed(String prefix, char mid, String name, int num, String suffix) {
		return prefix + mid + name + num + suffix;
	}

	public static String concatFragment(String start, Fragment fragment, String end) {
		// The fragment is joined through its toString, and a null fragment becomes "null".
		return start + fragment + end;
	}

	public static String concat(String left, String right) {
		return left + right;
	}

	public static String concatAll(String s1, String s2, String s3) {
		return s1 + s2 + s3;
	}

	public static String appendPair(StringBuilder sb, String key, String value) {
		// Appends to the caller's builder and returns all of its contents, not just the two added
		// strings.
		sb.append(key);
		sb.append(value);
		return sb.toString();
	}

	public static String appendParserPosition(XmlPullParser xpp, StringBuilder sb, String suffix) {
		sb.append(xpp.getPositionDescription());
		sb.append(suffix);
		return sb.toString();
	}

	public static StringBuilder newBuilderWithParts(int cap, String a, String b, String c, String d) {
		StringBuilder sb = new StringBuilder(cap);
		sb.append(a);
		sb.append(b);
		sb.append(c);
		sb.append(d);
		return sb;
	}

	public static StringBuilder newBuilderFrom(String seed) {
		return new StringBuilder().append(seed);
	}

	public static void sendText(String a, String b, b_2 channel) {
		channel.a(a + b);
	}

	public static int sumLength(String s, int base) {
		// String.valueOf turns null into "null", so sumLength("abc", 2) is 5 and sumLength(null,
		// 2) is 6.
		return String.valueOf(s).length() + base;
	}

	public static String appendInt(String s, int value) {
		return s + value;
	}
}
