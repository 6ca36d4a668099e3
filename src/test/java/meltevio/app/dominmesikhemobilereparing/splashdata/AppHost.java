/*
 * Test helpers shared by the Robolectric tests. reset puts AppConfig's static state back,
 * startServer and stopServer run an AppServer and route the JVM's plain HTTP through it by proxy
 * properties, and launch, waitFor, runFor and runStartedServices drive the app. AppConfig is
 * static and outlives a test, so every server start calls reset first.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SkipActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

/**
 * The host's part that Android does and Robolectric leaves to its caller: the app's server
 * stand-in behind the JVM's proxy, started services run, and waits on the main looper.
 */
public class AppHost {
    /**
     * Static so that tests can read what the server recorded, such as tokens; set by startServer
     * and used by stopServer.
     */
    public static AppServer server;

    /** Empties the app's process-wide lists, as at a new start of its process. */
    public static void reset() {
        AppConfig.apps = new ArrayList<>();
        AppConfig.moreApps = new ArrayList<>();
        AppConfig.tabs = new ArrayList<>();
        AppConfig.appId = "YOUR_APP_ID";
        AppConfig.privacyPolicyUrl = "";
    }

    /** Starts the server stand-in on a catalog and its images, and points the code's URLs at it. */
    public static AppServer startServer(File catalog, File images) throws Exception {
        reset();
        server = new AppServer(catalog, images);
        // http.proxyHost and http.proxyPort affect plain http URLs opened through the JDK, so the
        // app's own addresses reach the local server unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        return server;
    }

    public static void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The server stand-in on the sample catalog, around each test. */
    public static TestRule sampleServer() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                startServer(new File("stubs/sample/catalog.json"), new File("stubs/sample/images"));
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    /** Launches the app as the launcher does. */
    public static SkipActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("meltevio.app.dominmesikhemobilereparing");
        return Robolectric.buildActivity(SkipActivity.class, launcher).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Counts real wall-clock time, so the 15000 ms limit covers looper runs and sleeps alike.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs 50 ms of main-looper time, covering posted callbacks and timers. It
            // then sleeps 20 ms of real time so background threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time, for answers that leave nothing to wait on. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Used as a pause: the condition turns true once the time has passed. runFor(1500) waits
        // 1.5 s, while anything over 15000 ms would hit waitFor's limit and fail.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Starts the services that the app asked to start, as Android would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Drains Robolectric's queue of started-service intents, so a service started by another
        // service during this loop is run too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> service = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            // Runs onCreate, then onStartCommand with flags 0 and startId 1, as for a first start.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }
}
