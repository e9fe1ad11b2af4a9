/*
 * Holds an in-memory app list on the Application object so it can be shared within the process; it
 * is null until set and is not persisted.
 */
package com.syvotra.circlecontrolapp.mothor;

import android.app.Application;

import com.syvotra.circlecontrolapp.item.ItemApps;

import java.util.ArrayList;

public class GlobalClass extends Application {
    private ArrayList<ItemApps> arrApps;

    public ArrayList<ItemApps> getArrApps() {
        return arrApps;
    }

    public void setArrApps(ArrayList<ItemApps> arrApps) {
        this.arrApps = arrApps;
    }
}
