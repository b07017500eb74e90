/*
 * Fills a User with random values from Generator, and builds lists by repeating that, so each user
 * is independent. The bounds passed to Generator.getNum are gender 0–1, blood type 1–4, horoscope
 * 1–12 and level 1–10.
 */
package dev.misaren.yell.models.sample;

import dev.misaren.yell.models.User;

import java.util.ArrayList;
import java.util.List;

public final class UserSample {

    public static User getUser() {
        User u = new User();
        u.mobile = Generator.getTel();
        u.gender = Generator.getNum(0, 1);
        u.bloodType = Generator.getNum(1, 4);
        u.horoscope = Generator.getNum(1, 12);
        u.level = Generator.getNum(1, 10);
        // The uid is the decimal text of a number drawn with bounds 1000 and 2000, for example
        // "1534".
        u.uid = String.valueOf(Generator.getNum(1000, 2000));
        u.uniqueId = Generator.getChineseName();
        return u;
    }

    public static List<User> getUserList(int size) {
        List<User> l = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            l.add(getUser());
        }
        return l;
    }
}
