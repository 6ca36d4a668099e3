package meltevio.app.dominmesikhemobilereparing.splashdata.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One tab of app categories. The whole tree of tab, categories and apps travels as one parcel in
 * fragment arguments.
 */
public class AppTab implements Parcelable {

    private String title;
    private String icon;
    private String link;
    private String subtitle;
    private String label;
    private String color;
    /**
     * getCategories returns this list itself, so changes made through it change the tab.
     */
    private ArrayList<AppCategory> categories;

    public String getIcon() {
        return icon;
    }

    public void setCategories(ArrayList<AppCategory> categories) {
        this.categories = categories;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven values in a fixed order. A new field must go at the same position here and in
        // createFromParcel.
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(subtitle);
        dest.writeString(label);
        dest.writeString(color);
        // A null categories list comes back as null, which is why AppListFragment checks for null
        // before checking size.
        dest.writeTypedList(categories);
    }

    public static final Parcelable.Creator<AppTab> CREATOR = new Parcelable.Creator<AppTab>() {

        @Override
        public AppTab createFromParcel(Parcel source) {
            // Read order: title, icon, link, subtitle, label, color, categories.
            AppTab appTab = new AppTab();
            appTab.title = source.readString();
            appTab.icon = source.readString();
            appTab.link = source.readString();
            appTab.subtitle = source.readString();
            appTab.label = source.readString();
            appTab.color = source.readString();
            appTab.categories = source.createTypedArrayList(AppCategory.CREATOR);

            return appTab;
        }

        @Override
        public AppTab[] newArray(int size) {
            return new AppTab[size];
        }
    };
}
