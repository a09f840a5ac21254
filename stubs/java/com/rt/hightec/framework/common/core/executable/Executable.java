/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a program with arguments that can be started.
 */
package com.rt.hightec.framework.common.core.executable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Executable {

    private final List<String> command = new ArrayList<String>();

    /** name describes the program; path is what is started. */
    public Executable(String name, String path) {
        command.add(path);
    }

    public void addArgument(String argument) {
        command.add(argument);
    }

    /** Starts the program in dir (null: the current directory); the caller reads its output. */
    public Process run(File dir) throws IOException {
        return new ProcessBuilder(command).directory(dir).start();
    }
}
