/*
 * Holds one pushed app's id, name, message text, banner and icon addresses and store link as plain
 * fields set and read through accessors, with no checks or conversion. Strings stay null, and the
 * id 0, until a setter runs.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.gcm;

/**
 * One app of a push message, shown as one notification.
 */
public class PushAppItem {

    private int id;
    private String appName;
    private String message;
    private String bannerUrl;
    private String iconUrl;
    private String playLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }
}
