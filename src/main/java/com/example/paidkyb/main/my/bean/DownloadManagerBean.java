/*
 * Describes one entry on a download list: display name, icon, package name, an int state and a
 * download url. It also holds either an image url or a file path with a list name, depending on
 * which constructor built it. Equality and hashing use only the name and the url. Two entries with
 * the same name and url therefore count as the same in sets and in List.contains or indexOf,
 * whatever their state.
 */
package com.example.paidkyb.main.my.bean;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public class DownloadManagerBean {

    private String appName;
    private Drawable icon;
    private String packageName;
    private int state;
    private String url;
    private String img_url;
    private String path;
    private String appListName;

    /**
     * Path and appListName stay null for entries built here.
     */
    public DownloadManagerBean(String name, Drawable icon, String packageName, int state, String url, String img_url) {
        this.appName = name;
        this.icon = icon;
        this.packageName = packageName;
        this.state = state;
        this.url = url;
        this.img_url = img_url;
    }

    /**
     * The url and state parameters come in the opposite order from the other constructor; img_url
     * stays null here.
     */
    public DownloadManagerBean(String name, Drawable icon, String packageName, String url, int state, String path, String fileName) {
        this.appName = name;
        this.icon = icon;
        this.packageName = packageName;
        this.url = url;
        this.state = state;
        this.path = path;
        this.appListName = fileName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAppListName() {
        return appListName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadManagerBean that = (DownloadManagerBean) o;
        // Objects.equals treats two nulls as equal, so all entries with a null name and a null url
        // match one another.
        return Objects.equals(appName, that.appName) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so entries that are equal always give
        // the same hash.
        return Objects.hash(appName, url);
    }
}
