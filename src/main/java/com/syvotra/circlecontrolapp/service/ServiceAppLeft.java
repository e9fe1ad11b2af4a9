/*
 * Runs a floating overlay window: a thin trigger strip at one screen edge that widens to full
 * width and shows the saved apps when touched. onCreate inflates the layout, builds the window
 * parameters, wires the side-specific views from SharedPrefeMng and adds the window.
 * onStartCommand applies a trigger change chosen by an Intent extra, then rewires the views and
 * pushes the layout again. Touching the strip opens the panel; touching the panel or launching an
 * app closes it. Each of these toggles llview visibility and the window width through the shared
 * params. The window is removed in onDestroy.
 */
package com.syvotra.circlecontrolapp.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvotra.circlecontrolapp.R;
import com.syvotra.circlecontrolapp.adapter.AdapterService;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.util.onClickApp;

/**
 * The service is its own touch listener and also the onClickApp callback handed to AdapterService,
 * whose packid method launches the chosen app.
 */
public class ServiceAppLeft extends Service implements View.OnTouchListener, onClickApp {

    private View mView;
    WindowManager mWindow;
    /**
     * params is shared state: onCreate, updateviewService, onTouch and packid change it, and
     * updateView pushes it to the window.
     */
    WindowManager.LayoutParams params;
    private ListView mListApps;

    private View ibtnview;
    private LinearLayout llview;
    private AdapterService mAdapterService;
    private SharedPrefeMng sharedPreMng;

    /**
     * Started-only service; returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * initService must run before addView, because updateviewService sets params.gravity, which
     * the window takes when it is added.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LayoutInflater inflater = LayoutInflater.from(this);
        sharedPreMng = new SharedPrefeMng(this);
        mView = inflater.inflate(R.layout.service_app_left, null);
        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // The window starts narrow, so only the trigger strip takes touches; onTouch widens it to
        // full width when the panel opens.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // TYPE_PHONE draws over other apps and requires the overlay permission.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        // The window is not focusable and not touch-modal, so key input and touches outside it go
        // on to the app beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.format = PixelFormat.TRANSLUCENT;
        initService();
        mWindow.addView(mView, params);
    }


    // view
    private void initService() {
        // The side-specific views are wired first, so llview and mListApps are set before any
        // touch can arrive.
        updateviewService();
        ibtnview = mView.findViewById(R.id.ibtn_view);
        ibtnview.setOnTouchListener(this);
    }

    // load layouts
    private void updateviewService() {
        // The layout holds both a left and a right variant. The stored side picks which ListView
        // and panel are used and which edge the window hugs.
        if (sharedPreMng.getlocationView()) {
            mListApps = (ListView) mView.findViewById(R.id.lv_left_app_right);
            llview = (LinearLayout) mView.findViewById(R.id.ll_view_right);
            params.gravity = Gravity.END;
        } else {
            mListApps = (ListView) mView.findViewById(R.id.lv_left_app);
            llview = (LinearLayout) mView.findViewById(R.id.ll_view);
            params.gravity = Gravity.START;
        }
        llview.setOnTouchListener(this);
        // getStringApps parses the stored JSON on every call, up to three times here. A missing or
        // empty list leaves any previous adapter in place.
        if (sharedPreMng.getStringApps() != null && sharedPreMng.getStringApps().size() > 0) {
            mAdapterService = new AdapterService(this, sharedPreMng.getStringApps(), sharedPreMng, this);
            mListApps.setAdapter(mAdapterService);
        }
        mListApps.setSelection(Integer.MAX_VALUE / 2);
    }

    // update layout view
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives -1, which matches no case, so only the rewiring and layout push
        // below run.
        if (intent != null) {
            int numberService = intent.getIntExtra(CommonVL.INTENT_SET_TRIGGER, -1);
            switch (numberService) {
                case 2:
                    // Alpha 60 of 255 gives a faint tint that makes the strip visible; case 3
                    // hides it again.
                    ibtnview.setBackgroundColor(Color.argb(60, 60, 60, 0));
                    break;
                case 3:
                    ibtnview.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 4:
                    // The stored width is added as raw pixels to min_width, which getDimension has
                    // already converted to pixels. For example, a 10-pixel minimum plus the
                    // default 5 gives a 15-pixel strip.
                    int width = (int) (getResources().getDimension(R.dimen.min_width) + sharedPreMng.getDataWidth());
                    // The cast requires ibtn_view's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams paramsWidth = (RelativeLayout.LayoutParams) ibtnview.getLayoutParams();
                    paramsWidth.width = width;
                    ibtnview.setLayoutParams(paramsWidth);
                    break;
                case 5:
                    int heightDevice = getResources().getDisplayMetrics().heightPixels;
                    // set height
                    int height = heightDevice * (100 - sharedPreMng.getDataHeight()) / 100;
                    RelativeLayout.LayoutParams paramsHeight = (RelativeLayout.LayoutParams) ibtnview.getLayoutParams();
                    paramsHeight.setMargins(0, height / 2, 0, height / 2);
                    ibtnview.setLayoutParams(paramsHeight);
                    break;

            }
            // This runs for every non-null intent, so a changed side or saved list takes effect;
            // updateView then applies the gravity just set.
            updateviewService();
            updateView();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mView is nulled after removal, so a repeated onDestroy does not remove it twice.
        if (mView != null) {
            mWindow.removeView(mView);
            mView = null;
        }
    }

    public void updateView() {
        mWindow.updateViewLayout(mView, params);

    }

    /**
     * Returning false leaves the touch unconsumed, so the views' own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ibtn_view:
                // The panel shows, and the window grows to full width so the panel area can
                // receive touches.
                llview.setVisibility(View.VISIBLE);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                updateView();
                break;
            // Touching either side's panel closes it and shrinks the window back to the strip.
            case R.id.ll_view:
                llview.setVisibility(View.GONE);
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                updateView();
                break;
            case R.id.ll_view_right:
                llview.setVisibility(View.GONE);
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                updateView();
                break;
        }
        return false;
    }


    /**
     * The package is started only if it still has a launch intent; the panel closes either way.
     */
    @Override
    public void packid(String packid) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packid);
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
        llview.setVisibility(View.GONE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        updateView();
    }
}
