/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * accepts files with a given extension.
 */
package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.io.FileFilter;

public class ExtFilenameFilter implements FileFilter {

    private final String suffix;

    /** ext without the dot, e.g. "lic". */
    public ExtFilenameFilter(String ext) {
        this.suffix = "." + ext;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(suffix);
    }
}
