/*
 * Resolves the app's launcher intent, starts that activity under Robolectric, and prints its
 * action bar title and each tile's label.
 */
package com.braromex;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's home screen does and prints what it shows; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mrsolide.cleaner");
        // The class is loaded by its name from the launcher entry, so this starts whatever
        // activity the manifest marks as the launcher; setup() carries it through to resumed.
        AppCompatActivity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(AppCompatActivity.class), launch).setup().get();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Skips the last child of the content root and reads each other child as a group whose
        // first child is the tile's label.
        for (int i = 0; i < screen.getChildCount() - 1; i++) {
            System.out.println("Tile: " + ((TextView) ((ViewGroup) screen.getChildAt(i)).getChildAt(0)).getText());
        }
    }
}
