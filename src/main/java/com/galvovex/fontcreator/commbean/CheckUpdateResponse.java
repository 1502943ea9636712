/*
 * Holds the version-check reply as text fields; the two methods turn the update flag into
 * questions the caller can ask.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Answer of the version check. update is text: "1" a newer version is out, "2" the newer version
 * must be installed; url is where its package is downloaded.
 */
@SuppressWarnings("unused")
public class CheckUpdateResponse {
    public String result;
    public String url;
    public String version;
    public String update;

    public boolean mustUpdateToNewVersion() {
        return "2".equals(update);
    }

    /**
     * A forced update also counts as new, so "2" makes both methods true; any other value, null
     * included, makes both false.
     */
    public boolean hasNewVersion() {
        return "1".equals(update) || "2".equals(update);
    }
}
