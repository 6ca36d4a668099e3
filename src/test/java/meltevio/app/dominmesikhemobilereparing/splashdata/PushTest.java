/*
 * Covers push delivery and token registration. A GCM message whose apps extra holds a JSON list
 * becomes one notification per app. An instance-id refresh starts RegistrationIntentService unless
 * a token flag is stored, and registration posts the app id and token to the server and subscribes
 * to /topics/global. Services are run by hand through Robolectric's service controller, and tests
 * wait on notifications, saved flags or recorded tokens because the work finishes on background
 * threads.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.gcm.MyGcmListenerService;
import meltevio.app.dominmesikhemobilereparing.splashdata.gcm.MyInstanceIDListenerService;
import meltevio.app.dominmesikhemobilereparing.splashdata.gcm.RegistrationIntentService;
import meltevio.app.dominmesikhemobilereparing.splashdata.gcm.TokenRegistrar;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Rule
    public final TestRule server = AppHost.sampleServer();

    @Test
    public void eachPushedAppBecomesANotification() throws Exception {
        // push.json holds the apps array as text, and it goes into the apps extra exactly as a
        // message would carry it.
        String apps = new String(Files.readAllBytes(new File("stubs/sample/push.json").toPath()), "UTF-8");
        Intent message = new Intent(app, MyGcmListenerService.class).putExtra("from", "/topics/global").putExtra("apps", apps);
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        // The sample yields two notifications, one per app; the wait also covers fetching their
        // banners from the server.
        AppHost.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 2);

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        Notification first = posted.get(0);
        assertEquals(app.getString(R.string.app_name), first.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_bell_1, first.getSmallIcon().getResId());
        // Inflates the notification's RemoteViews into a real view so its text and visibility can
        // be read.
        View view = first.contentView.apply(app, null);
        assertEquals("Red Camera", ((TextView) view.findViewById(R.id.txtAppName)).getText());
        assertEquals("New filters are out", ((TextView) view.findViewById(R.id.txtAppDescription)).getText());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivAppImage).getVisibility());
        // A tap on the notification opens the app's store link through its PendingIntent.
        assertEquals("market://details?id=example.red.camera", shadowOf(first.contentIntent).getSavedIntent().getDataString());

        View second = posted.get(1).contentView.apply(app, null);
        assertEquals("a banner that can't be downloaded is hidden", View.GONE, second.findViewById(R.id.ivAppImage).getVisibility());
    }

    @Test
    public void aMessageWithoutAppsPostsNothing() {
        MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();
        // Called directly, first with no apps extra and then with an empty one; neither may post
        // anything or throw.
        service.onMessageReceived("/topics/global", new Bundle());
        Bundle empty = new Bundle();
        empty.putString("apps", "");
        service.onMessageReceived("/topics/global", empty);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void startRegistersTheTokenOnce() throws Exception {
        AppHost.launch();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Registration arrives as a queued service start. peek leaves the intent in the queue for
        // runStartedServices to run.
        AppHost.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
        // sentTokenToServer marks that sending has finished and token marks that the server
        // accepted the token, as aRefusedTokenIsNotStored shows by getting the first without the
        // second.
        AppHost.waitFor(() -> AppConfig.getSavedBoolean(app, "token") && AppConfig.getSavedBoolean(app, "sentTokenToServer"));
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        // The server records each registration as the app id, a space and the token; YOUR_APP_ID
        // is what reset puts in AppConfig.appId.
        assertEquals("YOUR_APP_ID " + token, AppHost.server.tokens.get(0));
        assertTrue(GcmPubSub.topics.contains("/topics/global"));

        // A second launch and broadcast, with both flags now stored, must not start the
        // registration service again.
        AppHost.launch();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not sent again", shadowOf(app).getNextStartedService());
    }

    @Test
    public void aRefusedTokenIsNotStored() throws Exception {
        // The server refuses a registration that carries an empty app id.
        AppConfig.appId = "";
        Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class)).create().startCommand(0, 1);
        AppHost.waitFor(() -> AppConfig.getSavedBoolean(app, "sentTokenToServer"));
        // Waits another second so that a late store of the token flag, or a late recorded token,
        // would still be caught.
        AppHost.runFor(1000);
        assertFalse(AppConfig.getSavedBoolean(app, "token"));
        assertTrue(AppHost.server.tokens.isEmpty());
    }

    /** The caller learns of a refusal: the server answers {"status":false}. */
    @Test
    public void aRefusedTokenIsReportedAsFailed() throws Exception {
        AppConfig.appId = "";
        final List<Boolean> results = new ArrayList<>();
        // One object serves as both the Context passed to registerToken and the callback that
        // receives the result.
        class Caller extends ContextWrapper implements TokenRegistrar.RegistrationCallback {
            Caller() {
                super(app);
            }

            @Override
            public void onRegistrationResult(boolean result) {
                results.add(result);
            }
        }
        new TokenRegistrar().registerToken(new Caller(), "a-token");
        AppHost.waitFor(() -> !results.isEmpty());
        assertEquals(false, results.get(0));
    }

    @Test
    public void tokenRefreshRegistersUnlessATokenIsStored() {
        // With no token flag saved, a refresh queues RegistrationIntentService.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Once the token flag is set, a refresh starts nothing.
        AppConfig.saveBoolean(app, "token", true);
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
