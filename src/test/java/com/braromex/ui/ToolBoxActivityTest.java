/*
 * Robolectric tests that drive ToolBoxActivity by tapping its tiles and checking which screen,
 * action or result each tap starts. Tiles that depend on time are steered by writing timestamps
 * into the default shared preferences through saveTime, so a time a minute ago and one ten minutes
 * ago land on either side of the cutoff. Analytics hits are checked in the log lines that the
 * Tracker stub writes.
 */
package com.braromex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braromex.PaddyApplication;
import com.braromex.broadcast.AdminReceiver;
import com.mrsolide.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxActivityTest {

    private static final long MINUTE = 60 * 1000L;

    /**
     * The application context, so these preferences are the same default store that
     * Utils.isShouldBeShowAds reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Each call builds a fresh activity taken through create to resume, so it rereads whatever
     * timestamps were saved before it.
     */
    private ToolBoxActivity start() {
        return Robolectric.buildActivity(ToolBoxActivity.class).setup().get();
    }

    /**
     * Stores now minus millisAgo; saveTime("last_hibernate", 10 * MINUTE) stores a time 600000 ms
     * in the past. commit writes synchronously, so the next activity sees the value.
     */
    private void saveTime(String key, long millisAgo) {
        preferences.edit().putLong(key, System.currentTimeMillis() - millisAgo).commit();
    }

    /**
     * Returns the first intent that the tap started on a new activity, or null if the tap started
     * nothing.
     */
    private Intent tap(int tile) {
        ToolBoxActivity activity = start();
        activity.findViewById(tile).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Screens are compared by the class name of the intent's explicit component.
     */
    private String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherOpensToolboxWithTitleAndEveryTile() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.mrsolide.cleaner");
        assertEquals(ToolBoxActivity.class.getName(), screen(launch));
        ToolBoxActivity activity = Robolectric.buildActivity(ToolBoxActivity.class, launch).setup().get();

        assertTrue(activity.getApplication() instanceof PaddyApplication);
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Toolbox", actionBar.getTitle());
        // The up arrow is on only if the DISPLAY_HOME_AS_UP bit is set in the option mask.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        for (int tile : new int[]{R.id.batterySaver, R.id.reset, R.id.managerApps, R.id.virus,
                R.id.junk_picture, R.id.cool, R.id.sender, R.id.cpuInfo, R.id.weather}) {
            ViewGroup view = activity.findViewById(tile);
            // Each tile is a group whose first child must be a visible, non-empty label.
            assertTrue(view.isShown() && ((TextView) view.getChildAt(0)).getText().length() > 0);
        }
    }

    @Test
    public void upArrowClosesTheScreen() {
        ToolBoxActivity activity = start();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsOnLoadAndHidesForADayOnceTheUserLeavesThroughIt() {
        ViewGroup container = start().findViewById(R.id.layout_ads_main_screen_nl);
        assertTrue(container.isShown());
        // Child 0 is the stub AdView, and a click on it reports that the user left the app.
        container.getChildAt(0).performClick();
        assertTrue(!container.isShown());
        assertTrue(System.currentTimeMillis() - preferences.getLong("last_time_ads", 0) < MINUTE);
        // Within the day, a new activity adds no banner to the container.
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.layout_ads_main_screen_nl)).getChildCount());

        // 25 hours is 90000000 ms, past the 86400000 ms day, so the banner returns.
        saveTime("last_time_ads", 25 * 60 * MINUTE);
        assertEquals(1, ((ViewGroup) start().findViewById(R.id.layout_ads_main_screen_nl)).getChildCount());
    }

    /**
     * The saved hibernate times sit at 10 minutes and 1 minute ago, one on each side of the
     * five-minute cutoff the test name gives; with no key saved, the saver opens.
     */
    @Test
    public void batterySaverShowsCompletedWithinFiveMinutesOfHibernate() {
        assertEquals(BatterySaveActivity.class.getName(), screen(tap(R.id.batterySaver)));
        saveTime("last_hibernate", 10 * MINUTE);
        assertEquals(BatterySaveActivity.class.getName(), screen(tap(R.id.batterySaver)));

        saveTime("last_hibernate", MINUTE);
        assertEquals(BatteryCompletedActivity.class.getName(), screen(tap(R.id.batterySaver)));
        assertEquals(context.getString(R.string.hibernated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coolerScansUnlessCooledWithinFiveMinutes() {
        // Here the cooler screen is told apart only by the intent action, "scan" or "complete".
        assertEquals("scan", tap(R.id.cool).getAction());
        saveTime("last_time_cool_down", 10 * MINUTE);
        assertEquals("scan", tap(R.id.cool).getAction());

        saveTime("last_time_cool_down", MINUTE);
        ToolBoxActivity activity = start();
        activity.findViewById(R.id.cool).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoolerActivity.class.getName(), screen(intent));
        assertEquals("complete", intent.getAction());
        // Only one screen may start; a second intent here would mean the tap also opened the scan.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetAsksForDeviceAdminThenWarnsOnlyWhenGranted() {
        ToolBoxActivity activity = start();
        activity.findViewById(R.id.reset).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Drops the plain started-activity entry so that the null check further down sees only
        // what a result starts.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(47, request.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        ComponentName admin = request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(AdminReceiver.class.getName(), admin.getClassName());

        // A refused admin request starts nothing; only RESULT_OK leads to the reset warning.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(ResetWarningActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));

        // Once the receiver is an active admin, a tap goes straight to the warning without asking
        // again.
        shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        assertEquals(ResetWarningActivity.class.getName(), screen(tap(R.id.reset)));
    }

    @Test
    public void appManagerAndJunkPictureOpenTheirScreens() {
        assertEquals(AppManagementActivity.class.getName(), screen(tap(R.id.managerApps)));
        assertEquals(com.restoreimage.MainActivity.class.getName(), screen(tap(R.id.junk_picture)));
    }

    @Test
    public void companionTileLaunchesAnInstalledAppOrOpensItsStorePage() {
        ComponentName companion = new ComponentName("com.app2.sdcard", "com.app2.sdcard.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering an activity with a MAIN/LAUNCHER filter makes the package count as installed
        // and gives it a launch intent.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(companion);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(companion, launcher);
        assertEquals(companion, tap(R.id.virus).getComponent());

        // The weather tile's package is never registered, so the tap falls back to its Play Store
        // page.
        Intent market = tap(R.id.weather);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.supprimer.duplicate.contact",
                market.getDataString());
    }

    @Test
    public void tapsSendEventsAndResumesSendScreenViews() {
        tap(R.id.cool);
        // The Tracker stub logs each hit under the tag "Tracker" as "screen=<name> <map>", and the
        // map prints its keys in sorted order.
        String logs = ShadowLog.getLogsForTag("Tracker").toString();
        // A resume is expected to send a screenview with the screen name set to the activity's
        // class name.
        assertTrue(logs, logs.contains("screen=" + ToolBoxActivity.class.getName() + " {type=screenview}"));
        assertTrue(logs, logs.contains("{action=Cooler, category=Action, type=event}"));
    }
}
