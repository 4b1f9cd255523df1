// Stand-in for ShareSDK's PlatformDb, which no registry serves here: a platform's stored account data, always empty here since no authorization succeeds.
package cn.sharesdk.framework;

public class PlatformDb {

    /** All stored account data as a JSON object: none here. */
    public String exportData() {
        return "{}";
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
