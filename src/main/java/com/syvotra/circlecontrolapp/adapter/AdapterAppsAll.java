/*
 * Shows each app in a list row with its icon, name and a ShineButton that mirrors a per-package
 * lock flag in SharedPrefeMng. The adapter reads the caller's list directly, so clearing or
 * filling that list and calling notifyDataSetChanged changes the rows. Tapping a row flips the
 * stored flag and the button together; the adapter itself keeps no selection state.
 */
package com.syvotra.circlecontrolapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvotra.circlecontrolapp.R;
import com.syvotra.circlecontrolapp.item.ItemApps;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.library.textviewsource.TypefaceTextView;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;

public class AdapterAppsAll extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemApps>arrApps;
    private LayoutInflater mInflater;
    private SharedPrefeMng prefeMng;

    public AdapterAppsAll(Context mContext,SharedPrefeMng prefeMng,ArrayList<ItemApps>arrApps){
        this.mContext=mContext;
        this.mInflater=LayoutInflater.from(mContext);
        this.prefeMng=prefeMng;
        this.arrApps=arrApps;
    }

    @Override
    public int getCount() {
        return arrApps.size();
    }

    @Override
    public ItemApps getItem(int position) {
        return arrApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // Rows are recycled; the holder caches the child views so a reused row only needs its data
        // and listener rebound below.
        if(convertView==null){
            mHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_apps,null);
            mHolder.imvApps=(ImageView)convertView.findViewById(R.id.imv_app);
            mHolder.txtApps=(TypefaceTextView)convertView.findViewById(R.id.txt_apps);
            mHolder.sbtnApps=(ShineButton)convertView.findViewById(R.id.sbtn_check_app);
            mHolder.llApp=(LinearLayout)convertView.findViewById(R.id.ll_apps);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder)convertView.getTag();
        }

            mHolder.imvApps.setImageDrawable(arrApps.get(position).getmDrawableApps());
            mHolder.txtApps.setText(arrApps.get(position).getAppsName());

        // The check state is reset from preferences on every bind, because a recycled row would
        // otherwise still show the previous app's state.
        if (prefeMng.getLockPackage(arrApps.get(position).getPacketid())) {
            mHolder.sbtnApps.setChecked(true,false);
        } else {
            mHolder.sbtnApps.setChecked(false);
        }

        // A new listener replaces the old one on each bind, capturing this position and holder, so
        // a recycled row toggles the app it now shows.
        mHolder.llApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read again at tap time rather than taken from the button, so both
                // follow the stored value: a locked app becomes unlocked and any other becomes
                // locked.
                if(prefeMng.getLockPackage(arrApps.get(position).getPacketid())){
                    mHolder.sbtnApps.setChecked(false,false);
                    prefeMng.setLockPackage(arrApps.get(position).getPacketid(),false);
                }else{
                    mHolder.sbtnApps.setChecked(true,true);
                    prefeMng.setLockPackage(arrApps.get(position).getPacketid(),true);
                }
            }
        });

        return convertView;
    }

    class ViewHolder{
        ImageView imvApps;
        TypefaceTextView txtApps;
        ShineButton sbtnApps;
        LinearLayout llApp;
    }
}
