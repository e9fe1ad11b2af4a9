/*
 * Wraps one private SharedPreferences file, named by CommonVL.DATA_APPS. The file holds
 * per-package boolean flags keyed by package name, next to fixed keys for the service switch,
 * trigger size and position, screen side, and a JSON list of chosen packages. Every setter commits
 * synchronously, so the value is on disk when the call returns, but the calling thread blocks
 * until then. Gson turns ItemApps and ItemPackage lists into JSON and back. The ItemPackage list
 * is stored under the OBJECT_DATA key.
 */
package com.syvotra.circlecontrolapp.mothor;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvotra.circlecontrolapp.item.ItemApps;
import com.syvotra.circlecontrolapp.item.ItemPackage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefeMng {
    private SharedPreferences mPreferences;
    private Context mContext;

    public SharedPrefeMng(Context mContext) {
        this.mContext = mContext;
        mPreferences = this.mContext.getSharedPreferences(CommonVL.DATA_APPS, Context.MODE_PRIVATE);
    }

    /**
     * The key is the package name itself, so these flags share one namespace with the fixed keys
     * below.
     */
    public void setLockPackage(String packid, boolean checkid) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(packid, checkid);
        editor.commit();
    }

    /**
     * Packages never stored read as false, which is what excludes them in
     * ApplicationMethor.getAppSysTrue.
     */
    public boolean getLockPackage(String packid) {
        return mPreferences.getBoolean(packid, false);
    }


    public void setServiceControl(boolean checkid) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(CommonVL.CHECK_SERVICE, checkid);
        editor.commit();
    }

    public boolean getServiceControl() {
        return mPreferences.getBoolean(CommonVL.CHECK_SERVICE, false);
    }


    /*
        Manager Data View
     */
    //WIDTH
    public void setDataWidth(int width) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(CommonVL.DATA_WIDTH, width);
        editor.commit();
    }

    /**
     * Defaults to 5. ServiceAppLeft adds this value to the min_width dimension to get the trigger
     * width in pixels.
     */
    public Integer getDataWidth() {
        return mPreferences.getInt(CommonVL.DATA_WIDTH, 5);
    }

    //HEIGHT
    public void setDataHeight(int height) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(CommonVL.DATA_HEIGHT, height);
        editor.commit();
    }

    /**
     * Defaults to 100, a percentage of screen height. ServiceAppLeft turns the remainder into
     * vertical margins, so 100 leaves no margin.
     */
    public Integer getDataHeight() {
        return mPreferences.getInt(CommonVL.DATA_HEIGHT, 100);
    }

    //POSITION
    public void setDataPosition(int position) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(CommonVL.DATA_POSITION, position);
        editor.commit();
    }

    public Integer getDataPosition() {

        return mPreferences.getInt(CommonVL.DATA_POSITION, 1);
    }

     /*
        Manager Location View
     */


    public void setlocationView(boolean location) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(CommonVL.LOCATION_VIEW, location);
        editor.commit();
    }

    /**
     * False, the default, puts the panel on the left edge and true on the right, as chosen in
     * ServiceAppLeft.updateviewService.
     */
    public boolean getlocationView() {
        return mPreferences.getBoolean(CommonVL.LOCATION_VIEW, false);
    }


   /*
      Manager add list View
    */

    // set - get Gson to ArrayItemApps
    public String getStringGsonApps(ArrayList<ItemApps> arrFavorite) {
        // Only serializes the list; nothing is stored unless the result is passed to setObject.
        return new Gson().toJson(arrFavorite);
    }
    /**
     * Despite the set prefix, this only parses JSON into a list; nothing is written to
     * preferences.
     */
    public ArrayList<ItemApps> setStringGsonApps(String data) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds ItemApps
        // objects rather than generic maps.
        final Type type = new TypeToken<List<ItemApps>>() {
        }.getType();
        return new Gson().fromJson(data, type);
    }
    public void setObject(String object) {
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putString(CommonVL.OBJECT_DATA, object);
        prefsEditor.commit();
    }
    /**
     * Returns an empty string when nothing has been saved.
     */
    public String getObject() {
        return mPreferences.getString(CommonVL.OBJECT_DATA, "");
    }

    // set - get Gson to ArrayItemPackage
    public ArrayList<ItemPackage> getStringApps() {
        final Type type = new TypeToken<List<ItemPackage>>() {
        }.getType();
        // With nothing saved, Gson parses the empty string to null, which is why ServiceAppLeft
        // checks for null before using the list.
        return new Gson().fromJson(getObject(), type);
    }

    /**
     * Overwrites the whole saved list; there is no per-item update.
     */
    public void setStringApps(ArrayList<ItemPackage> arrFavorite) {
        setObject(new Gson().toJson(arrFavorite));
    }

}
