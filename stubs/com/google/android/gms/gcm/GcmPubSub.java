// Plain stand-in for the push service's topic subscriptions: it records them in this process.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public class GcmPubSub {
    public static final Set<String> topics = new LinkedHashSet<>();

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    public void subscribe(String token, String topic, Bundle extras) {
        // The real subscribe contacts the push service and can throw IOException.
        topics.add(topic);
    }
}
