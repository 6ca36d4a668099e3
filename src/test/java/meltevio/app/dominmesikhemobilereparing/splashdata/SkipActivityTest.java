/*
 * Checks SkipActivity without the server: the full-screen promo layout, what tapping an app or the
 * privacy link does online and offline, the skip button and the one-time auto-start dialog on one
 * maker's devices. Apps are fed by calling onSplashLoaded directly, and network state is switched
 * through the shadow ConnectivityManager, so no test waits on loading. setUp resets AppConfig
 * because its static lists survive between tests.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SkipActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SplashActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.WebActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * A null active network is what the activity reads as having no connection.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Feeds one app straight into onSplashLoaded, as a loaded answer would, and returns the grid
     * that it fills.
     */
    private static GridView gridWithOneApp(SkipActivity activity) {
        AppItem app = new AppItem();
        app.setName("Red Camera");
        app.setUrl("market://details?id=example.red.camera");
        ArrayList<AppItem> apps = new ArrayList<>();
        apps.add(app);
        activity.onSplashLoaded(apps);
        return activity.findViewById(R.id.rvApplist);
    }

    @Test
    public void promoScreenOpensFullScreen() {
        SkipActivity activity = AppHost.launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(activity.findViewById(R.id.img1));
        assertNotNull(activity.findViewById(R.id.img2));
        assertNotNull(activity.findViewById(R.id.rvApplist));
        // Launching copies the app's name into AppConfig.appTitle.
        assertEquals(activity.getString(R.string.app_name), AppConfig.appTitle);
        assertNull("no auto-start dialog on other devices", ShadowDialog.getLatestDialog());
        // Back on the promo screen must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingAnAppOpensItsLink() {
        SkipActivity activity = AppHost.launch();
        GridView grid = gridWithOneApp(activity);
        // Builds the row for position 0 through the adapter to read the name it shows.
        assertEquals("Red Camera", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtAppName)).getText());
        // With a null view, performItemClick still reaches the grid's item click listener for
        // position 0.
        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=example.red.camera", opened.getDataString());
    }

    @Test
    public void tappingAnAppWithoutNetworkOrStoreOnlyToasts() {
        SkipActivity activity = AppHost.launch();
        GridView grid = gridWithOneApp(activity);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
        // a device without a store, and the activity answers that with the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Offline, the same tap shows a different toast and opens nothing.
        goOffline();
        grid.performItemClick(null, 0, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipStartsTheTabsScreen() {
        SkipActivity activity = AppHost.launch();
        activity.findViewById(R.id.btn_skip).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyShowsThePrivacyLink() {
        // Set before launch, because WebActivity reads the address when it is created.
        AppConfig.privacyPolicyUrl = "http://appserver.example/privacy.html";
        SkipActivity activity = AppHost.launch();
        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // The started Intent is replayed into WebActivity, whose only content view is the WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://appserver.example/privacy.html", shadowOf(view).getLastLoadedUrl());

        // Offline, the privacy link shows a toast and starts nothing.
        goOffline();
        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void autoStartDialogOpensTheVendorScreenOnce() {
        // This maker name, together with the vendor activity registered below, is what makes the
        // activity offer the auto-start dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName vendor = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registers the vendor's auto-start screen so that the intent to it resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(vendor);
        SkipActivity activity = AppHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String description = ((TextView) dialog.findViewById(R.id.txtDescription2)).getText().toString();
        assertTrue(description.contains(activity.getString(R.string.app_name)));
        dialog.findViewById(R.id.txtOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(vendor, shadowOf(activity).getNextStartedActivity().getComponent());
        // Confirming stores the isPermission flag, which keeps the dialog from showing again.
        assertTrue(AppConfig.getSavedBoolean(activity, "isPermission"));

        // A second launch leaves the latest dialog unchanged, which proves that no new one was
        // shown.
        AppHost.launch();
        assertEquals("asked once", dialog, ShadowDialog.getLatestDialog());
    }
}
