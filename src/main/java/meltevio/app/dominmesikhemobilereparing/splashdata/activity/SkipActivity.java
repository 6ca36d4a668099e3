/*
 * Shows a full-screen grid of promoted apps, a skip button that leads to SplashActivity, and, on
 * some devices, a one-time dialog pointing to a vendor auto-start settings screen. onCreate sets
 * up the interstitial ad, the loaders and the spinning images, then decides from a saved flag and
 * Build.MANUFACTURER whether to show the dialog. When online, startFlow fetches splash, exit and
 * tab data through SplashLoader and TabLoader, whose callbacks store the results in static
 * AppConfig fields and fill the grid. When offline, it rebuilds the grid from JSON cached in
 * AppPrefs. A NetworkChangeReceiver is registered in onResume and unregistered in onPause.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.adapter.AppAdapter;
import meltevio.app.dominmesikhemobilereparing.splashdata.gcm.RegistrationIntentService;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppTab;
import meltevio.app.dominmesikhemobilereparing.splashdata.network.SplashLoader;
import meltevio.app.dominmesikhemobilereparing.splashdata.network.TabLoader;
import meltevio.app.dominmesikhemobilereparing.splashdata.receiver.NetworkChangeReceiver;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppPrefs;

/**
 * Implements both loader callback interfaces, so this instance is passed as the listener to
 * SplashLoader and TabLoader and receives their results.
 */
public class SkipActivity extends AppCompatActivity implements SplashLoader.SplashListener, TabLoader.TabCallback {

    /**
     * Created in setupInterstitial; loadInterstitial and showInterstitial both check it for null
     * before use.
     */
    private InterstitialAd interstitialAd;
    private TextView descriptionText;
    /**
     * Target component for the auto-start dialog's OK button. onCreate sets it just before calling
     * showAutoStartDialog; it stays null on devices where the dialog is never shown.
     */
    String pkgName;
    String activityName;
    /**
     * A new instance is created on every onResume and unregistered in onPause, so a receiver is
     * registered only while the activity is in the foreground.
     */
    private NetworkChangeReceiver networkReceiver;
    private GridView appGrid;
    private AppAdapter appAdapter;
    /**
     * Loaded in showAutoStartDialog. The zoom-in ends by starting the zoom-out, which does nothing
     * when it ends, so the text pulses once.
     */
    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;
    private TabLoader tabLoader;
    private SplashLoader appLoader;
    /**
     * Holds the cached splash JSON that loadSplashJson reads when the device is offline.
     */
    private AppPrefs preferenceStore;
    ImageView firstImage, secondImage;
    /**
     * Infinite rotation animators started in initViews; kept as fields so onDestroy can cancel
     * them.
     */
    private ObjectAnimator oa1, oa2;
    private ImageView skipButton;

    /**
     * Builds the ad with the unit id from resources and attaches a listener but loads nothing;
     * onCreate calls loadInterstitial right after this.
     */
    private void setupInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        // Apart from onAdClosed, every callback only delegates to super.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            // Only onAdClosed() requests a new ad, so one is cached again for the next skip tap.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Replaces the grid's adapter on each call. Repeated calls, such as startFlow with cached apps
     * followed by onSplashLoaded, rebuild the whole list rather than appending to it.
     */
    private void showApps(final ArrayList<AppItem> apps) {
        appGrid.setVisibility(View.VISIBLE);
        appAdapter = new AppAdapter(this, apps);
        appGrid.setAdapter(appAdapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the item's URL with ACTION_VIEW only when Wi-Fi or mobile data is
                // connected. The URL comes from the list captured when showApps was called, not
                // from the current AppConfig.apps.
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getUrl()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SkipActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Asks the user to allow the app in the vendor's auto-start manager.
    private void showAutoStartDialog(final SkipActivity activity) {
        // A translucent, titleless dialog. Because it is not cancelable, it closes only through
        // the OK button.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_permission);
        dialog.setCancelable(false);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        descriptionText = dialog.findViewById(R.id.textView);
        descriptionText.startAnimation(zoomInAnimation);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                descriptionText.startAnimation(zoomOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TextView description2 = dialog.findViewById(R.id.txtDescription2);
        // The description2 string is a format pattern whose placeholder receives the app name.
        description2.setText(String.format(getString(R.string.description2), getString(R.string.app_name)));

        TextView txtOk = dialog.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent();
                    // Explicit component built from pkgName and activityName, with this app's
                    // package name passed as an extra.
                    intent.setComponent(new ComponentName(
                            pkgName
                            ,
                            activityName));
                    intent.putExtra("extra_pkgname", getPackageName());

                    //check to see if the activity exists
                    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        startActivity(intent);
                    }

                } catch (ActivityNotFoundException exception) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", exception);
                } catch (Exception ex) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", ex);

                } finally {
                    // Runs whether the launch worked, was skipped or threw. The dialog is
                    // dismissed and isPermission saved, so onCreate skips the dialog on every
                    // later start.
                    dialog.dismiss();
                    AppConfig.saveBoolean(SkipActivity.this, "isPermission", true);
                }

            }
        });
        dialog.show();
    }

    /**
     * Starts RegistrationIntentService whenever the saved sentTokenToServer flag reads false; this
     * method never sets that flag itself.
     */
    private void sendTokenIfNeeded() {
        boolean isSentToServer = AppConfig.getSavedBoolean(this, "sentTokenToServer");
        if (!isSentToServer) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Each of the two animators turns a full 360 degrees every 2000 ms, until onDestroy cancels
     * them.
     */
    private void initViews() {

        firstImage = findViewById(R.id.img1);
        secondImage = findViewById(R.id.img2);


        appGrid = findViewById(R.id.rvApplist);

        oa1 = ObjectAnimator.ofFloat(firstImage, "rotationY", 0.0f, 360f);
        oa1.setDuration(2000);
        oa1.setRepeatCount(ObjectAnimator.INFINITE);
        // The interpolator applies to each repeat, so every turn starts and ends slowly rather
        // than spinning at a constant speed.
        oa1.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.start();

        oa2 = ObjectAnimator.ofFloat(secondImage, "rotationY", 0.0f, 360f);
        oa2.setDuration(2000);
        oa2.setRepeatCount(ObjectAnimator.INFINITE);
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa2.start();


    }

    private void loadTabsFromServer() {
        tabLoader.loadTabs(this);
    }

    /**
     * Requires an active network that is connected or connecting, and also that the Wi-Fi or
     * mobile entry is. An active network of any other type therefore yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = false;
        boolean isWiFi = false;
        boolean isMobile = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfoMobile != null) {
                isMobile = networkInfoMobile.isConnectedOrConnecting();
            }
            if (networkInfoWifi != null) {
                isWiFi = networkInfoWifi.isConnectedOrConnecting();
            }
            isConnected = isWiFi || isMobile;
        }
        return isConnected;
    }

    /**
     * Requests splash apps from AppConfig.splashLinkPath with this activity as the SplashListener,
     * whose onSplashLoaded handles the result.
     */
    private void loadPrimaryAppData() {
        appLoader.loadSplash(this, AppConfig.splashLinkPath);
    }

    /**
     * Requests exit apps from AppConfig.exitLinkPath; onExitLoaded receives them.
     */
    private void loadSecondaryAppData() {
        appLoader.loadExit(this, AppConfig.exitLinkPath);
    }

    /**
     * Offline fallback. It reads the JSON cached under splash1_json, overrides the exit image and
     * privacy URLs only when their keys are non-empty, and shows the grid only when the data array
     * has entries.
     */
    private void loadSplashJson() {
        String json = preferenceStore.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {

            JSONObject jsonObject;
            try {

                jsonObject = new JSONObject(json);

                // optString returns an empty string for a missing key, so the isEmpty check is
                // what keeps the current AppConfig value in that case.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.exitImageUrl = jsonObject.optString("ac_link");
                }

                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyPolicyUrl = jsonObject.optString("privacy_link");
                }

                // getJSONArray throws when data is missing or not an array. The catch then only
                // prints the trace, but the two URL fields may already have been updated by then.
                JSONArray array = jsonObject.getJSONArray("data");
                if (array.length() != 0) {
                    ArrayList<AppItem> apps = appLoader.parseApps(array);
                    showApps(apps);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a fresh ad request; onCreate calls it once, and the listener calls it again after each
     * close.
     */
    private void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * When no ad has finished loading, nothing is shown and the skip tap only navigates.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onSplashLoaded(ArrayList<AppItem> splashApps) {

        // Null or empty results become an empty list. startFlow calls size() on AppConfig.apps, so
        // it must never be null.
        if (splashApps != null && splashApps.size() > 0) {
            AppConfig.apps = splashApps;
        } else {
            AppConfig.apps = new ArrayList<>();
        }


        showApps(AppConfig.apps);
    }

    @Override
    public void onExitLoaded(ArrayList<AppItem> exitApps) {
        // Unlike the splash and tab callbacks, a null or empty result leaves the previous moreApps
        // untouched.
        if (exitApps != null && exitApps.size() > 0) {
            AppConfig.moreApps = exitApps;
        }
    }

    @Override
    public void onTabsLoaded(ArrayList<AppTab> tabs) {

        // Null or empty becomes an empty list, so startFlow's size check on tabs can run safely
        // and will request tabs again on its next call.
        if (tabs!=null && tabs.size() >0){
            AppConfig.tabs = tabs;
        }else {
            AppConfig.tabs = new ArrayList<>();

        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * When online, it starts registration if needed, shows any cached apps at once, then always
     * refetches splash data, but fetches exit apps and tabs only while their stored lists are
     * empty. For example, with 5 cached apps and 3 stored tabs, the grid shows the 5 immediately,
     * splash data is requested again and tabs are not refetched.
     */
    public void startFlow(){
        if (AppConfig.isOnline(this)) {
            sendTokenIfNeeded();
            if (AppConfig.apps.size() > 0)
                showApps(AppConfig.apps);

            loadPrimaryAppData();

            if (AppConfig.moreApps.size() <= 0) {
                loadSecondaryAppData();
            }

            if (AppConfig.tabs.size() <= 0) {
                loadTabsFromServer();
            }
        } else {
            loadSplashJson();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, since window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip);


        setupInterstitial(this);
        loadInterstitial();

        tabLoader = new TabLoader();
        appLoader = new SplashLoader();
        // The loaders and preference store must exist before startFlow or loadSplashJson use them.
        preferenceStore = AppPrefs.getInstance(this);
        initViews();


        skipButton = findViewById(R.id.btn_skip);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SkipActivity.this, SplashActivity.class);
                startActivity(intent);
                // The ad is shown after SplashActivity has been started; when no ad is loaded,
                // only the navigation happens.
                showInterstitial();
            }
        });

        AppConfig.appTitle = getResources().getString(R.string.app_name);

        // The dialog appears only until its OK button saves isPermission, and only for the four
        // manufacturer names matched below, compared case-insensitively. Other devices never see
        // the dialog and never set the flag.
        boolean b_isPermitted = AppConfig.getSavedBoolean(this, "isPermission");
        if (!b_isPermitted) {

            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                pkgName = "com.miui.securitycenter";
                activityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                showAutoStartDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                pkgName = "com.coloros.safecenter";
                activityName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                showAutoStartDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                pkgName = "com.vivo.permissionmanager";
                activityName = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                showAutoStartDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                pkgName = "com.huawei.systemmanager";
                activityName = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                showAutoStartDialog(this);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which creates a new receiver on each resume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinite rotations so the animators no longer update the views of a destroyed
        // activity.
        oa1.cancel();
        oa2.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Opens WebActivity with no extras. Being offline and a null privacyPolicyUrl both lead to the
     * same toast.
     */
    public void privacypolicy(View view) {
        // Both conditions must hold before WebActivity starts.
        if (AppConfig.isOnline(SkipActivity.this) && AppConfig.privacyPolicyUrl != null) {
            Intent i = new Intent(SkipActivity.this, WebActivity.class);
            startActivity(i);
        } else {
            Toast.makeText(SkipActivity.this,"No Internet Connection..", Toast.LENGTH_SHORT).show();

        }

    }
}
