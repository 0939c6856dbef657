/*
 * Shows a panel of tool tiles, records each tap with an analytics tracker, and sends each tap to
 * an in-app screen or to another installed package. When that package is absent, it opens the
 * package's store listing instead. onCreate wires every tile to the single onClick switch and
 * starts a banner ad whose listener writes back into the default shared preferences. The cooler
 * and battery tiles choose their target screen by comparing stored timestamps against a
 * five-minute window. The reset tile first obtains device-admin rights through
 * startActivityForResult, and onActivityResult finishes that path by matching the same request
 * code.
 */
package com.braromex.ui;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.braromex.PaddyApplication;
import com.braromex.broadcast.AdminReceiver;
import com.braromex.utils.ApplicationUtils;
import com.braromex.utils.Utils;
import com.braromex.widget.TextViewRobotoLight;
import com.mrsolide.cleaner.R;

/**
 * One listener instance serves all tiles, and onClick tells them apart by view id, so a tile whose
 * id has no case does nothing when tapped.
 */
public class ToolBoxActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Request code shared by startActivityForResult in the reset case and the check in
     * onActivityResult; both sides must use this same value.
     */
    final static int ACTIVATION_REQUEST = 47; // identifies our request id
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000), the window within which the cooler
     * and battery tiles treat the last run as still fresh.
     */
    private static final long TIME_HIBERNATE = 5 * 60 * 1000L;
    private static final long MAX_TIME_UP = 26040000L;
    /**
     * Assigned only when the reset tile is tapped.
     */
    private DevicePolicyManager devicePolicyManager;
    private ComponentName demoDeviceAdmin;
    private Tracker mTracker;
    private LinearLayout batterySaver, reset, managerApps, virus, junk_picture;
    /**
     * Parallel to icons: AdapterToolBox reads both at the same position, so this array must hold
     * at least as many entries as icons.
     */
    private String[] names;
    private int[] icons;
    private AdView g_adView;
    private SharedPreferences sharedPreferences;
    private RelativeLayout layout_ads_main_screen;

    /**
     * Builds a full-width, horizontally centred smart banner, adds it to the given container and
     * starts loading it. It does nothing when Utils.isShouldBeShowAds returns false. The listener
     * uses sharedPreferences and layout_ads_main_screen, so both must be set before this runs, as
     * onCreate does.
     */
    private void showGBannerAds(final ViewGroup adsContainer) {
        if (Utils.isShouldBeShowAds(this)) {
            g_adView = new AdView(this);
            g_adView.setAdSize(AdSize.SMART_BANNER);
            g_adView.setBackgroundColor(Color.TRANSPARENT);
            g_adView.setAdUnitId(getString(R.string.banner_ads));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            g_adView.setLayoutParams(lp);
            adsContainer.addView(g_adView);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = adRequestBuilder.build();
            g_adView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    // When the user taps the ad and leaves the app, the container is hidden and
                    // the current time is stored under last_time_ads; commit writes synchronously
                    // before the callback returns.
                    super.onAdLeftApplication();
                    adsContainer.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("last_time_ads", System.currentTimeMillis());
                    editor.commit();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Reveals the container only after an ad actually arrives; in onCreate this is
                    // the same view that was passed as adsContainer.
                    layout_ads_main_screen.setVisibility(View.VISIBLE);
                }
            });
            g_adView.loadAd(adRequest);
        }
    }

    /**
     * Completes the reset flow: a RESULT_OK for ACTIVATION_REQUEST means device-admin rights were
     * granted, so the warning screen opens. Any other result for that code, such as a cancel,
     * leaves the user on this screen.
     */
    @Override
    @SuppressLint("LongLogTag")
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent dataIntent) {
        switch (requestCode) {
            case ACTIVATION_REQUEST:
                if (resultCode == RESULT_OK) {
                    // We now have admin access
                    startActivity(new Intent(this, ResetWarningActivity.class));
                }
                break;
            // Request codes this activity did not start go to the superclass unchanged.
            default:
                super.onActivityResult(requestCode, resultCode, dataIntent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weather:
                // Each case sends its analytics event inside an empty catch, so a tracker failure
                // never blocks the navigation that follows.
                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Pikachu").build());
                } catch (Exception e) {
                }
                // Opens the other package if it is installed; otherwise appends its package name
                // to the store details address and hands that to Utils.gotoMarket. The virus,
                // sender and cpuInfo cases repeat this pattern with their own package names.
                if (ApplicationUtils.isPackageInstalled("com.supprimer.duplicate.contact", this)) {
                    ApplicationUtils.openPackageName(this, "com.supprimer.duplicate.contact");
                } else {
                    Utils.gotoMarket(this, "https://play.google.com/store/apps/details?id=" + "com.supprimer.duplicate.contact");
                }
                break;

            case R.id.managerApps:

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Application Manager").build());
                } catch (Exception e) {
                }

                startActivity(new Intent(ToolBoxActivity.this, AppManagementActivity.class));
                break;
            case R.id.cool: {

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Cooler").build());
                } catch (Exception e) {
                }
                Intent intent = new Intent(ToolBoxActivity.this, CoolerActivity.class);
                // Reads last_time_cool_down, where 0 means no time was recorded; this activity
                // only reads the key and never writes it.
                final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                long currentTime = System.currentTimeMillis();
                long lastTime = settings.getLong("last_time_cool_down", 0);
                // If the cooler has never run, or last ran at least five minutes ago,
                // CoolerActivity starts with action scan. Example: lastTime 1,000,000 and
                // currentTime 1,400,000 give a gap of 400,000, which is ≥ 300,000, so scan.
                if (lastTime == 0 || currentTime - lastTime >= TIME_HIBERNATE) {
                    intent.setAction("scan");
                    startActivity(intent);
                }
                // A gap under five minutes opens the completed state instead. With lastTime
                // 1,000,000 and currentTime 1,200,000, the gap of 200,000 is < 300,000, so
                // complete. A lastTime ahead of the clock makes the gap negative and also lands
                // here.
                if (currentTime - lastTime < TIME_HIBERNATE) {
                    intent.setAction("complete");
                    startActivity(intent);
                }
                break;
            }

            case R.id.junk_picture:

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Junk_picture").build());
                } catch (Exception e) {
                }
                startActivity(new Intent(this, com.restoreimage.MainActivity.class));
                break;

            case R.id.batterySaver:

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Hibernate").build());
                } catch (Exception e) {
                }

                // If hibernation ran within the last five minutes, inclusive, the completed screen
                // and a toast appear instead of rerunning the saver. A missing last_hibernate
                // defaults to 0, so the gap equals the full clock value and the saver opens. At
                // exactly 300,000 ms this counts as fresh, while the cooler check above would
                // rescan at that same gap.
                if (System.currentTimeMillis() - sharedPreferences.getLong("last_hibernate", 0) <= TIME_HIBERNATE) {
                    startActivity(new Intent(ToolBoxActivity.this, BatteryCompletedActivity.class));
                    Toast.makeText(ToolBoxActivity.this, getString(R.string.hibernated), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(ToolBoxActivity.this, BatterySaveActivity.class));
                }
                break;
            case R.id.reset:

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Reset Factory").build());
                } catch (Exception e) {
                }

                // The policy manager and admin component are fetched on every tap, so the admin
                // state being checked is always current.
                devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
                demoDeviceAdmin = new ComponentName(this, AdminReceiver.class);
                // Without admin rights, the system's add-admin screen is shown for this component
                // with an explanation text, and its result returns to onActivityResult under
                // ACTIVATION_REQUEST.
                if (!devicePolicyManager.isAdminActive(demoDeviceAdmin)) {
                    // try to become active – must happen here in this activity,
                    // to get result
                    Intent intent = new Intent(
                            DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                            demoDeviceAdmin);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            "Master cleaner told you to do this");
                    startActivityForResult(intent, ACTIVATION_REQUEST);
                } else {
                    // The app is already an admin, so the warning screen opens directly with no
                    // result round trip.
                    startActivity(new Intent(this, ResetWarningActivity.class));

                }

                break;
            case R.id.virus:
                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Best File Manager").build());
                } catch (Exception e) {
                }

                if (ApplicationUtils.isPackageInstalled("com.app2.sdcard", this)) {
                    ApplicationUtils.openPackageName(this, "com.app2.sdcard");
                } else {
                    Utils.gotoMarket(this, "https://play.google.com/store/apps/details?id=" + "com.app2.sdcard");
                }

                break;
            case R.id.sender:

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Sender").build());
                } catch (Exception e) {
                }
                if (ApplicationUtils.isPackageInstalled("com.callsms.flash.alert", this)) {
                    ApplicationUtils.openPackageName(this, "com.callsms.flash.alert");
                } else {
                    Utils.gotoMarket(this, "https://play.google.com/store/apps/details?id=" + "com.callsms.flash.alert");
                }
                break;
            case R.id.cpuInfo:

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("CPU info").build());
                } catch (Exception e) {
                }
                if (ApplicationUtils.isPackageInstalled("com.tmksoft.batteryfast", this)) {
                    ApplicationUtils.openPackageName(this, "com.tmksoft.batteryfast");
                } else {
                    Utils.gotoMarket(this, "https://play.google.com/store/apps/details?id=" + "com.tmksoft.batteryfast");
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker comes from the application object and is fetched before any click handler or
        // onResume can use it.
        mTracker = ((PaddyApplication) getApplication()).getDefaultTracker();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.toolbox));
        setContentView(R.layout.activity_tool_box);
        // Must be set before showGBannerAds runs below, because the ad listener writes to it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        batterySaver = findViewById(R.id.batterySaver);
        reset = findViewById(R.id.reset);
        managerApps = findViewById(R.id.managerApps);
        virus = findViewById(R.id.virus);
        junk_picture = findViewById(R.id.junk_picture);
        batterySaver.setOnClickListener(this);
        reset.setOnClickListener(this);
        managerApps.setOnClickListener(this);
        virus.setOnClickListener(this);
        junk_picture.setOnClickListener(this);
        LinearLayout cool = findViewById(R.id.cool);
        cool.setOnClickListener(this);
        layout_ads_main_screen = findViewById(R.id.layout_ads_main_screen_nl);
        // The ad container is looked up first because the banner's onAdLoaded makes this same view
        // visible.
        showGBannerAds(layout_ads_main_screen);
        LinearLayout sender = findViewById(R.id.sender);
        sender.setOnClickListener(this);
        LinearLayout cpuInfo = findViewById(R.id.cpuInfo);
        cpuInfo.setOnClickListener(this);
        LinearLayout weather = findViewById(R.id.weather);
        weather.setOnClickListener(this);
    }


    /**
     * Adds no items, so the only action bar control is the home button enabled in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow closes this screen rather than navigating to a parent; the call still
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen view named after this class on every resume, including returns from the
        // screens opened by onClick.
        try {
            mTracker.setScreenName(getClass().getName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }

    }

    /**
     * List adapter that renders one row per icon; it draws from the outer activity's icons and
     * names arrays rather than from items added to the adapter.
     */
    class AdapterToolBox extends ArrayAdapter {

        public AdapterToolBox(Context context) {
            super(context, R.layout.item_toolbox);
        }

        @Override
        public int getCount() {
            // The row count follows icons alone, so names must be no shorter than icons.
            return icons.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call, then fills the name and icon from the same position
            // in both arrays.
            View view = View.inflate(ToolBoxActivity.this, R.layout.item_toolbox, null);
            TextViewRobotoLight tvtoolbox = view.findViewById(R.id.name);
            ImageView imgtoolbox = view.findViewById(R.id.icon);

            imgtoolbox.setImageResource(icons[position]);
            tvtoolbox.setText(names[position]);

            return view;
        }
    }


}
