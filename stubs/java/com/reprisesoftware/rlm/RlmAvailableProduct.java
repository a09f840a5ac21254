/*
 * Stand-in for the RLM licensing library (com.reprisesoftware.rlm), which cannot be had: one product
 * a licence server lists. The stand-in server lists none.
 */
package com.reprisesoftware.rlm;

public class RlmAvailableProduct {

    private final String product;
    private final String version;

    public RlmAvailableProduct(String product, String version) {
        this.product = product;
        this.version = version;
    }

    public String getProduct() {
        return product;
    }

    public String getVersion() {
        return version;
    }
}
