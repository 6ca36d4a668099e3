/*
 * Runs on IntentService's worker thread: gets a GCM token for the app's sender id, passes it to
 * TokenRegistrar for the server POST, and subscribes it to every topic in TOPICS. It then records
 * the outcome under "sentTokenToServer" in preferences named after the app. TokenRegistrar reports
 * back later through onRegistrationResult, which stops the service.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import meltevio.app.dominmesikhemobilereparing.R;

public class RegistrationIntentService extends IntentService implements TokenRegistrar.RegistrationCallback {

    /**
     * Each name becomes a "/topics/<name>" subscription, so "global" subscribes to
     * "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    private void sendTokenToServer(String token)
    {
        //Callin the Token Registration Service to Register This Token
        new TokenRegistrar().registerToken(this,token);
    }

    private void subscribeToTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);

            //Getting The Device Token
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            //Sending the Device Token to Internal server
            sendTokenToServer(token);

            //Subscribing to Expected Topics
            subscribeToTopics(token);

            // Set true once getToken, queuing the request and subscribing have all returned
            // without throwing. The server's reply arrives later through the callback and does not
            // change this flag.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }

    @Override
    public void onRegistrationResult(boolean result) {
        // TokenRegistrar calls this for success and failure alike, so the service stops either
        // way.
        stopSelf();
    }
}
