/*
 * Builds sample Yell objects with a random user from UserSample, random head counts and category,
 * and fixed text for title, cost and site. getYellList calls getYell size times.
 */
package dev.misaren.yell.models.sample;

import dev.misaren.yell.models.Yell;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class YellSample {

    public static Yell getYell() {
        Yell y = new Yell();
        y.user = UserSample.getUser();
        y.female = Generator.getNum(0, 10);
        y.male = Generator.getNum(0, 10);
        y.cat = Generator.getNum(1, 4);
        y.title = "与外院佳丽共进晚餐";
        y.content = "";
        y.cost = "人均￥100";
        // Create, start and end times are each the current time in milliseconds, taken by separate
        // calls, so they differ by at most a few milliseconds.
        y.createTime = new DateTime().getMillis();
        y.startTime = new DateTime().getMillis();
        y.endTime = new DateTime().getMillis();
        y.site = "五道口 东升大厦";
        return y;
    }
    public static List<Yell> getYellList(int size) {
        List<Yell> l = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            l.add(getYell());
        }
        return l;
    }
}
