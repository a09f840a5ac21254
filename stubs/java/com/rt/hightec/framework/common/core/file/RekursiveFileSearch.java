/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * finds files anywhere below a folder.
 */
package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RekursiveFileSearch {

    private final File root;

    public RekursiveFileSearch(File root) {
        this.root = root;
    }

    /** All files below root that the filter accepts; empty when root is missing. */
    public File[] search(ExtFilenameFilter filter) {
        List<File> found = new ArrayList<File>();
        collect(root, filter, found);
        return found.toArray(new File[0]);
    }

    private void collect(File folder, ExtFilenameFilter filter, List<File> found) {
        File[] entries = folder.listFiles();
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            if (entry.isDirectory()) {
                collect(entry, filter, found);
            } else if (filter.accept(entry)) {
                found.add(entry);
            }
        }
    }
}
