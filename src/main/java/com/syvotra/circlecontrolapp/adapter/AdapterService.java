/*
 * Feeds a seemingly endless list of app icons by reporting Integer.MAX_VALUE items and mapping
 * each position back onto the stored packages with a modulo. Each row is a MatrixView inflated
 * from a right- or left-side layout picked from a preference, showing the saved app name and the
 * icon looked up through PackageManager. Tapping an icon passes its package name to the onClickApp
 * callback given at construction.
 */
package com.syvotra.circlecontrolapp.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotra.circlecontrolapp.R;
import com.syvotra.circlecontrolapp.item.ItemPackage;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.util.MatrixView;
import com.syvotra.circlecontrolapp.util.onClickApp;

import java.util.ArrayList;

public class AdapterService extends BaseAdapter {

    private Context mContext;
    private ArrayList<ItemPackage> arrFace;
    private SharedPrefeMng prefeMng;
    private PackageManager packageManager;
    public AdapterService(Context mContext, ArrayList<ItemPackage> arrFace,SharedPrefeMng prefeMng,onClickApp mClickApp) {
        this.mContext = mContext;
        this.arrFace = arrFace;
        this.prefeMng=prefeMng;
        this.mClickApp=mClickApp;
        packageManager = mContext.getApplicationContext().getPackageManager();
    }

    @Override
    public int getCount() {
        // Paired with the modulo in getItem so that scrolling never reaches an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public ItemPackage getItem(int position) {
        // Maps any position onto the list: with three packages, position 7 gives 7 % 3 = 1, the
        // second entry. The list must hold at least one package, since a modulo by zero throws
        // ArithmeticException.
        return arrFace.get(position % arrFace.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position rather than the wrapped index, so repeats of the same package
        // get different ids.
        return position;
    }
    private onClickApp mClickApp;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemPackage itemPackage = getItem(position);
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // The side is chosen only when a row is first inflated; recycled rows keep the layout
            // they were built with, so a later preference change reaches only newly inflated rows.
            if(prefeMng.getlocationView()){
                mHolder.matrixView = (MatrixView) LayoutInflater.from(mContext).inflate(R.layout.item_service_right, parent, false);
            }else{
                mHolder.matrixView = (MatrixView) LayoutInflater.from(mContext).inflate(R.layout.item_service_left, parent, false);
            }

            convertView = mHolder.matrixView;
            mHolder.imv = (ImageView) mHolder.matrixView.findViewById(R.id.imv_face);
            mHolder.txt = (TextView) mHolder.matrixView.findViewById(R.id.txt_face);
            mHolder.view = (LinearLayout) mHolder.matrixView.findViewById(R.id.view);
            mHolder.matrixView.setView(mHolder.view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.txt.setText(itemPackage.getAppName());
        // An app removed since the list was saved throws NameNotFoundException; the row then shows
        // the default icon and its saved name, and tapping it does nothing.
        try {
            Drawable icon = packageManager.getApplicationIcon(itemPackage.getPackageMng());
            mHolder.imv.setImageDrawable(icon);
            mHolder.imv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickApp.packid(itemPackage.getPackageMng());
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mHolder.imv.setImageDrawable(packageManager.getDefaultActivityIcon());
            mHolder.imv.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imv;
        TextView txt;
        MatrixView matrixView;
        LinearLayout view;
    }
}
