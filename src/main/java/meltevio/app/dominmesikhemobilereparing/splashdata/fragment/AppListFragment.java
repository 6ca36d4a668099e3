/*
 * Shows every app of one tab in a RecyclerView. onCreateView reads the parcelled AppTab from the
 * fragment arguments and builds both a three-column grid manager and a linear manager. It then
 * joins the apps of all categories in category order and calls setupRecyclerView, which picks one
 * manager from the first category's orientation and attaches an AppAdapter. A tab whose category
 * list is null or empty leaves the list without an adapter or a layout manager.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.adapter.AppAdapter;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppTab;

public class AppListFragment extends Fragment {

    private AppAdapter adapter;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private int tabPosition;
    AppTab tab;
    private ArrayList<AppItem> apps;
    private String layoutType;

    public AppListFragment() {
    }

    /**
     * Needs apps, layoutType and both layout managers set first, so it is called only at the end
     * of onCreateView. The adapter receives the same layoutType string that chooses the manager
     * here.
     */
    private void setupRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new AppAdapter(getActivity(), apps, layoutType);
        // "1" shows a vertical list, anything else a three-column grid
        if ("1".equals(layoutType)) {
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);

        //Get tab and its position
        Bundle args = getArguments();
        // The tab comes from the arguments under "ItemTabObject" and is used below without a null
        // test, so callers must always supply both the arguments and the tab.
        tab = args.getParcelable("ItemTabObject");
        tabPosition = args.getInt("TabPosition", -1);

        recyclerView = rootView.findViewById(R.id.rvAppList);

        //setup the grid layout
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);

        //setup the linear layout
        linearLayoutManager = new LinearLayoutManager(getActivity());

        //Collect the apps of all categories
        apps = new ArrayList<>();
        if (tab.getCategories() != null && tab.getCategories().size() > 0) {
            // The first category's orientation decides the layout for the whole tab. Orientations
            // of later categories are ignored.
            layoutType = tab.getCategories().get(0).getOrientation();
            for (int i = 0; i < tab.getCategories().size(); i++) {
                // Categories with a null or empty app list are skipped, so categories holding 2, 0
                // and 3 apps give one list of 5 apps in that order.
                if (tab.getCategories().get(i).getApps() != null &&
                        tab.getCategories().get(i).getApps().size() > 0) {
                    apps.addAll(tab.getCategories().get(i).getApps());
                }
            }
            setupRecyclerView();
        }

        return rootView;
    }


}
