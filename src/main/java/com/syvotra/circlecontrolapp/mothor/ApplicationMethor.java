/*
 * Builds lists of launchable installed apps from the PackageManager. Each of the three static
 * methods walks getInstalledApplications and keeps only packages that return a launch intent. They
 * differ in what each item holds and in how they use the per-package boolean flags in
 * SharedPrefeMng. getAppSysTrue reads those flags to filter its list. getAppSysCheckTrue writes
 * them, flagging every launchable package true, so a later getAppSysTrue over the same installed
 * set returns all of them.
 */
package com.syvotra.circlecontrolapp.mothor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.syvotra.circlecontrolapp.item.ItemApps;
import com.syvotra.circlecontrolapp.item.ItemPackage;

import java.util.ArrayList;
import java.util.List;

public class ApplicationMethor {


    /**
     * Returns name, package name and icon for each launchable package, in the order the
     * PackageManager lists them. Labels and icons are loaded one by one, so the cost grows with
     * the number of installed apps.
     */
    public static ArrayList<ItemApps> getAppSys(Context mContext) {
        ArrayList<ItemApps> arrApps = new ArrayList<ItemApps>();
        final PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);
        String appName;
        Drawable app_icon;
        String packageIn;
        for (ApplicationInfo app : apps) {
            // A null launch intent means the package has no entry point that could be started from
            // the list.
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                appName = app.loadLabel(mContext.getPackageManager()).toString();
                app_icon = app.loadIcon(mContext.getPackageManager());
                packageIn = app.packageName;
                arrApps.add(new ItemApps(appName, packageIn, app_icon));
            }
        }
        return arrApps;
    }

    /**
     * Returns package name and label, without icons, only for launchable packages whose stored
     * flag is true. A package never stored reads as false and is left out.
     */
    public static ArrayList<ItemPackage> getAppSysTrue(Context mContext, SharedPrefeMng prefeMng) {
        ArrayList<ItemPackage> arrApps = new ArrayList<ItemPackage>();
        final PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);
        String appName;
        String packageIn;
        for (ApplicationInfo app : apps) {
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                appName = app.loadLabel(mContext.getPackageManager()).toString();
                packageIn = app.packageName;
                if (prefeMng.getLockPackage(packageIn)) {
                    arrApps.add(new ItemPackage(packageIn, appName));
                }
            }
        }
        return arrApps;
    }

    /**
     * Returns the same items as getAppSys. As a side effect it stores true for each launchable
     * package not yet flagged, with one synchronous commit per package.
     */
    public static ArrayList<ItemApps> getAppSysCheckTrue(Context mContext, SharedPrefeMng prefeMng) {
        ArrayList<ItemApps> arrApps = new ArrayList<ItemApps>();
        final PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);
        String appName;
        Drawable app_icon;
        String packageIn;
        for (ApplicationInfo app : apps) {
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                appName = app.loadLabel(mContext.getPackageManager()).toString();
                app_icon = app.loadIcon(mContext.getPackageManager());
                packageIn = app.packageName;
                // Already-flagged packages skip the disk write; every launchable app is added to
                // the result either way.
                if (!prefeMng.getLockPackage(packageIn)) {
                    prefeMng.setLockPackage(packageIn, true);
                }
                arrApps.add(new ItemApps(appName, packageIn, app_icon));

            }
        }
        return arrApps;
    }


}
