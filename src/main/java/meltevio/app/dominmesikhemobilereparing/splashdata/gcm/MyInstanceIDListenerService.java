/*
 * When the instance ID token is refreshed, starts RegistrationIntentService only if the "token"
 * flag saved through AppConfig is not true. TokenRegistrar sets that flag only after the server
 * confirms registration.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    private void startRegistrationIfNeeded()
    {
        if(!AppConfig.getSavedBoolean(this,"token"))
        {
            startService(new Intent(this,RegistrationIntentService.class));
        }
    }

    @Override
    public void onTokenRefresh() {
        startRegistrationIfNeeded();
    }
}
