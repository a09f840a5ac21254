/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * properties that fill placeholders.
 */
package com.rt.hightec.framework.common.core.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HTProperties extends Properties {

    private static final long serialVersionUID = 1L;

    /** Loads the stream and closes it. */
    public HTProperties(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            load(in);
        }
    }

    public HTProperties(Properties properties) {
        putAll(properties);
    }

    public String getPath(String key) {
        return getProperty(key);
    }

    /** The value of key with each StringFormat's placeholder replaced by its text. */
    public String getFormatedProperty(String key, StringFormat[] formats) {
        String value = getProperty(key);
        if (value == null) {
            return null;
        }
        for (StringFormat format : formats) {
            value = value.replace(format.getKey(), String.valueOf(format.getValue()));
        }
        return value;
    }
}
