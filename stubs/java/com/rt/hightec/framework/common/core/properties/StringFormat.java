/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a placeholder such as "%days%" and the text that replaces it.
 */
package com.rt.hightec.framework.common.core.properties;

public class StringFormat {

    private final String key;
    private final String value;

    public StringFormat(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
