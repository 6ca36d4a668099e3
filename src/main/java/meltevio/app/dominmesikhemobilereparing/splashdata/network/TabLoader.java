/*
 * Downloads the catalog as tabs of categories of apps and passes it as AppTab objects to the
 * context, which must implement TabCallback. loadTabs GETs a fixed catalog address followed by
 * AppConfig.appId and stores the raw reply through AppConfig under "tab_json". When "status" reads
 * "true", it runs parseTabs, which calls parseCategories per tab, which in turn calls parseApps
 * per category. Empty levels are pruned from the bottom up, and a parse exception at any level
 * makes that level's result null.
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
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppCategory;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppTab;

public class TabLoader {



    public interface TabCallback
    {
        public void onTabsLoaded(ArrayList<AppTab> tabs);
    }
    /**
     * Filled from the context argument just before each report.
     */
    TabCallback callback;



    /**
     * Same per-entry keys and rules as SplashLoader.parseApps: all three keys are required, and
     * any failure returns null.
     */
    public ArrayList<AppItem> parseApps(JSONArray array)
    {
        ArrayList<AppItem> items = new ArrayList<>();
        try
        {
            for(int i=0;i<array.length();i++)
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

    public void loadTabs(final Context context)
    {

        try
        {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // The host here is fixed rather than taken from AppConfig.serverUrl; only the app id
            // changes.
            String url = "http://catalog.example/exit/exit/"+ AppConfig.appId;
            JsonObjectRequest loadingRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v tab",""+response.toString());
                                // Stored before the status check, so a failed reply also
                                // overwrites the cached catalog.
                                AppConfig.saveString(context,"tab_json",response.toString());

                                // Any "status" other than "true" reports null, and a missing
                                // "status" key throws into the catch with the same result.
                                if (response !=null && response.getString("status") !=null && response.getString("status").equals("true"))
                                {
                                    JSONArray array = response.getJSONArray("data");
                                    if(array != null)
                                    {
                                        callback = (TabCallback) context;
                                        // parseTabs may return null, or an empty list when every
                                        // tab was pruned; both reach the callback unchanged.
                                        callback.onTabsLoaded(parseTabs(array));
                                    }
                                }
                                else {
                                    callback = (TabCallback) context;
                                    callback.onTabsLoaded(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback = (TabCallback) context;
                                callback.onTabsLoaded(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    callback = (TabCallback) context;
                    callback.onTabsLoaded(null);
                }
            });

            requestQueue.add(loadingRequest);
        }
        catch (Exception e)
        {
            // Reached only if building or queuing the request throws; the callback then runs
            // synchronously, before loadTabs returns.
            e.printStackTrace();
            callback = (TabCallback) context;
            callback.onTabsLoaded(null);
        }
    }

    /**
     * Keeps only categories whose "app_data" parses to a non-empty list. For example, three
     * categories where one has app_data null and one has an empty array give a one-element list. A
     * missing tab_id, tabcategory_id, tabcategory_name or orientation key makes the whole result
     * null.
     */
    public ArrayList<AppCategory> parseCategories(JSONArray array)
    {
        ArrayList<AppCategory> items =  new ArrayList<>();
        try {
            for (int i=0 ; i <array.length() ; i++)
            {
                AppCategory item = new AppCategory();
                item.setTabId(array.getJSONObject(i).getString("tab_id"));
                item.setCategoryId(array.getJSONObject(i).getString("tabcategory_id"));
                item.setName(array.getJSONObject(i).getString("tabcategory_name"));
                item.setOrientation(array.getJSONObject(i).getString("orientation"));

                // only categories that contain at least one app are kept
                if (array.getJSONObject(i).get("app_data") != null && !array.getJSONObject(i).get("app_data").toString().equals("null") && !array.getJSONObject(i).get("app_data").toString().equals(""))
                {
                    // getJSONArray throws when app_data is a non-empty value that is not an array,
                    // and that nulls the entire category list rather than skipping one entry.
                    ArrayList<AppItem> arrayListApp = parseApps(array.getJSONObject(i).getJSONArray("app_data"));
                    // parseApps returns null for any malformed app, so one bad app drops its whole
                    // category without an error.
                    if (arrayListApp != null && arrayListApp.size() > 0)
                    {
                        item.setApps(arrayListApp);
                        items.add(item);
                    }
                }
            }
        }
        catch (Exception e)
        {
            items = null;
        }
        return items;
    }

    /**
     * Reads six required tab keys and keeps a tab only when its categories parse to a non-empty
     * list. Because parseCategories returns null on any error, one bad category hides its whole
     * tab, while a missing tab key makes the entire result null. For example, a tab whose two
     * categories both lack apps is left out.
     */
    public ArrayList<AppTab> parseTabs(JSONArray array)
    {
        ArrayList<AppTab> items = new ArrayList<>();
        try {
            for(int i=0;i<array.length();i++)
            {
                AppTab item = new AppTab();
                item.setTabId(array.getJSONObject(i).getString("tab_id"));
                item.setName(array.getJSONObject(i).getString("tab_name"));
                item.setStatus(array.getJSONObject(i).getString("status"));
                item.setBannerPackage(array.getJSONObject(i).getString("banner_package"));
                item.setBannerAppName(array.getJSONObject(i).getString("banner_app_name"));
                item.setBannerImage(array.getJSONObject(i).getString("banner_image"));

                // only tabs that contain at least one category are kept
                if (array.getJSONObject(i).get("categories") !=null && !array.getJSONObject(i).get("categories").toString().equals("null") && !array.getJSONObject(i).get("categories").toString().equals(""))
                {
                    // A tab with no "categories" key makes get() in the check above throw, which
                    // nulls the whole tab list rather than skipping that tab.
                    ArrayList<AppCategory> categories = parseCategories(array.getJSONObject(i).getJSONArray("categories"));
                    if (categories !=null && categories.size() > 0)
                    {
                        item.setCategories(categories);
                        items.add(item);
                    }
                }
            }
        }
        catch (Exception e)
        {
            items = null;
        }
        return items;
    }


}
