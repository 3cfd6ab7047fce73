/*
 * Holds the descriptive fields of one skin entry as plain strings, which are set and read through
 * final accessors with no checks on the values.
 */
package com.meltavex.photo.android.ui.setting.ui;

/**
 * All seven fields start as null and change only through their own setters. Nothing here ties url,
 * imageUrl and path to one another, so each must be set separately.
 */
public class SkinFeature {

    private String name;
    private String desc;
    private String id;
    private String author;
    private String imageUrl;
    private String url;
    private String path;

    public SkinFeature() {
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getDesc() {
        return this.desc;
    }
}
