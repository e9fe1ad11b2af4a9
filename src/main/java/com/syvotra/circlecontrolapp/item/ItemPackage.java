/*
 * Pairs a package name with its app label; lists of these are saved and read back through
 * SharedPrefeMng.
 */
package com.syvotra.circlecontrolapp.item;

public class ItemPackage {
    private String packageMng;
    private String appName;

    public ItemPackage(String packageMng, String appName) {
        this.packageMng = packageMng;
        this.appName = appName;
    }

    public String getPackageMng() {
        return packageMng;
    }

    public String getAppName() {
        return appName;
    }
}
