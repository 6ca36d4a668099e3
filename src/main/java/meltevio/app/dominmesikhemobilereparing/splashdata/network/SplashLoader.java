/*
 * Fetches the app lists for a splash screen and an exit screen with Volley GETs to
 * AppConfig.serverUrl plus the given link path, "/" and AppConfig.appId. It hands the parsed
 * AppItem lists to the context, which must implement SplashListener. loadSplash caches the raw
 * reply under "splash1_json" and copies the privacy and exit-image links into static AppConfig
 * fields before parsing; loadExit caches under "exit_json". Every failure path reports null
 * instead of a list, so callers must treat null as nothing loaded.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppPrefs;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;

public class SplashLoader {

    /**
     * Filled from the context argument right before each report.
     */
    SplashListener listener;

    /**
     * Reset at the start of each load, so the asynchronous listeners write through the prefs of
     * the latest context.
     */
    private AppPrefs prefs;

    /**
     * Reads application_name, application_link and icon_link from each object, and an empty array
     * gives an empty list. A single missing key or non-object element makes the whole result null
     * rather than a partial list.
     */
    public ArrayList<AppItem> parseApps(JSONArray array)
    {
        ArrayList<AppItem> items = new ArrayList<>();
        try {
            for(int i = 0  ; i < array.length() ; i++)
            {
                AppItem item = new AppItem();
                item.setName(array.getJSONObject(i).getString("application_name"));
                item.setUrl(array.getJSONObject(i).getString("application_link"));
                item.setIcon(array.getJSONObject(i).getString("icon_link"));

                items.add(item);
            }
        }
        catch (Exception e){
            items = null;
        }
        return items;
    }

    public void loadSplash(final Context context , String linkPath)
    {
        prefs = AppPrefs.getInstance(context);

        try {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // For example, a path "/splash" with app id "42" requests serverUrl + "/splash/42".
            String url = AppConfig.serverUrl+linkPath+"/"+ AppConfig.appId;
            JsonObjectRequest loadingRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v splash",response.toString());
                                // The raw reply is stored before any field is read, so it is
                                // cached even when the keys below are missing.
                                prefs.putString("splash1_json", response.toString());

                                if (response != null)
                                {
                                   // Both keys are required, and getString throws when one is
                                   // missing. If privacy_link is present but ac_link is not, the
                                   // privacy URL is already updated, no list is parsed and the
                                   // listener gets null.
                                   AppConfig.privacyPolicyUrl = response.getString("privacy_link");
                                    AppConfig.exitImageUrl = response.getString("ac_link");
                                    Log.i("v", "onResponse: "+ AppConfig.privacyPolicyUrl);


                                    // getJSONArray throws rather than returning null when "data"
                                    // is absent or not an array, so that case also reaches the
                                    // catch and reports null.
                                    JSONArray array = response.getJSONArray("data");
                                    if(array != null)
                                    {
                                        listener = (SplashListener) context;
                                        // parseApps may itself return null for a malformed entry,
                                        // and the listener receives that null unchanged.
                                        listener.onSplashLoaded(parseApps(array));
                                    }
                                }
                                else {
                                    listener = (SplashListener) context;
                                    listener.onSplashLoaded(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (SplashListener) context;
                                listener.onSplashLoaded(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (SplashListener) context;
                    listener.onSplashLoaded(null);
                }
            });

            requestQueue.add(loadingRequest);
        }
        catch (Exception e)
        {
            // Reached only if creating the queue or the request throws; the listener is then
            // called synchronously, before loadSplash returns.
            e.printStackTrace();
            listener = (SplashListener) context;
            listener.onSplashLoaded(null);
        }
    }


    /**
     * Follows loadSplash for the exit list, but caches the reply under "exit_json" only after the
     * null check and changes no AppConfig fields.
     */
    public void loadExit(final Context context , String linkPath)
    {
        prefs = AppPrefs.getInstance(context);

        try {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            String url = AppConfig.serverUrl+linkPath+"/"+AppConfig.appId;
            JsonObjectRequest loadingRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v exit",response.toString());
                                if (response != null)
                                {
                                    prefs.putString("exit_json", response.toString());

                                    JSONArray array = response.getJSONArray("data");
                                    if(array != null)
                                    {
                                        listener = (SplashListener) context;
                                        listener.onExitLoaded(parseApps(array));
                                    }
                                }
                                else {
                                    listener = (SplashListener) context;
                                    listener.onExitLoaded(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (SplashListener) context;
                                listener.onExitLoaded(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (SplashListener) context;
                    listener.onExitLoaded(null);
                }
            });

            requestQueue.add(loadingRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listener = (SplashListener) context;
            listener.onExitLoaded(null);
        }
    }


    public interface SplashListener
    {
        void onSplashLoaded(ArrayList<AppItem> splashItems);
        void onExitLoaded(ArrayList<AppItem> exitItems);
    }
}
