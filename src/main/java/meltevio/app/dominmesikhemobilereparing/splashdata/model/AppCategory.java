package meltevio.app.dominmesikhemobilereparing.splashdata.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A group of apps. Tab id, category id and name are parcelled but have no getters here.
 */
public class AppCategory implements Parcelable {

    private String tabId;
    private String categoryId;
    private String name;
    private String orientation;
    private ArrayList<AppItem> apps;

    /**
     * AppListFragment uses the first category's orientation as its layout type, with "1" meaning a
     * vertical list.
     */
    public String getOrientation() {
        return orientation;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setApps(ArrayList<AppItem> apps) {
        this.apps = apps;
    }

    public ArrayList<AppItem> getApps() {
        return apps;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabId);
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(orientation);
        // A null list is written as such, and createTypedArrayList then returns null, so getApps()
        // can be null after a round trip.
        dest.writeTypedList(apps);
    }

    public static final Parcelable.Creator<AppCategory> CREATOR = new Parcelable.Creator<AppCategory>() {

        @Override
        public AppCategory createFromParcel(Parcel source) {
            // Must read in the same order as writeToParcel: tabId, categoryId, name, orientation, apps.
            AppCategory appCategory = new AppCategory();
            appCategory.tabId = source.readString();
            appCategory.categoryId = source.readString();
            appCategory.name = source.readString();
            appCategory.orientation = source.readString();
            appCategory.apps = source.createTypedArrayList(AppItem.CREATOR);

            return appCategory;
        }

        @Override
        public AppCategory[] newArray(int size) {
            return new AppCategory[size];
        }
    };
}
