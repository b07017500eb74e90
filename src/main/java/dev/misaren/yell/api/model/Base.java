/*
 * Defines the common fields every response model inherits, the status code constants, and a
 * builder for the uid and token options map.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.service.L;

import java.util.HashMap;

public class Base {

    public static final int NEED_LOGIN = 100;
    public static final int NEED_UPDATE_APP = 200;
    public static final int USER_NEED_IMPROVE_INFO = 500;
    public static final int USER_BLOCKED = 502;
    public static final int USER_NEED_GENDER_AND_INVITE_CODE = 503;
    public static final int USER_NEED_GENDER = 504;
    public static final int USER_MOBILE_ILLEGAL = 505;

    /**
     * Reads uid and token from L at call time, so the map reflects whoever is logged in at that
     * moment.
     */
    public static M getGenericOpt() {
        return getGenericOpt(L.getUid(), L.getToken());
    }

    public static M getGenericOpt(String uid, String token) {
        return M.newInstance().add("uid", uid).add("token", token);
    }

    public String message = "";
    public int num = 0;
    public int status = 0;
    public int msgCode =0;

    public static class M extends HashMap<String, String> {
        /**
         * The private constructor forces callers through newInstance.
         */
        private M() {}
        public static M newInstance() {
            return new M();
        }
        /**
         * Returns this so calls can be chained. A repeated key replaces the earlier value, as
         * HashMap.put does.
         */
        public M add(String key, String value) {
            put(key, value);
            return this;
        }
    }
}
