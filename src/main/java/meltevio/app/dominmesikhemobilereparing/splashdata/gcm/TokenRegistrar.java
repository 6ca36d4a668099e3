/*
 * Sends the device token and AppConfig.appId as form parameters in a Volley POST to the server's
 * photo_tool_apps path, then reports the outcome through RegistrationCallback. The context given
 * to registerToken must implement RegistrationCallback, because every outcome casts it; any other
 * context makes that cast throw ClassCastException. A reply whose "status" is true also saves the
 * "token" flag, which MyInstanceIDListenerService checks before registering again.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.gcm;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

public class TokenRegistrar {

    public interface RegistrationCallback
    {
        public void onRegistrationResult(boolean result);
    }

    /**
     * Filled from the context argument just before each report; it carries nothing useful between
     * calls.
     */
    RegistrationCallback callback;

    public void registerToken(final Context context, final String token)
    {
        try {
            // Each call creates a new request queue. Volley delivers the listener callbacks below
            // on the main thread.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            String url = AppConfig.serverUrl+"/GS/photo_tool_apps";
            // POST request
            StringRequest registerTokenRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("token","  "+response);
                        if (response !=null)
                        {
                            JSONObject object = new JSONObject(response);
                            // A reply without "status", or with a value that is not a boolean,
                            // throws and reaches the catch below, so it counts as failure just
                            // like false.
                            if (object !=null && object.getBoolean("status"))
                            {
                                AppConfig.saveBoolean(context, "token", true);
                                callback = (RegistrationCallback) context;
                                callback.onRegistrationResult(true);
                            }
                            else {
                                callback = (RegistrationCallback) context;
                                callback.onRegistrationResult(false);
                            }
                        }
                        else {
                            callback = (RegistrationCallback) context;
                            callback.onRegistrationResult(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        callback = (RegistrationCallback) context;
                        callback.onRegistrationResult(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback = (RegistrationCallback) context;
                    callback.onRegistrationResult(false);
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("app_id", AppConfig.appId);
                    params.put("device_token", token);
                    return params;
                }
            };

            requestQueue.add(registerTokenRequest);
        }
        catch (Exception e)
        {
            // Reached only if building or queuing the request throws; the failure is then reported
            // synchronously, before registerToken returns.
            e.printStackTrace();
            callback = (RegistrationCallback) context;
            callback.onRegistrationResult(false);
        }
    }

}
