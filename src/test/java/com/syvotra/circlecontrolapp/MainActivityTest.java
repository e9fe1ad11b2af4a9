/*
 * Robolectric tests for the main screen and its settings page. Each test launches the app's
 * launcher activity and drops the service starts made during launch. It then works a control and
 * checks both the stored preference and the intent sent to ServiceAppLeft, whose trigger number
 * nextTrigger reads from the next recorded service start. The expected triggers are 2 for the
 * service and side switches, 4 for width, 5 for height, and none while the bar is off.
 */
package com.syvotra.circlecontrolapp;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.SeekBar;

import com.libdialog.dialograte.DialogRate;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.service.ServiceAppLeft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ShadowApplication shadowApp;
    private SharedPrefeMng prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = new SharedPrefeMng(app);
    }

    // Starts the launcher activity as the launcher does and forgets the start-up trigger.
    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the package's launch intent resolves to MainActivity, so the tests start the
        // same screen the launcher would.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowApp.clearStartedServices();
        return activity;
    }

    private int nextTrigger() {
        Intent intent = shadowApp.getNextStartedService();
        // Fails if the next service start is not ServiceAppLeft; a start without the extra yields
        // -1, which no expected trigger equals.
        assertEquals(ServiceAppLeft.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(CommonVL.INTENT_SET_TRIGGER, -1);
    }

    @Test
    public void launchShowsSettingsPage() {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals("Settings", pager.getAdapter().getPageTitle(0));
        assertTrue(activity.findViewById(R.id.sw_service).isShown());
    }

    @Test
    public void backShowsRateDialogInsteadOfFinishing() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // Back is intercepted to show the rating dialog, and the activity must stay open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRate);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serviceSwitchSavesAndStartsOrStopsBar() {
        MainActivity activity = launch();
        // Fresh preferences have the service off, so the first click turns it on and must send
        // trigger 2; the second click must record a stop of ServiceAppLeft.
        activity.findViewById(R.id.sw_service).performClick();
        assertTrue(prefs.getServiceControl());
        assertEquals(2, nextTrigger());
        activity.findViewById(R.id.sw_service).performClick();
        assertFalse(prefs.getServiceControl());
        assertEquals(ServiceAppLeft.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void chooseAppsOpensPicker() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_apps).performClick();
        assertEquals(ActivityAllApp.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideSwitchSavesSideAndSendsTrigger2() {
        // The bar is switched on before launch so that the side switch's change reaches the
        // service.
        prefs.setServiceControl(true);
        MainActivity activity = launch();
        activity.findViewById(R.id.sw_location).performClick();
        assertTrue(prefs.getlocationView());
        assertEquals(2, nextTrigger());
    }

    @Test
    public void seekBarsSaveSizeAndSendTriggers4And5() {
        prefs.setServiceControl(true);
        MainActivity activity = launch();
        ((SeekBar) activity.findViewById(R.id.sb_width)).setProgress(20);
        // Setting progress from code fires the listener just as a drag would, saving 20 and
        // sending trigger 4.
        assertEquals(20, (int) prefs.getDataWidth());
        assertEquals(4, nextTrigger());
        ((SeekBar) activity.findViewById(R.id.sb_height)).setProgress(40);
        assertEquals(40, (int) prefs.getDataHeight());
        assertEquals(5, nextTrigger());
    }

    @Test
    public void withBarOffChangesAreSavedAndNothingSent() {
        MainActivity activity = launch();
        activity.findViewById(R.id.sw_location).performClick();
        ((SeekBar) activity.findViewById(R.id.sb_width)).setProgress(30);
        assertTrue(prefs.getlocationView());
        assertEquals(30, (int) prefs.getDataWidth());
        // With the service off both changes are still stored, but no service start is recorded.
        assertNull(shadowApp.getNextStartedService());
    }
}
