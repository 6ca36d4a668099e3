/*
 * Binds a list of AppItem to item_app rows, each showing the app's name and, when it has a
 * non-empty icon address, its icon fetched by Picasso. Row views are reused through convertView,
 * and an item's position serves as its id.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;

/**
 * Shows each app's name and icon, for the promo grid and for a tab's app list.
 */
public class AppAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held as given; the adapter makes no copy of it.
     */
    private ArrayList<AppItem> apps;

    public AppAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * The layout type needs no other item view: the list's layout manager makes one column of it
     * or three.
     */
    public AppAdapter(Context context, ArrayList<AppItem> apps, String layoutType) {
        this(context, apps);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. The false leaves attaching
        // the row to the list itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        AppItem app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.txtAppName)).setText(app.getName());
        ImageView icon = convertView.findViewById(R.id.ivAppIcon);
        // Only a non-empty icon address is handed to Picasso, which loads it into the row's
        // ImageView asynchronously.
        if (app.getIcon() != null && !app.getIcon().equals("")) {
            Picasso.with(context).load(app.getIcon()).into(icon);
        }
        return convertView;
    }
}
