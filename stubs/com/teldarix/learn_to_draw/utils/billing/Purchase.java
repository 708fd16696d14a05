// Stand-in for Google Play in-app billing (one purchased product); the real billing service is not
// here.
package com.teldarix.learn_to_draw.utils.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
