// Stand-in for Volley's StringRequest (obfuscated name k): the com.mcxiaoke.volley request, whose
// form parameters come from l().
package com.a.a.a;

import com.a.a.n;
import com.a.a.s;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class k extends StringRequest {

    public k(int method, String url, final n.b<String> listener, final n.a errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new s(error)));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
