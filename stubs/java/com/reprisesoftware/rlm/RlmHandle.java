/*
 * Stand-in for the RLM licensing library (com.reprisesoftware.rlm), which cannot be had. It plays a
 * licence server that ALWAYS REFUSES: activation requests are refused and no product is available.
 * Host ids are this machine's real ethernet addresses.
 */
package com.reprisesoftware.rlm;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class RlmHandle {

    /** RLM status of a checkout the server has no licence for. */
    static final int NO_AUTHORIZATION = -1;
    /** RLM status of an activation request the server denies. */
    static final int ACTIVATION_DENIED = -1018;
    /** Host id type of an ethernet address. */
    private static final int HOSTID_ETHER = 3;

    public RlmHandle(String licenseDir, String arg1, String arg2) throws RlmException {
        // no licence file is read: nothing is granted
    }

    /** The ethernet addresses of this machine as hex without separators; none for other types. */
    public String[] getAllHostIDs(int type) {
        List<String> ids = new ArrayList<String>();
        try {
            if (type == HOSTID_ETHER && NetworkInterface.getNetworkInterfaces() != null) {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = networkInterface.getHardwareAddress();
                    if (address != null && address.length == 6) {
                        StringBuilder id = new StringBuilder();
                        for (byte b : address) {
                            id.append(String.format("%02x", b));
                        }
                        ids.add(id.toString());
                    }
                }
            }
        }
        catch (SocketException e) {
            // no readable interface: no host id
        }
        return ids.toArray(new String[ids.size()]);
    }

    /** Every activation is refused. */
    public String actRequest(String url, String isv, String akey, String arg1, String arg2, int count, String uri) throws RlmException {
        throw new RlmException(ACTIVATION_DENIED, getMessageByCode(ACTIVATION_DENIED) + " (" + url + ")");
    }

    /** No product is available from this server. */
    public Vector<RlmAvailableProduct> getAvailableProducts(String product, String version) {
        return new Vector<RlmAvailableProduct>();
    }

    public String getMessageByCode(int code) {
        switch (code) {
        case NO_AUTHORIZATION:
            return "No authorization for product";
        case ACTIVATION_DENIED:
            return "Activation request denied by the license server";
        default:
            return "RLM status " + code;
        }
    }

    public void close() {
        // nothing is held open
    }
}
