package meltevio.app.dominmesikhemobilereparing.splashdata.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A group of apps. Title, link and icon are parcelled but have no getters here.
 */
public class AppCategory implements Parcelable {

    private String title;
    private String link;
    private String icon;
    private String subtitle;
    private ArrayList<AppItem> apps;

    /**
     * AppListFragment uses the first category's subtitle as its layout type, with "1" meaning a
     * vertical list.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setApps(ArrayList<AppItem> apps) {
        this.apps = apps;
    }

    public ArrayList<AppItem> getApps() {
        return apps;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(icon);
        dest.writeString(subtitle);
        // A null list is written as such, and createTypedArrayList then returns null, so getApps()
        // can be null after a round trip.
        dest.writeTypedList(apps);
    }

    public static final Parcelable.Creator<AppCategory> CREATOR = new Parcelable.Creator<AppCategory>() {

        @Override
        public AppCategory createFromParcel(Parcel source) {
            // Must read in the same order as writeToParcel: title, link, icon, subtitle, apps.
            AppCategory appCateory = new AppCategory();
            appCateory.title = source.readString();
            appCateory.link = source.readString();
            appCateory.icon = source.readString();
            appCateory.subtitle = source.readString();
            appCateory.apps = source.createTypedArrayList(AppItem.CREATOR);

            return appCateory;
        }

        @Override
        public AppCategory[] newArray(int size) {
            return new AppCategory[size];
        }
    };
}
