/*
 * Robolectric tests for the app picker. Each test installs two launchable apps and one without a
 * launcher entry. Every AsyncTask's background work is queued in a list instead of being run, and
 * finishTasks releases it, so a test can see the screen both while loading and after. Rows are
 * read from the list adapter's ItemApps and built fresh through getView, and saved choices are
 * checked through SharedPrefeMng. The tests cover the loading dialog, toggling a row, reset, the
 * done button and leaving the screen, including which service trigger each sends.
 */
package com.syvotra.circlecontrolapp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.syvotra.circlecontrolapp.dialog.DialogLoad;
import com.syvotra.circlecontrolapp.item.ItemApps;
import com.syvotra.circlecontrolapp.item.ItemPackage;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityAllAppTest {
    private Application app;
    private ShadowApplication shadowApp;
    private SharedPrefeMng prefs;
    /**
     * Background halves of AsyncTasks in the order they were submitted; filled by the executor set
     * in setUp and drained by finishTasks.
     */
    private final List<Runnable> background = new ArrayList<>();

    // Installs a package in Robolectric's PackageManager, with a launcher activity when asked.
    static void install(String pkg, String label, boolean launcher) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Each installed package gets an icon drawable, so rows have something to show.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        // Without the MAIN/LAUNCHER filter the package is installed but has no launcher activity,
        // which is how the hidden app is told apart.
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = new SharedPrefeMng(app);
        install("com.example.alpha", "Alpha", true);
        install("com.example.beta", "Beta", true);
        install("com.example.hidden", "Hidden", false);
        // Replaces the executor that Robolectric's paused AsyncTask shadow runs background work
        // on: tasks only queue up until finishTasks, so a test can inspect the loading state.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                background.add(command);
            }
        });
    }

    // Runs the AsyncTasks' background work, then their results on the main thread.
    private void finishTasks() {
        // Removing from the front runs tasks in submission order; a task that submits another
        // while running is picked up before the loop ends.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        // Idling the main looper afterwards delivers the results the tasks posted, such as
        // onPostExecute, once all background work is done.
        ShadowLooper.idleMainLooper();
    }

    private ActivityController<ActivityAllApp> open() {
        // setup takes the activity through create, start and resume; finishTasks then completes
        // the app loading so the list is filled.
        ActivityController<ActivityAllApp> controller = Robolectric.buildActivity(ActivityAllApp.class).setup();
        finishTasks();
        return controller;
    }

    private List<String> packages(ActivityAllApp activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_apps_all)).getAdapter();
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            packages.add(((ItemApps) adapter.getItem(i)).getPacketid());
        }
        return packages;
    }

    private View row(ActivityAllApp activity, String pkg) {
        ListView list = (ListView) activity.findViewById(R.id.lv_apps_all);
        // Builds a new row view, with no view to reuse, at the package's list index; a package
        // that is not listed gives index -1.
        return list.getAdapter().getView(packages(activity).indexOf(pkg), null, list);
    }

    private boolean checked(View row) {
        return ((ShineButton) row.findViewById(R.id.sbtn_check_app)).isChecked();
    }

    @Test
    public void opensBehindLoadingDialogAndListsLaunchableApps() {
        // Alpha is marked chosen before the screen opens, so its row must start checked and beta's
        // unchecked.
        prefs.setLockPackage("com.example.alpha", true);
        ActivityAllApp activity = Robolectric.buildActivity(ActivityAllApp.class).setup().get();
        // With background work held back, the loading dialog is still up right after setup; it
        // must close only once the tasks finish.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoad);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        finishTasks();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<String> packages = packages(activity);
        assertTrue(packages.contains("com.example.alpha"));
        assertTrue(packages.contains("com.example.beta"));
        // The hidden package has no launcher activity, so it is left out of the list.
        assertFalse(packages.contains("com.example.hidden"));
        View alpha = row(activity, "com.example.alpha");
        assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.txt_apps)).getText().toString());
        assertTrue(checked(alpha));
        assertFalse(checked(row(activity, "com.example.beta")));
    }

    @Test
    public void tappingRowFlipsSavedChoice() {
        ActivityAllApp activity = open().get();
        View beta = row(activity, "com.example.beta");
        // A click on the row flips both the stored choice and the row's check mark; the second
        // click turns both back off.
        beta.findViewById(R.id.ll_apps).performClick();
        assertTrue(prefs.getLockPackage("com.example.beta"));
        assertTrue(checked(beta));
        beta.findViewById(R.id.ll_apps).performClick();
        assertFalse(prefs.getLockPackage("com.example.beta"));
        assertFalse(checked(beta));
    }

    @Test
    public void resetTurnsEveryAppOnAndListsEachOnce() {
        ActivityAllApp activity = open().get();
        List<String> before = packages(activity);
        activity.findViewById(R.id.btn_reset).performClick();
        // a touch while the apps reload lays the rows out again
        ((ListView) activity.findViewById(R.id.lv_apps_all)).onTouchModeChanged(true);
        finishTasks();
        // Comparing with the list from before reset checks that reloading neither drops nor
        // repeats a package, even after the extra layout pass.
        assertEquals(before, packages(activity));
        assertTrue(prefs.getLockPackage("com.example.alpha"));
        assertTrue(checked(row(activity, "com.example.beta")));
    }

    @Test
    public void doneSavesChosenAppsAndSendsTrigger3WhenBarIsOn() {
        prefs.setLockPackage("com.example.beta", true);
        // Hidden is marked chosen too, but since it is not among the listed apps only beta is
        // expected among the saved ItemPackage entries.
        prefs.setLockPackage("com.example.hidden", true);
        ActivityAllApp activity = open().get();
        activity.findViewById(R.id.btn_done).performClick();
        finishTasks();
        List<ItemPackage> saved = prefs.getStringApps();
        assertEquals(1, saved.size());
        assertEquals("com.example.beta", saved.get(0).getPackageMng());
        assertEquals("Beta", saved.get(0).getAppName());
        assertEquals("added data", ShadowToast.getTextOfLatestToast());
        // The service switch is off in fresh preferences, so done saves the apps and shows its
        // toast but starts no service.
        assertNull(shadowApp.getNextStartedService());

        // With the bar on, a second press of done must send trigger 3 to the service.
        prefs.setServiceControl(true);
        activity.findViewById(R.id.btn_done).performClick();
        finishTasks();
        assertEquals(3, shadowApp.getNextStartedService().getIntExtra(CommonVL.INTENT_SET_TRIGGER, -1));
    }

    @Test
    public void backClosesAndLeavingSavesAndSendsTrigger2() {
        prefs.setServiceControl(true);
        prefs.setLockPackage("com.example.alpha", true);
        ActivityController<ActivityAllApp> controller = open();
        // The back button only finishes the activity; the save and trigger 2 are checked after the
        // controller takes it through pause, stop and destroy and the queued work has run.
        controller.get().findViewById(R.id.ibtn_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        finishTasks();
        assertEquals("com.example.alpha", prefs.getStringApps().get(0).getPackageMng());
        assertEquals(2, shadowApp.getNextStartedService().getIntExtra(CommonVL.INTENT_SET_TRIGGER, -1));
    }
}
