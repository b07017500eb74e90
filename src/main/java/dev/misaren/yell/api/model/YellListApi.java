/*
 * A response model for a list of yells. data holds Yell objects, and the nested DataEntity lays
 * out a yell's fields flat.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.Yell;

import java.util.List;

public class YellListApi extends Base {

    /**
     * A flat yell record with its times as long values, female and male counts, and labels held
     * both as a string and as labelMaps.
     */
    public static class DataEntity {
        public int totalNum;
        public boolean owner;
        public int applyNum;
        public int teamType;
        public String require;
        public String position;
        public int payment;
        public long startTime;
		public long endTime;
        public int mimeBefore;
        public String labels;
        public int type;
        public String mime;
        public int cat;
        public String site;
        public String title;
        public int weight;
        public String cost;
        public String content;
        public int status;
        public String excerpt;
        public int female;
        public int male;
        public int id;
        public String mimeMap;
        public String description;
        public long modifiedTime;
        public String contact;
        public int top;
        public String price;
        public int mimeAfter;
        public long createTime;
        public String manager;
        public String join;
        public String user;
        public List<LabelMapsEntity> labelMaps;

        /**
         * One link row that pairs an activity id with a label id.
         */
        public static class LabelMapsEntity {
            public int id;
            public int activityId;
            public int labelId;
        }

    }
    /**
     * Parsed as Yell, not as DataEntity.
     */
    public List<Yell> data;
}
