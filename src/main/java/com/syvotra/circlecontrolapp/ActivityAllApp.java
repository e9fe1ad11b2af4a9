/*
 * Lets the user mark which installed apps are locked, then hands the resulting package list to
 * ServiceAppLeft. LoadApp fills the shared arrApps list off the main thread and binds a fresh
 * AdapterAppsAll to it, and the adapter writes each tap straight into SharedPrefeMng.
 * LoadDataCheck reads the marked apps back from those preferences, saves them as the stored app
 * list and restarts the service, either when Done is pressed or when the activity is destroyed. A
 * start request is sent only while the service-control preference is on.
 */
package com.syvotra.circlecontrolapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.syvotra.circlecontrolapp.adapter.AdapterAppsAll;
import com.syvotra.circlecontrolapp.dialog.DialogLoad;
import com.syvotra.circlecontrolapp.item.ItemApps;
import com.syvotra.circlecontrolapp.item.ItemPackage;
import com.syvotra.circlecontrolapp.mothor.ApplicationMethor;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.service.ServiceAppLeft;

import java.util.ArrayList;

public class ActivityAllApp extends Activity implements View.OnClickListener {

    private ListView lvappsall;
    private ImageButton ibtnBack;
    private Button btndone, btnreset;
    private AdapterAppsAll mAppsAll;
    /**
     * The one list that LoadApp clears and refills and that each new adapter is bound to, so the
     * ListView always shows this list's contents.
     */
    private ArrayList<ItemApps> arrApps;
    private SharedPrefeMng mSharedMng;
    private SharedPrefeMng prefeMng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);
        initView();
    }

    private void initView(){
        lvappsall=(ListView)findViewById(R.id.lv_apps_all);
        ibtnBack=(ImageButton)findViewById(R.id.ibtn_back);
        btndone=(Button)findViewById(R.id.btn_done);
        btnreset=(Button)findViewById(R.id.btn_reset);

        ibtnBack.setOnClickListener(this);
        btndone.setOnClickListener(this);
        btnreset.setOnClickListener(this);

        mSharedMng=new SharedPrefeMng(this);
        arrApps=new ArrayList<>();
        prefeMng=new SharedPrefeMng(this);
        // The first load passes true, which selects getAppSys; Reset passes false and uses
        // getAppSysCheckTrue with the preferences instead.
        new LoadApp(lvappsall,arrApps,true).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_reset:
                new LoadApp(lvappsall,arrApps,false).execute();
                break;
            case R.id.btn_done:
                // Done saves the current selection and sends trigger 3 with a toast; leaving
                // through Back finishes the activity, and onDestroy then saves it again with
                // trigger 2.
                new LoadDataCheck(this,mSharedMng,true).execute();
                break;
            default:
                break;
        }
    }

    class LoadApp extends AsyncTask<Void,Void,ArrayList<ItemApps>>{
        private ArrayList<ItemApps>arrApp;
        DialogLoad load;
        private boolean checkapp;
        private ListView mListView;
        public LoadApp(ListView mListView,ArrayList<ItemApps>arrApp,boolean checkapp){
            this.mListView=mListView;
            this.arrApp=arrApp;
            this.checkapp=checkapp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing and then notifying keeps the old adapter in step with its emptied list, so
            // no stale rows show while the loading dialog is up.
            arrApp.clear();
            if(mAppsAll!=null){
                mAppsAll.notifyDataSetChanged();
            }
            load=new DialogLoad(ActivityAllApp.this);
            load.show();
        }

        @Override
        protected ArrayList<ItemApps> doInBackground(Void... params) {

            // Runs on a worker thread; only the returned list crosses back, and arrApp itself is
            // touched only in onPreExecute and onPostExecute on the main thread.
            return checkapp?ApplicationMethor.getAppSys(ActivityAllApp.this):ApplicationMethor.getAppSysCheckTrue(ActivityAllApp.this,mSharedMng);
        }

        @Override
        protected void onPostExecute(ArrayList<ItemApps> itemApps) {
            super.onPostExecute(itemApps);
            arrApp.addAll(itemApps);

            // A new adapter is built on every load; the old one is only told of the clear, and is
            // replaced along with its data.
            mAppsAll=new AdapterAppsAll(ActivityAllApp.this,mSharedMng,arrApp);
            mListView.setAdapter(mAppsAll);
            load.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new LoadDataCheck(this,mSharedMng,false).execute();
    }

    class LoadDataCheck extends AsyncTask<Void,Void,ArrayList<ItemPackage>>{
        private boolean checkid;
        private Context mContext;
        SharedPrefeMng prefeMng;
        public LoadDataCheck(Context mContext,SharedPrefeMng prefeMng,boolean checkid){
            this.mContext=mContext;
            this.prefeMng=prefeMng;
            this.checkid=checkid;
        }
        @Override
        protected ArrayList<ItemPackage> doInBackground(Void... params) {
            return ApplicationMethor.getAppSysTrue(mContext,prefeMng);
        }

        @Override
        protected void onPostExecute(ArrayList<ItemPackage> itemPackages) {
            super.onPostExecute(itemPackages);
            // The list is stored before any start request goes out, so the saved selection is
            // already current when the service receives its trigger.
            prefeMng.setStringApps(itemPackages);
            if(checkid){
                startService(3,prefeMng);
                Toast.makeText(ActivityAllApp.this,"added data",Toast.LENGTH_SHORT).show();
            }else{
                startService(2,prefeMng);
            }
        }
    }

    /**
     * Sends the given trigger value under CommonVL.INTENT_SET_TRIGGER; with the service-control
     * preference off nothing is sent, although the caller has still saved the list.
     */
    private void startService(int number, SharedPrefeMng prefeMng){
        if (prefeMng.getServiceControl()) {
            Intent mIntent = new Intent(ActivityAllApp.this, ServiceAppLeft.class);
            mIntent.putExtra(CommonVL.INTENT_SET_TRIGGER, number);
            startService(mIntent);
        }
    }
}
