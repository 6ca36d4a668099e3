/*
 * Ignores the intent's contents: any broadcast that reaches this receiver, whatever filter it was
 * registered with, calls startFlow on the activity given at construction.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SkipActivity;

/**
 * Restarts the promo flow of the SkipActivity on each connectivity broadcast.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private SkipActivity activity;

    public NetworkChangeReceiver(SkipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.startFlow();
    }
}
