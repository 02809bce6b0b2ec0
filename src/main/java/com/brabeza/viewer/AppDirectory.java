package com.brabeza.viewer;

/**
 * The application data folder of a vendor's product.
 */
public class AppDirectory {
    private final String vendor;
    private final String product;

    public AppDirectory(String vendor, String product) {
        this.vendor = vendor;
        this.product = product;
    }

    public String getPath() {
        return System.getProperty("user.home");
    }
}
