// Stand-in for the maker's rating dialog library: a plain dialog whose "Rate" opens this package's
// store page and whose "Exit" finishes the activity.
package com.libdialog.dialograte;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class DialogRate extends AlertDialog {

    public DialogRate(final Context mContext, final Activity mActivity) {
        super(mContext);
        setButton(BUTTON_POSITIVE, "Rate", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mContext.getPackageName())));
            }
        });
        setButton(BUTTON_NEGATIVE, "Exit", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
            }
        });
    }
}
