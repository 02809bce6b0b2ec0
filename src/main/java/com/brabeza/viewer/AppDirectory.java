package com.brabeza.viewer;

import java.io.File;

/**
 * The application data folder of a vendor's product: .vendor/product in the
 * user's home folder.
 */
public class AppDirectory {
    private final String vendor;
    private final String product;

    public AppDirectory(String vendor, String product) {
        this.vendor = vendor;
        this.product = product;
    }

    public String getPath() {
        return System.getProperty("user.home") + File.separator + "." + vendor.toLowerCase() + File.separator + product.toLowerCase();
    }
}
