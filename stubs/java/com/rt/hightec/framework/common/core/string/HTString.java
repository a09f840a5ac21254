/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * string helpers.
 */
package com.rt.hightec.framework.common.core.string;

public class HTString {

    /** The elements joined with the separator. */
    public static String convertArrayToString(String[] array, String separator) {
        return String.join(separator, array);
    }
}
