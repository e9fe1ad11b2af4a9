/*
 * A plain dialog whose only content is a spinning progress bar, shown while work runs.
 */
package com.syvotra.circlecontrolapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogLoad extends Dialog {

    public DialogLoad(Context mContext) {
        super(mContext);
        setContentView(new ProgressBar(mContext));
    }
}
