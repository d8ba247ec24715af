package com.lorsavia.android.DistrictEnergy.data;

import com.lorsavia.android.DistrictEnergy.services.WSBase;

import java.util.List;

/**
 * Response of the products call: the store's products that the app offers.
 */
public class InAppProducts extends WSBase {
    public List<InAppProduct> products;

    public List<InAppProduct> getProducts() {
        return products;
    }

    public static class InAppProduct {
        public String productId;
        public String productType;

        public String getProductId() {
            return productId;
        }
    }
}
