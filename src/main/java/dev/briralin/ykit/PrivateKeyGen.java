/*
 * Builds a request signature. Strings are collected in order, then generate copies them into a Key
 * together with the secret given to the constructor. getSign sorts the strings, joins them with no
 * separator, appends the secret and returns the MD5 digest as 32 lowercase hex characters. Because
 * of the sort, the order of append calls does not change the result.
 */
package dev.briralin.ykit;

import dev.misaren.yell.BuildConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * description: 生成私有key
 */
public class PrivateKeyGen {
    private List<String> stringList;
    private String key = "";
    private boolean committed = false;

    public PrivateKeyGen(String key) {
        this.key = key;
        stringList = new ArrayList<>();
    }

    public PrivateKeyGen append(String key, long value) {
        return append(key, String.valueOf(value));
    }

    public PrivateKeyGen append(String key, int value) {
        return append(key, String.valueOf(value));
    }

    /**
     * Name and value are joined with no separator, e.g. "id" and 42 give "id42".
     */
    public PrivateKeyGen append(String key, String value) {
        return append(key + value);
    }

    public PrivateKeyGen append(String s) {
        stringList.add(s);
        return this;
    }

    public PrivateKeyGen addAll(List<String> list) {
        stringList.addAll(list);
        return this;
    }

    public boolean isCommitted() {
        return committed;
    }

    /**
     * Snapshots the current list into a new array. Strings appended later are not in this Key.
     * committed only records that this ran and does not block further appends.
     */
    public Key generate() {
        committed = true;
        String[] strings = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            strings[i] = stringList.get(i);
        }
        return new Key(strings, key);
    }

    public class Key{
        private String[] content;
        private String key;
        protected Key(String[] content, String key) {
            this.content = content;
            this.key = key;
        }

        public String getSign() {
            return getSign(content);
        }

        // MD5 of the sorted strings joined together, followed by the key
        public String getSign(String[] stringList) {
            // Sorts the passed array in place, so the caller's array order changes too.
            Arrays.sort(stringList);
            String s = "";
            for (String item : stringList) {
                s += item;
            }
            // In debug builds this logs the joined strings before the secret is added.
            if (BuildConfig.DEBUG) {
                Timber.d("keygen by: " + s);
            }
            s += key;
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing 0x100 forces three hex digits, and substring keeps the last two,
                    // zero-padded. Byte 0x0a becomes "10a" and then "0a".
                    sb.append(Integer.toHexString(b & 0xff | 0x100).substring(1,3));
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when MD5 or UTF-8 is unavailable.
            return "";
        }
    }
}
