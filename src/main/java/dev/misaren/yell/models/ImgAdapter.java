/*
 * Builds an image URL from the configured host, a fixed path, the activity id and the file name.
 */
package dev.misaren.yell.models;

import dev.misaren.yell.Config;

/**
 * One image of a yell.
 */
public class ImgAdapter {
    public int id;
    public String file;

    public String getUrl(int activityId) {
        return Config.getHost() + "/leplay/mime/" + activityId + "/" + file;
    }
}
