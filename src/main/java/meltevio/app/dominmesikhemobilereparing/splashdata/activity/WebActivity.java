/*
 * Opens a bare WebView as the whole screen and loads AppConfig.privacyPolicyUrl. The address is
 * read once, at creation, so it must be set before this activity starts.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

/**
 * Shows the privacy policy page, whose address SplashLoader keeps in AppConfig.privacyPolicyUrl.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AppConfig.privacyPolicyUrl);
    }
}
