// Stand-in for Volley's toolbox Volley class (obfuscated name l): makes a com.mcxiaoke.volley queue.
package com.a.a.a;

import android.content.Context;

import com.a.a.m;
import com.android.volley.toolbox.Volley;

public class l {

    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }
}
