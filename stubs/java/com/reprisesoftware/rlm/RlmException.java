/*
 * Stand-in for the RLM licensing library (com.reprisesoftware.rlm), which cannot be had: the error
 * of a refused RLM call, with its negative RLM status code.
 */
package com.reprisesoftware.rlm;

public class RlmException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public RlmException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
