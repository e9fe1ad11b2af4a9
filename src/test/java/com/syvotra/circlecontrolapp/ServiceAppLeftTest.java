/*
 * Robolectric tests for the floating side bar service. start delivers a trigger intent to one
 * service instance per test and returns the first view the service added to the window manager.
 * touch presses a view, and shift reads the sideways translation a MatrixView row draws with. The
 * tests cover the side the window sits on, opening and closing the panel, the arc of app rows,
 * launching an app, what triggers 2 to 5 do to the handle, removal of the window on destroy, and
 * an empty panel. Saved apps are ItemPackage lists written through SharedPrefeMng.
 */
package com.syvotra.circlecontrolapp;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotra.circlecontrolapp.item.ItemPackage;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.service.ServiceAppLeft;
import com.syvotra.circlecontrolapp.util.MatrixView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceAppLeftTest {
    private Application app;
    private SharedPrefeMng prefs;
    /**
     * Null at the start of each test; the first start creates the service and later calls reuse
     * it, as repeated startService calls reach one running service.
     */
    private ServiceController<ServiceAppLeft> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPrefeMng(app);
        ActivityAllAppTest.install("com.example.alpha", "Alpha", true);
        ActivityAllAppTest.install("com.example.beta", "Beta", true);
    }

    private void saveApps() {
        ArrayList<ItemPackage> apps = new ArrayList<>();
        apps.add(new ItemPackage("com.example.alpha", "Alpha"));
        apps.add(new ItemPackage("com.example.beta", "Beta"));
        prefs.setStringApps(apps);
    }

    // Starts or signals the service as the settings page does, and returns its window's root view.
    private View start(int trigger) {
        Intent intent = new Intent(app, ServiceAppLeft.class).putExtra(CommonVL.INTENT_SET_TRIGGER, trigger);
        if (controller == null) {
            controller = Robolectric.buildService(ServiceAppLeft.class, intent).create();
        } else {
            controller.withIntent(intent);
        }
        // Delivers onStartCommand with the current intent; idling the looper then runs anything
        // the service posted.
        controller.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return windowView();
    }

    private View windowView() {
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Application.WINDOW_SERVICE));
        // Only the first added view is returned; null means no view is attached.
        return wm.getViews().isEmpty() ? null : wm.getViews().get(0);
    }

    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    // Touches a view at its top right corner.
    private static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no matching up event, at x = width - 1 and y = 1; the
        // tests rely on a down alone making the view react.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() - 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    // How far a row draws its app sideways: the translation it puts on the canvas.
    private static float shift(View row) {
        final float[] values = new float[9];
        // The canvas subclass records the matrix that MatrixView concatenates around its app view;
        // if no concat happens the values stay zero and the shift reads 0.
        row.draw(new Canvas() {
            @Override
            public void concat(Matrix matrix) {
                matrix.getValues(values);
            }
        });
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void startsOnLeftByDefaultAndOnRightWhenSet() {
        View root = start(2);
        // With locationView unset the window sits at START; after setting it and sending trigger 2
        // again, the same root view is moved to END.
        assertEquals(Gravity.START, params(root).gravity);
        prefs.setlocationView(true);
        start(2);
        assertEquals(Gravity.END, params(root).gravity);
    }

    @Test
    public void handleOpensPanelAndPanelClosesIt() {
        saveApps();
        View root = start(2);
        touch(root.findViewById(R.id.ibtn_view));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_view).getVisibility());
        // Opening the panel widens the window to fill its parent; closing it returns the window to
        // wrapping its content.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params(root).width);
        touch(root.findViewById(R.id.ll_view));
        assertEquals(View.GONE, root.findViewById(R.id.ll_view).getVisibility());
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params(root).width);
    }

    @Test
    public void panelListsSavedAppsOnAnArc() {
        saveApps();
        for (boolean right : new boolean[]{false, true}) {
            prefs.setlocationView(right);
            View root = start(2);
            touch(root.findViewById(R.id.ibtn_view));
            // Each side has its own list: lv_left_app_right when the bar is on the right,
            // lv_left_app otherwise.
            ListView list = (ListView) root.findViewById(right ? R.id.lv_left_app_right : R.id.lv_left_app);
            Set<String> names = new HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                assertTrue(row instanceof MatrixView);
                assertTrue(((ImageView) row.findViewById(R.id.imv_face)).getDrawable() != null);
                names.add(((TextView) row.findViewById(R.id.txt_face)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), names);
            // A first visible position past 1000 shows the list starts deep inside an endless
            // adapter, so it can scroll either way.
            assertTrue(list.getFirstVisiblePosition() > 1000);
            // In MatrixView a row's shift is room times sqrt(1 - y*y), where y is its distance
            // from the list's middle divided by half the list height. A row centred on the top
            // edge (y = 1) shifts 0, and a centred row (y = 0) shifts the full room, so the middle
            // row must shift more than the first.
            float edge = shift(list.getChildAt(0));
            float centre = shift(list.getChildAt(list.getChildCount() / 2));
            if (right) {
                // Right-side rows shift left, by negative amounts, so both values are negated
                // before the same comparison.
                edge = -edge;
                centre = -centre;
            }
            assertTrue(centre > edge && edge >= 0);
        }
    }

    @Test
    public void tappingIconLaunchesAppAndClosesPanel() {
        saveApps();
        View root = start(2);
        touch(root.findViewById(R.id.ibtn_view));
        ListView list = (ListView) root.findViewById(R.id.lv_left_app);
        // Package names are the lowercased labels under com.example, so the name on the row gives
        // the package that must be launched.
        View row = list.getChildAt(1);
        String name = ((TextView) row.findViewById(R.id.txt_face)).getText().toString();
        row.findViewById(R.id.imv_face).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example." + name.toLowerCase(), launched.getComponent().getPackageName());
        assertEquals(View.GONE, root.findViewById(R.id.ll_view).getVisibility());
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params(root).width);

        // an app with no launch activity only closes the panel
        ActivityAllAppTest.install("com.example.hidden", "Hidden", false);
        prefs.setStringApps(new ArrayList<>(Arrays.asList(new ItemPackage("com.example.hidden", "Hidden"))));
        // Trigger 3 makes the service pick up the newly saved list, leaving hidden as the only app
        // listed.
        start(3);
        touch(root.findViewById(R.id.ibtn_view));
        list.getChildAt(0).findViewById(R.id.imv_face).performClick();
        // Hidden has no launcher activity, so clicking its icon starts nothing but still closes
        // the panel.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, root.findViewById(R.id.ll_view).getVisibility());
    }

    @Test
    public void triggersTintSizeAndPlaceHandle() {
        View handle = start(2).findViewById(R.id.ibtn_view);
        assertEquals(Color.argb(60, 60, 60, 0), ((ColorDrawable) handle.getBackground()).getColor());
        start(3);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) handle.getBackground()).getColor());
        prefs.setDataWidth(20);
        // The expected width is the saved 20 plus that minimum: 20 + 10 = 30.
        start(4);
        // min_width is 10dp, 10 pixels at Robolectric's default density
        assertEquals(30, handle.getLayoutParams().width);
        prefs.setDataHeight(50);
        start(5);
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) handle.getLayoutParams();
        // At height 50 the handle keeps a quarter of the screen height as both top and bottom
        // margin; at 100 the top margin falls to 0.
        int quarter = app.getResources().getDisplayMetrics().heightPixels / 4;
        assertEquals(quarter, margins.topMargin);
        assertEquals(quarter, margins.bottomMargin);
        prefs.setDataHeight(100);
        start(5);
        assertEquals(0, ((RelativeLayout.LayoutParams) handle.getLayoutParams()).topMargin);
    }

    @Test
    public void stoppingServiceRemovesWindow() {
        View root = start(2);
        // Destroying the service must take its view out of the window manager and detach it.
        controller.destroy();
        assertNull(windowView());
        assertFalse(root.isAttachedToWindow());
    }

    @Test
    public void withNoAppsSavedPanelOpensEmpty() {
        View root = start(2);
        touch(root.findViewById(R.id.ibtn_view));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_view).getVisibility());
        // With no saved apps the panel still opens, with an empty list.
        assertEquals(0, ((ListView) root.findViewById(R.id.lv_left_app)).getChildCount());
    }
}
