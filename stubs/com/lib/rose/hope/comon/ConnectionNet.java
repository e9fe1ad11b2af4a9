// Stand-in for the maker's own server library, which can't be had here: it contacts nothing.
package com.lib.rose.hope.comon;

import android.content.Context;

public class ConnectionNet {

    public static void runSer(Context mContext) {
    }
}
