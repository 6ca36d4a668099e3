/*
 * Holds one app entry as three strings (name, URL and icon) and lets it cross a Parcel as an
 * element of AppCategory's typed list.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppItem implements Parcelable {

    private String name;
    private String url;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, url and icon in that order, and createFromParcel must read them in the same
     * order, since a Parcel has no field names and a swap would silently exchange values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(icon);
    }

    public static final Parcelable.Creator<AppItem> CREATOR = new Parcelable.Creator<AppItem>() {

        @Override
        public AppItem createFromParcel(Parcel source) {
            // Fields are assigned directly, and strings written as null come back as null.
            AppItem appItem = new AppItem();
            appItem.name = source.readString();
            appItem.url = source.readString();
            appItem.icon = source.readString();

            return appItem;
        }

        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };
}
