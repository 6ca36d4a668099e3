/*
 * Robolectric tests that load the sample catalog's tabs into the static AppConfig.tabs, build
 * SplashActivity and drain the main looper. They then check the tab strip, how many columns the
 * app list gets from a category's orientation, which apps it shows, and that the banner loads and
 * opens its store page. The rule from AppHost.sampleServer() wraps each test.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SplashActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.network.TabLoader;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestRule server = AppHost.sampleServer();

    private SplashActivity activity;

    /** The sample catalog's tabs, as TabLoader keeps them: "Tools" (a list) and "Games" (columns). */
    @Before
    public void setUp() throws Exception {
        JSONObject catalog = new JSONObject(new String(Files.readAllBytes(new File("stubs/sample/catalog.json").toPath()), "UTF-8"));
        // AppConfig.tabs is static, so it must be set before the activity is built; setUp refills
        // it for every test, so the orientation cleared in one test does not reach the others.
        AppConfig.tabs = new TabLoader().parseTabs(catalog.getJSONObject("YOUR_APP_ID").getJSONArray("tabs"));
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the work posted to the main thread during setup, so the views are filled before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirAppsAndSwitch() {
        LinearLayout strip = activity.findViewById(R.id.tabStrip);
        assertEquals(2, strip.getChildCount());
        assertEquals("Tools", ((TextView) strip.getChildAt(0)).getText());
        GridView list = activity.findViewById(R.id.rvAppList);
        assertEquals("orientation 1 is a list", 1, list.getNumColumns());
        assertEquals(2, list.getCount());
        assertEquals("Blue Clock", ((AppItem) list.getItemAtPosition(1)).getName());

        // Clicking the second tab (Games) and idling lets the switch finish before the list is
        // read again.
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.rvAppList);
        assertEquals("other orientations are three columns", 3, list.getNumColumns());
        assertEquals("Green Notes", ((AppItem) list.getItemAtPosition(0)).getName());
    }

    @Test
    public void aFirstCategoryWithoutOrientationShowsColumns() {
        // Clearing the orientation of the first tab's first category and building a fresh activity
        // shows that null, like any value other than 1, gives three columns.
        AppConfig.tabs.get(0).getCategories().get(0).setOrientation(null);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridView) activity.findViewById(R.id.rvAppList)).getNumColumns());
    }

    @Test
    public void bannerLoadsAndOpensItsStorePage() throws Exception {
        ImageView banner = activity.findViewById(R.id.ivGalleryImage);
        // The image arrives asynchronously, so the test waits until a drawable is set before
        // clicking.
        AppHost.waitFor(() -> banner.getDrawable() != null);
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://play.google.com/store/apps/details?id=example.red.camera", opened.getDataString());
    }
}
