/*
 * Persisted user record keyed by a unique uid, with helpers that turn stored int codes into
 * localized strings and drawables. The gender, blood type and horoscope codes index string arrays
 * directly, so each must stay within its array's bounds. School helpers query the School table by
 * the int school field. setCurrentGender writes to the rows whose uid equals L.getUid().
 */
package dev.misaren.yell.models;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import dev.briralin.db.YuiRecord;
import dev.briralin.db.dsl.Table;
import dev.briralin.db.dsl.Unique;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.service.L;

import java.util.List;

@Table
public class User extends YuiRecord {

    @Unique public String uid = "";
    public int level;
    public String uniqueId = "";
    public String nickName = "";
    public int gender;
    public String mobile = "";
    @Deprecated public String other = "";
    public String grade = "";
    public String token = "";
    @Deprecated public String password = "";
    public int school;
    public int role;
    @Deprecated public int status;
    @Deprecated public String email = "";
    public int bloodType;
    public int horoscope;
    public static final int NONE = 0;
    public int activityVisible;
    public int strangerVisible;
    @Deprecated public int constellation;
    public long registerTime;
    @Deprecated public String address = "";
    public int userStatus;
    /**
     * These are the userStatus values; 2 has no constant here.
     */
    public static final int USER_STATUS_NEED_INFO = 0;
    public static final int USER_STATUS_NORMAL = 1;
    public static final int USER_STATUS_NEED_INVITE_CODE = 3;
    public static final int USER_STATUS_NEED_GENDER = 4;

    @Deprecated public String photo = "";
    @Deprecated public long birthday;
    @Deprecated public String inviteCode = "";

    /**
     * Uses the raw gender code as the index into the gender array; a code outside the array throws
     * ArrayIndexOutOfBoundsException. himOrHer follows the same rule with the it array.
     */
    public String getGender() {
        return App.getInstance().getResources().getStringArray(R.array.gender)[gender];
    }

    public String himOrHer() {
        return App.getInstance().getResources().getStringArray(R.array.it)[gender];
    }

    /**
     * Gender 0 picks the girl avatar and any other value picks the boy one. The 48dp and 60dp
     * variants use the same rule.
     */
    public int getAvatar16DP() {
        return gender == 0 ? R.drawable.avatar_girl_16dp : R.drawable.avatar_boy_16dp;
    }

    public int getAvatar48DP() {
        return gender == 0 ? R.drawable.avatar_girl_48dp : R.drawable.avatar_boy_48dp;
    }

    public int getAvatar60DP() {
        return gender == 0 ? R.drawable.avatar_girl_60dp : R.drawable.avatar_boy_60dp;
    }


    /**
     * Returns null when getSchoolDrawableRes reports 0, meaning no school label matched.
     */
    public Drawable getSchoolDrawable() {
        int res = getSchoolDrawableRes();
        return res != 0 ? App.getInstance().getResources().getDrawable(res) : null;
    }
    /**
     * Matches the school row by its localized name, not by id. A missing row, or a name other than
     * the four listed, yields 0; for example, the other_school placeholder name gives 0.
     */
    public int getSchoolDrawableRes() {
        int drawable = 0;
        Resources resources = App.getInstance().getResources();
        List<School> list = find(School.class, "id = ?", String.valueOf(school));

        if (list != null && !list.isEmpty()) {
            School school = list.get(0);
            if (school.name.equals(resources.getString(R.string.THU))) {
                drawable = R.drawable.ic_label_qh_16dp;
            } else if (school.name.equals(resources.getString(R.string.PKU))) {
                drawable = R.drawable.ic_label_bd_16dp;
            } else if (school.name.equals(resources.getString(R.string.rmdx))) {
                drawable = R.drawable.ic_label_rd_16dp;
            } else if (school.name.equals(resources.getString(R.string.shxj))) {
                drawable = R.drawable.ic_label_sx_16dp;
            }
        }

        return drawable;
    }

    /**
     * When no row matches, the placeholder has id 0, like findByName's fallback and unlike
     * School.findById's -1.
     */
    public School getSchool() {
        List<School> list = find(School.class, "id = ?", String.valueOf(school));
        School s;
        if (list != null && !list.isEmpty()) {
            s = list.get(0);
        } else {
            s = new School();
            s.setId(0L);
            s.name = App.getInstance().getString(R.string.other_school);
        }

        return s;
    }

    public String getBloodType() {
        return App.getInstance().getResources().getStringArray(R.array.blood_type)[bloodType];
    }

    /**
     * A code of 0 means unset for blood type, school and horoscope alike. An empty or null grade
     * means no grade.
     */
    public boolean hasBloodType() {
        return bloodType != 0;
    }
    public boolean hasSchool() {
        return school != 0;
    }
    public boolean hasHoroscope() {
        return horoscope != 0;
    }
    public boolean hasGrade() {
        return grade != null && !grade.isEmpty();
    }

    @Deprecated
    public String getHoroscope(String beforeThe, String afterWord) {
        return beforeThe + getHoroscope() + afterWord;
    }

    /**
     * Sets the gender on every row whose uid matches and saves each one. Returns true if at least
     * one row exists, false if none do.
     */
    public static boolean setCurrentGender(int gender) {
        boolean result = false;

        List<User> target = find(User.class, "uid = ?", L.getUid());
        if (target != null && !target.isEmpty()) {
            for (User user : target) {
                user.gender = gender;
                user.save();
            }
            result = true;
        }
        return result;
    }

    public String getHoroscope() {
        return App.getInstance().getResources().getStringArray(R.array.horoscope)[horoscope];
    }
}
