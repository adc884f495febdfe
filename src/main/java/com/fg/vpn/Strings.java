/*
 * Static helpers that build strings by concatenation or StringBuilder appends, plus small Bundle,
 * arithmetic and debug-logging utilities. Methods that take a builder append to the caller's
 * instance and leave the appended text in it.
 */
package com.fg.vpn;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class Strings {

    /**
     * The capacity is only an initial size hint; the builder grows as needed. For example,
     * concatWithCapacity(16, "w", 3, "h", 4) gives "w3h4".
     */
    public static String concatWithCapacity(int capacity, String firstText, int firstNumber, String secondText, int secondNumber)
    {
        StringBuilder builder = new StringBuilder(capacity);

        return builder
                .append(firstText)
                .append(firstNumber)
                .append(secondText)
                .append(secondNumber)
                .toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder concatBuilder(String str, String suffix) {
        return new StringBuilder()
                .append(str)
                .append(suffix);
    }

    /**
     * Appends the recycler view's description to the builder the caller passes in and returns the
     * whole text.
     */
    public static String appendViewDescription(RecyclerView recyclerView, StringBuilder builder) {
        return builder
                .append(recyclerView)
                .toString();
    }

    public static String concat(String first, String second, String third) {
        // A null argument appears as the text "null" instead of throwing.
        return first + second + third;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String concatInt(String str, int value) {
        return str + value;
    }

    public static float scaleAndOffset(float value, float base, float scale, float offset) {
        // Shifts by base, scales, then offsets: scaleAndOffset(5, 2, 3, 1) is (5 - 2) * 3 + 1 =
        // 10.
        return (value - base) * scale + offset;
    }

    /**
     * The result includes whatever the builder already held, and the builder keeps the appended
     * text afterwards.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        return builder
                .append(first)
                .append(second)
                .toString();
    }

    public static int lengthPlus(String str, int offset) {
        // String.valueOf turns null into "null", so lengthPlus(null, 2) returns 6 instead of
        // throwing.
        return String.valueOf(str).length() + offset;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String str) {
        // For a builder holding "x", appendIntAndString(builder, 7, "y") returns "x7y" and leaves
        // the builder holding that text too.
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    public static String concatWithCapacity(int capacity, String first, String second, String third) {
        StringBuilder builder = new StringBuilder(capacity);
        return builder
                .append(first)
                .append(second)
                .append(third)
                .toString();
    }

    public static String concatWithCapacity(int capacity, String str, int value) {
        StringBuilder builder = new StringBuilder(capacity);
        builder = builder.append(str);
        return builder
                .append(value)
                .toString();
    }

    public static String concatFragment(String str, Fragment fragment, String suffix) {
        // The fragment is rendered through its toString.
        return str + fragment + suffix;
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The parser's position description is written before str and after any text the builder
     * already holds.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String str) {
        return builder
                .append(parser.getPositionDescription())
                .append(str)
                .toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    /**
     * Appends the fragment to the caller's builder, which keeps that text, then writes the full
     * builder contents to the debug log under tag.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }
}
