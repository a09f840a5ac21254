/*
 * Stand-in for the RLM licensing library (com.reprisesoftware.rlm), which cannot be had. A checkout
 * from a licence server that ALWAYS REFUSES: the constructor throws, so no licence is ever granted
 * and the getters are never reached.
 */
package com.reprisesoftware.rlm;

public class RlmLicense {

    private int expDays;
    private String expiration;
    private String version;
    private int status;

    public RlmLicense(RlmHandle handle, String product, String version, int count) throws RlmException {
        throw new RlmException(RlmHandle.NO_AUTHORIZATION, handle.getMessageByCode(RlmHandle.NO_AUTHORIZATION));
    }

    public void checkin() {
        // nothing was checked out
    }

    public int getExpDays() {
        return expDays;
    }

    /** "permanent" or the expiry date as yyyy-MM-dd. */
    public String getExpiration() {
        return expiration;
    }

    /** The licence version, yyyy.MM: the end of maintenance. */
    public String getVersion() {
        return version;
    }

    public int getStatus() {
        return status;
    }
}
