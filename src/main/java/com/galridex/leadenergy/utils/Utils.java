/*
 * Small static helpers: the first non-null argument, quote removal, underscore-to-space
 * normalization and per-word capitalization.
 */
package com.galridex.leadenergy.utils;

public class Utils {


    private Utils() {
    }

    @SafeVarargs
    public static <T> T firstNonNull(T... elements) {
        for (T element : elements) {
            if (element != null) {
                return element;
            }
        }

        return null;
    }

    public static String removeAllQuotes(String string) {
        // The regex matches a double quote, so every double quote is removed; a null string
        // throws.
        return string.replaceAll("\\\"", "");
    }

    public static String normalize(String string) {
        return string != null ? string.replaceAll("_", " ").trim() : null;
    }

    public static String normalize(String string, boolean camelCase) {
        string = normalize(string);

        return camelCase && string != null ? capitalize(string, " ") : string;
    }

    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * The delimiter is used as a regex by split and is appended after every word, the last one
     * included, so "WRITE EXTERNAL" gives "Write External " with a trailing space. Each word must
     * be non-empty, because capitalize reads its first character.
     */
    public static String capitalize(String str, String delimiter) {
        String[] strArray = str.split(delimiter);
        StringBuilder builder = new StringBuilder();

        for (String s : strArray) {
            builder.append(capitalize(s)).append(delimiter);
        }
        return builder.toString();
    }

}
