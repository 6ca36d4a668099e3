package meltevio.app.dominmesikhemobilereparing.splashdata.gcm;

import android.content.Context;
import android.util.Log;

import com.a.a.a.k;
import com.a.a.a.l;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

public class TokenRegistrar {

    public interface RegistrationCallback
    {
        public void onRegistrationResult(boolean result);
    }

    RegistrationCallback callback;

    public void registerToken(final Context context, final String token)
    {
        try {
            m requestQueue = l.a(context);
            String url = meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig.serverUrl+"/GS/photo_tool_apps";
            // POST request
            k registerTokenRequest = new k(1, url, new n.b<String>() {
                @Override
                public void a(String response) {
                    try {
                        Log.e("token","  "+response);
                        if (response !=null)
                        {
                            JSONObject object = new JSONObject(response);
                            if (object !=null && object.getBoolean("status"))
                            {
                                meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig.saveBoolean(context, "token", true);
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
            }, new n.a() {
                @Override
                public void a(s error) {
                    callback = (RegistrationCallback) context;
                    callback.onRegistrationResult(false);
                }
            }){
                @Override
                protected Map<String, String> l() {
                    Map<String, String> params = new HashMap<>();
                    params.put("app_id", AppConfig.appId);
                    params.put("device_token", token);
                    return params;
                }
            };

            requestQueue.a(registerTokenRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callback = (RegistrationCallback) context;
            callback.onRegistrationResult(false);
        }
    }

}
