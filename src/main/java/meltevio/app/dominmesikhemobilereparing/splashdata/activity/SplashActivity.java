/*
 * Builds a strip of tappable labels from AppConfig.tabs in onCreate and, on a tap, restyles every
 * label and swaps the chosen tab's banner and app list into their containers in one fragment
 * transaction. Labels and tabs are matched purely by index. The strip's children must therefore
 * stay in the same order as AppConfig.tabs, and the list must not change while the screen is up.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.fragment.AppListFragment;
import meltevio.app.dominmesikhemobilereparing.splashdata.fragment.BannerFragment;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppTab;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

/**
 * Shows the tabs of AppConfig.tabs, from AppConfig.defaultTab: each tab's banner over its apps.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * showTab casts every child to TextView, so only labels may be added here.
     */
    private LinearLayout tabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tabStrip = findViewById(R.id.tabStrip);

        for (int i = 0; i < AppConfig.tabs.size(); i++) {
            // Each listener needs its own final copy of the index, because the loop variable can't
            // be captured.
            final int position = i;
            TextView label = new TextView(this);
            label.setText(AppConfig.tabs.get(i).getName());
            label.setPadding(32, 24, 32, 24);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
            tabStrip.addView(label);
        }

        // With no tabs, or with a default index past the end, nothing is shown and both containers
        // stay empty.
        if (AppConfig.defaultTab < AppConfig.tabs.size()) {
            showTab(AppConfig.defaultTab);
        }
    }

    private void showTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView label = (TextView) tabStrip.getChildAt(i);
            // Selection, background and text color all follow i == position, so exactly one label
            // looks chosen.
            label.setSelected(i == position);
            label.setBackgroundResource(i == position ? R.color.tab_selected : R.color.tab_normal);
            label.setTextColor(getResources().getColor(i == position ? R.color.background : R.color.text));
        }

        AppTab tab = AppConfig.tabs.get(position);
        Bundle args = new Bundle();
        args.putParcelable("ItemTabObject", tab);
        args.putInt("TabPosition", position);
        AppListFragment appListFragment = new AppListFragment();
        appListFragment.setArguments(args);

        getFragmentManager().beginTransaction()
                .replace(R.id.bannerContainer, BannerFragment.newInstance(tab.getBannerImage(), tab.getBannerPackage()))
                .replace(R.id.appListContainer, appListFragment)
                .commit();
    }
}
