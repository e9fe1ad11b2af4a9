/*
 * Holds the shared string constants: the preferences file name (DATA_APPS), the setting keys, and
 * the Intent extra key that selects a trigger update in the overlay service.
 */
package com.syvotra.circlecontrolapp.mothor;

public class CommonVL {

     /*
         key DATA
      */

    public static final String DATA_APPS = "DATA_APPS";
    /**
     * DATA_WIDTH, DATA_HEIGHT and DATA_POSITION key integer settings; CHECK_SERVICE and
     * LOCATION_VIEW key boolean ones.
     */
    public static final String DATA_WIDTH = "DATA_WIDTH";
    public static final String DATA_HEIGHT = "DATA_HEIGHT";
    public static final String DATA_POSITION = "DATA_POSITION";
    public static final String CHECK_SERVICE = "CHECK_SERVICE";
    public static final String LOCATION_VIEW = "LOCATION_VIEW";

    /*
        key INTENT
     */
    public static final String INTENT_SET_TRIGGER = "INTENT_SET_TRIGGER";
    public static final String INTENT_LIST = "INTENT_LIST";

    /*
        key OBJECT
     */
    public static final String OBJECT_DATA = "OBJECT_DATA";
}
