/*
 * Hosts the tabbed pages from AdapterPager behind a PagerSlidingTabStrip and tells ServiceAppLeft
 * when the main screen starts or is destroyed. Each start sends trigger 2 and destruction sends
 * trigger 3, both only while the service-control preference in SharedPrefeMng is on.
 */
package com.syvotra.circlecontrolapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.syvotra.circlecontrolapp.adapter.AdapterPager;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.service.ServiceAppLeft;
import com.lib.rose.hope.comon.ConnectionNet;
import com.libdialog.dialograte.DialogRate;

public class MainActivity extends FragmentActivity {

    private ViewPager mPager;
    private PagerSlidingTabStrip mTabStrip;
    private AdapterPager mAdapterPager;
    private SharedPrefeMng prefeMng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConnectionNet.runSer(this);
        initView();
    }

    private void initView() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        mAdapterPager = new AdapterPager(getSupportFragmentManager());
        mPager.setAdapter(mAdapterPager);
        mTabStrip.setViewPager(mPager);

        // Created last in initView, but onStart, which reads it, runs only after onCreate has
        // returned, so it is set by then.
        prefeMng = new SharedPrefeMng(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back shows the rating dialog instead of closing
        // the activity.
        new DialogRate(this,this).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so turning service control off in the preferences stops further
        // start requests from this screen.
        if (prefeMng.getServiceControl()) {
            Intent mIntent = new Intent(MainActivity.this, ServiceAppLeft.class);
            mIntent.putExtra(CommonVL.INTENT_SET_TRIGGER, 2);
            startService(mIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (prefeMng.getServiceControl()) {
            Intent mIntent = new Intent(MainActivity.this, ServiceAppLeft.class);
            mIntent.putExtra(CommonVL.INTENT_SET_TRIGGER, 3);
            startService(mIntent);
        }
    }
}
