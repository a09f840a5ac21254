/*
 * Checks how the maintenance date is read from a compiler's --version output, using a temporary
 * shell script that plays the compiler and prints the given text.
 */
package com.rt.hightec.licensing.iface;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

/** Job 10: the maintenance date of a compiler. */
public class CompilerMaintenaceDetectorTest {

    private String detect(String output) throws Exception {
        File compiler = File.createTempFile("compiler", ".sh");
        // The Java "\\n" reaches printf as backslash-n, which printf turns into line breaks; any
        // argument other than --version prints nothing.
        Files.writeString(compiler.toPath(), "#!/bin/sh\n[ \"$1\" = --version ] && printf '" + output + "'\n");
        compiler.setExecutable(true);
        return CompilerMaintenaceDetector.detectCompilerVersion(new Path(compiler.getPath()));
    }

    @Test
    public void buildTextOfTheVersionOutputOrTheErrorDate() throws Exception {
        assertEquals("2025.06", detect("cc 4.9\\ncc (build:2025.06) 4.9\\nCopyright\\n"));
        // With no build: entry in the output, the result is 9999.00.
        assertEquals("9999.00", detect("cc 4.9\\n"));
    }
}
