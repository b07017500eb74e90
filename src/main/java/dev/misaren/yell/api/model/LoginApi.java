/*
 * A login response model whose data is parsed as a User, with status and message coming from Base.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.User;

public class LoginApi extends Base {

    /**
     * A flat account record with identity, profile and session fields such as uid and token. The
     * data field is typed User, not this class.
     */
    public static class DataEntity {
        public int id;
        public String nickName;
        public int gender;
        public String photo;
        public int bloodType;
        public int horoscope;
        public String address;
        public String school;
        @Deprecated
        public long birthday;
        public String email;
        public long registerTime;
        public String mobile;
        public String password;
        public String uniqueId;
        @Deprecated
        public double satisfaction;
        public String other;
        public int level;
        public String token;
        @Deprecated
        public String postCode;
        public String uid;
        public int role;
        public int userStatus;
        public String inviteCode;
        @Deprecated
        public double punctuality;
    }

    public User data;

}
