/*
 * Runs the app as the launcher would and prints its first screen. The launcher activity's class is
 * looked up from the package's launch intent and started through Robolectric. Its title, each
 * pager tab title and every leaf view inside the pager are then written to standard output.
 */
package com.syvotra.circlecontrolapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, as the launcher would, and prints what the
 * screen shows: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launch intent, so the printout follows whichever activity
        // the manifest marks as the launcher.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println("Started " + main.getSimpleName() + " (" + activity.getTitle() + ")");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("Tab: " + pager.getAdapter().getPageTitle(i));
        }
        print(pager);
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Containers are not printed themselves, only walked into, so the output lists leaf
            // views in layout order.
            if (v instanceof ViewGroup) {
                print((ViewGroup) v);
                continue;
            }
            String line = "  " + v.getClass().getSimpleName();
            if (v instanceof TextView) {
                line += " \"" + ((TextView) v).getText() + "\"";
            }
            // A switch is both a TextView and a CompoundButton, so its line carries its text and
            // then on or off.
            if (v instanceof CompoundButton) {
                line += ((CompoundButton) v).isChecked() ? " on" : " off";
            }
            if (v instanceof SeekBar) {
                line += " " + ((SeekBar) v).getProgress() + " of " + ((SeekBar) v).getMax();
            }
            System.out.println(line);
        }
    }
}
