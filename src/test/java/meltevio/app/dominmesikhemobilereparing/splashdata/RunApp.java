/*
 * Runs the whole app once and reports what it shows instead of asserting. It starts the server on
 * a catalog, launches SkipActivity, and waits for the promo list, the tab answer and token
 * registration. It then prints the promo apps, opens the tabs screen, prints each tab's apps and
 * saves screenshots. The server is stopped in the finally block even when a wait times out. With
 * -Dpush, the same message path as PushTest is driven and each notification is printed.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SkipActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SplashActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.gcm.MyGcmListenerService;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

/**
 * The start command (see README): runs the app in Robolectric against the server stand-in and the
 * catalog given by -Dcatalog (the sample when none is given), prints what each screen shows and
 * writes target/skip.png and target/splash.png; with -Dpush, delivers that push message too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Without -Dcatalog the sample is used. With -Dcatalog=stubs/other/catalog.json and no
        // -Dimages, images default to stubs/other/images.
        File catalog = new File(System.getProperty("catalog", "stubs/sample/catalog.json"));
        File images = new File(System.getProperty("images", new File(catalog.getParentFile(), "images").getPath()));
        // startServer calls reset first, so AppConfig starts empty.
        AppHost.startServer(catalog, images);
        Application app = RuntimeEnvironment.getApplication();
        try {
            SkipActivity skip = AppHost.launch();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            GridView grid = skip.findViewById(R.id.rvApplist);
            // The grid adapter marks the promo answer, and a non-empty tab_json marks the tab
            // answer.
            AppHost.waitFor(() -> grid.getAdapter() != null && !AppConfig.getSavedString(app, "tab_json").isEmpty());
            // The registration service was only queued by the broadcast; it runs here.
            AppHost.runStartedServices();
            // The two flags are awaited in turn, each with its own 15 s limit, so a timeout shows
            // which flag never arrived.
            AppHost.waitFor(() -> AppConfig.getSavedBoolean(app, "token"));
            AppHost.waitFor(() -> AppConfig.getSavedBoolean(app, "sentTokenToServer"));
            System.out.println("promo screen, " + grid.getCount() + " apps:");
            for (int i = 0; i < grid.getCount(); i++) {
                AppItem item = (AppItem) grid.getItemAtPosition(i);
                System.out.println("  " + item.getName() + "  " + item.getUrl());
            }
            System.out.println("privacy link: " + AppConfig.privacyPolicyUrl + "; exit apps: " + AppConfig.moreApps.size());
            screenshot(skip, "skip");

            skip.findViewById(R.id.btn_skip).performClick();
            // The Intent started by the skip button is replayed into a new SplashActivity, because
            // Robolectric records started activities without creating them.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(skip).getNextStartedActivity()).setup().get();
            LinearLayout strip = splash.findViewById(R.id.tabStrip);
            // Tabs are clicked from last to first, so the first tab ends up selected in the
            // screenshot.
            for (int t = strip.getChildCount() - 1; t >= 0; t--) {
                strip.getChildAt(t).performClick();
                // Runs the fragment transaction committed by showTab, so the new list exists
                // before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                GridView list = splash.findViewById(R.id.rvAppList);
                StringBuilder names = new StringBuilder();
                // The list may be absent or may have no adapter yet; then the tab prints no names
                // and 0 columns.
                for (int i = 0; list != null && list.getAdapter() != null && i < list.getCount(); i++) {
                    names.append(i > 0 ? ", " : "").append(((AppItem) list.getItemAtPosition(i)).getName());
                }
                System.out.println("tab " + ((TextView) strip.getChildAt(t)).getText() + " ("
                        + (list == null ? 0 : list.getNumColumns()) + " columns): " + names);
            }
            screenshot(splash, "splash");

            if (System.getProperty("push") != null) {
                push(app, new String(Files.readAllBytes(new File(System.getProperty("push")).toPath()), "UTF-8"));
            }
        } finally {
            AppHost.stopServer();
        }
    }

    private static void push(Context app, String apps) throws Exception {
        Intent message = new Intent(app, MyGcmListenerService.class).putExtra("from", "/topics/global").putExtra("apps", apps);
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The apps text is a JSON array, and its length is the number of notifications to wait
        // for, one per app.
        int count = new JSONArray(apps).length();
        AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().size() >= count);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            View view = n.contentView.apply(app, null);
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + ((TextView) view.findViewById(R.id.txtAppName)).getText()
                    + " | " + ((TextView) view.findViewById(R.id.txtAppDescription)).getText()
                    + " | banner " + (view.findViewById(R.id.ivAppImage).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                    + " | opens " + shadowOf(n.contentIntent).getSavedIntent().getData());
        }
    }

    /** Lets the images arrive, then draws the activity's window into target/NAME.png. */
    private static void screenshot(Activity activity, String name) throws Exception {
        // Runs the main looper for 1.5 s of real time so that Picasso's images can arrive before
        // drawing.
        AppHost.runFor(1500);
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out window; ARGB_8888 keeps full color and alpha for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }
}
