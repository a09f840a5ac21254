/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * an unchecked wrapper for a failure.
 */
package com.rt.hightec.framework.common.core.Exception;

public class SystemRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SystemRuntimeException(Throwable cause) {
        super(cause);
    }
}
