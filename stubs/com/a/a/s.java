// Stand-in for Volley's VolleyError (obfuscated name s): wraps the error of the real Volley.
package com.a.a;

import com.android.volley.VolleyError;

public class s extends Exception {

    public s(VolleyError cause) {
        super(cause.getMessage(), cause);
    }
}
