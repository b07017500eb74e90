/*
 * A response model for a yell's images that turns each ImgAdapter into a URL.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.ImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class YellImgApi extends Base {
    public DataEntity data;

    public List<String> getImgUrl() {
        // Builds a fresh list on each call, in mimeList order, and passes activityId to every
        // getUrl. An empty mimeList gives an empty list, and a null data field throws.
        List<String> result = new ArrayList<>();
        for (ImgAdapter i : data.mimeList) {
            result.add(i.getUrl(data.activityId));
        }
        return result;
    }

    public static class DataEntity {
        public int id;
        public int status;
        public String owner;
        public int activityId;
        public List<ImgAdapter> mimeList;
    }
}
