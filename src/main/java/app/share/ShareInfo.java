package app.share;

/**
 * What a share needs: the channel it goes to (title, app name, label, icon, the package and
 * activity of the app that receives it) and what is shared (title, description, content, image,
 * link and url).
 */
public class ShareInfo {

    /**
     * The fields are public and are also set directly. description, content, imageUrl, link and
     * url have getters but no setters, so they are filled through the fields.
     */
    public String title;
    public String appName;
    public String label;
    /**
     * icon is an int here, while ShareTarget keeps a Drawable.
     */
    public int icon;
    public String packageName;
    public String activityName;
    public String description;
    public String content;
    public String imageUrl;
    public String link;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * ShareItemClickListener builds the explicit ComponentName from packageName and activityName,
     * so a channel needs both.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }
}
