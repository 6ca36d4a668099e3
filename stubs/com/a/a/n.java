// Stand-in for Volley's Response (obfuscated name n): its listener interfaces.
package com.a.a;

public class n {

    /** Error listener. */
    public interface a {
        void a(s error);
    }

    /** Response listener. */
    public interface b<T> {
        void a(T response);
    }
}
