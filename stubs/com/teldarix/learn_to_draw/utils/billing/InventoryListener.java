// Stand-in for Google Play in-app billing (inventory-query callback); the real billing service is not
// here.
package com.teldarix.learn_to_draw.utils.billing;

public interface InventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
