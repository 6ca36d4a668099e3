/*
 * Checks how the app loads promo, exit and tab lists from the sample catalog served by AppHost,
 * and what it keeps in preferences and AppConfig. Each test launches SkipActivity and then sends
 * the connectivity broadcast itself, which starts the load. Answers arrive asynchronously, so
 * tests wait on the grid's adapter or on the AppConfig lists before asserting.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SkipActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reset by every call to start, so after a second start it points at the second activity's
     * grid.
     */
    private GridView grid;

    @Rule
    public final TestRule server = AppHost.sampleServer();

    /** Launches the promo screen and sends the connectivity broadcast, as Android does. */
    private SkipActivity start() {
        SkipActivity activity = AppHost.launch();
        grid = activity.findViewById(R.id.rvApplist);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return activity;
    }

    private String stored(String key) {
        return AppPrefs.getInstance(app).getString(key);
    }

    @Test
    public void promoAppsLoadOnline() throws Exception {
        start();
        // A set adapter marks that the promo answer has been handled; counts are read only after
        // that.
        AppHost.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getCount());
        assertEquals("Green Notes", ((AppItem) grid.getItemAtPosition(1)).getName());
        assertEquals("http://appserver.example/privacy.html", AppConfig.privacyPolicyUrl);
        assertEquals("http://appserver.example/more-apps", AppConfig.exitImageUrl);
        // The raw answer is also stored under splash1_json, with the same three entries, for use
        // when offline.
        assertEquals(3, new JSONObject(stored("splash1_json")).getJSONArray("data").length());
    }

    @Test
    public void exitAppsLoadOnline() throws Exception {
        start();
        AppHost.waitFor(() -> !AppConfig.moreApps.isEmpty());
        assertEquals("Green Notes", AppConfig.moreApps.get(0).getName());
        assertEquals(1, new JSONObject(stored("exit_json")).getJSONArray("data").length());
    }

    @Test
    public void tabsWithAppsLoadOnline() throws Exception {
        start();
        AppHost.waitFor(() -> !AppConfig.tabs.isEmpty());
        assertEquals("the tab without categories is left out", 2, AppConfig.tabs.size());
        assertEquals("Games", AppConfig.tabs.get(1).getName());
        assertEquals("the category without apps is left out", 1, AppConfig.tabs.get(1).getCategories().size());
        // tab_json keeps the raw tab answer, whose status field reads as the string true.
        assertEquals("true", new JSONObject(AppConfig.getSavedString(app, "tab_json")).getString("status"));
    }

    @Test
    public void offlineShowsTheStoredPromoApps() throws Exception {
        start();
        AppHost.waitFor(() -> grid.getAdapter() != null);
        // Emptying the in-memory list proves that the second start fills the grid from the stored
        // JSON, not from what the first load left in AppConfig.
        AppConfig.apps = new ArrayList<>();
        // A null active network is what the app reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        // Offline, the stored list is shown without any network wait, so one idle of the main
        // looper is enough.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getCount());
        assertEquals("Blue Clock", ((AppItem) grid.getItemAtPosition(2)).getName());
    }

    @Test
    public void unknownAppGetsEmptyListsAndNoTabs() throws Exception {
        AppConfig.appId = "UNKNOWN_APP";
        start();
        // Waits on both the grid and tab_json, because an unknown id gives empty answers that
        // leave nothing else to wait on.
        AppHost.waitFor(() -> grid.getAdapter() != null && !AppConfig.getSavedString(app, "tab_json").isEmpty());
        assertEquals(0, grid.getCount());
        assertEquals("false", new JSONObject(AppConfig.getSavedString(app, "tab_json")).getString("status"));
        assertTrue(AppConfig.tabs.isEmpty());
    }

    @Test
    public void emptyExitAnswerKeepsTheEarlierExitApps() {
        SkipActivity activity = AppHost.launch();
        ArrayList<AppItem> earlier = new ArrayList<>();
        earlier.add(new AppItem());
        AppConfig.moreApps = earlier;
        // Calls the callback directly, without the server. Both an empty list and null must leave
        // AppConfig.moreApps as the very same object.
        activity.onExitLoaded(new ArrayList<AppItem>());
        activity.onExitLoaded(null);
        assertSame(earlier, AppConfig.moreApps);
    }
}
