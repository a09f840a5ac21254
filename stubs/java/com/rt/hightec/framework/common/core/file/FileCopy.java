/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * copies a file into a folder.
 */
package com.rt.hightec.framework.common.core.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileCopy {

    /**
     * Copies file to folder/file.getName(), creating the folder when missing. An existing target
     * is replaced when overwrite is set, else an IOException is thrown.
     */
    public static void copyFileToFolder(File file, File folder, boolean overwrite) throws IOException {
        Files.createDirectories(folder.toPath());
        File target = new File(folder, file.getName());
        if (overwrite) {
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.copy(file.toPath(), target.toPath());
        }
    }
}
