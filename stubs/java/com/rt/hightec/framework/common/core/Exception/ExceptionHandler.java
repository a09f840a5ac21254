/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * reports exceptions on the error stream.
 */
package com.rt.hightec.framework.common.core.Exception;

public class ExceptionHandler {

    /** Prints the stack trace to System.err. */
    public static void handle(Throwable throwable) {
        throwable.printStackTrace(System.err);
    }
}
