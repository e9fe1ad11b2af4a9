/*
 * Holds one row of the app picker: the label shown, the package id the row stands for and its
 * icon; fields are set once in the constructor and only read afterwards.
 */
package com.syvotra.circlecontrolapp.item;

import android.graphics.drawable.Drawable;

public class ItemApps {
    private String appsName;
    private String packetid;
    private Drawable mDrawableApps;

    public ItemApps(String appsName, String packetid, Drawable mDrawableApps) {
        this.appsName = appsName;
        this.packetid = packetid;
        this.mDrawableApps = mDrawableApps;
    }

    public String getAppsName() {
        return appsName;
    }

    public String getPacketid() {
        return packetid;
    }

    public Drawable getmDrawableApps() {
        return mDrawableApps;
    }
}
