/*
 * Describes one tab: an id, a name and a status, banner data (package, app name, image) and a list
 * of categories that each hold their own apps. AppListFragment reads one from its arguments under
 * "ItemTabObject" and joins the apps of its categories. Parcelling nests three levels:
 * writeTypedList calls each AppCategory's writeToParcel, which in turn writes its AppItem list.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppTab implements Parcelable {

    private String tabId;
    private String name;
    private String status;
    private String bannerPackage;
    private String bannerAppName;
    private String bannerImage;
    private ArrayList<AppCategory> categories;

    public String getName() {
        return name;
    }

    public void setCategories(ArrayList<AppCategory> categories) {
        this.categories = categories;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getBannerPackage() {
        return bannerPackage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by callers show in the
     * tab; the list may be null, which AppListFragment checks before use.
     */
    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    public void setBannerPackage(String bannerPackage) {
        this.bannerPackage = bannerPackage;
    }

    public void setBannerAppName(String bannerAppName) {
        this.bannerAppName = bannerAppName;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel exactly, so any new field has to be added at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabId);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(bannerPackage);
        dest.writeString(bannerAppName);
        dest.writeString(bannerImage);
        dest.writeTypedList(categories);
    }

    public static final Parcelable.Creator<AppTab> CREATOR = new Parcelable.Creator<AppTab>() {

        @Override
        public AppTab createFromParcel(Parcel source) {
            // Read order: tabId, name, status, bannerPackage, bannerAppName, bannerImage, categories.
            AppTab appTab = new AppTab();
            appTab.tabId = source.readString();
            appTab.name = source.readString();
            appTab.status = source.readString();
            appTab.bannerPackage = source.readString();
            appTab.bannerAppName = source.readString();
            appTab.bannerImage = source.readString();
            // Rebuilds the category list through AppCategory.CREATOR; a null list written by
            // writeTypedList comes back as null.
            appTab.categories = source.createTypedArrayList(AppCategory.CREATOR);

            return appTab;
        }

        @Override
        public AppTab[] newArray(int size) {
            return new AppTab[size];
        }
    };
}
