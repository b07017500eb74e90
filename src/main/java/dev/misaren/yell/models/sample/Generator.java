/*
 * Makes random sample values from one shared Random: two-character names, bounded numbers, colour
 * resources and phone-like numbers.
 */
package dev.misaren.yell.models.sample;

import dev.misaren.yell.R;

import java.util.Random;

/**
 * Random values for the sample data.
 */
public final class Generator {
    private static final Random RANDOM = new Random();
    private static final String SURNAMES = "赵钱孙李周吴郑王冯陈";
    private static final String GIVEN_NAMES = "明华强丽静伟芳军洋敏";
    private static final int[] COLORS = {R.color.red_500, R.color.blue_500, R.color.green_500, R.color.amber_500, R.color.purple_500};

    public static String getChineseName() {
        // The leading empty string makes the two chars join as text instead of adding up as
        // numbers.
        return "" + SURNAMES.charAt(RANDOM.nextInt(SURNAMES.length())) + GIVEN_NAMES.charAt(RANDOM.nextInt(GIVEN_NAMES.length()));
    }

    /** A number from min to max, both included. */
    public static int getNum(int min, int max) {
        // max must not be below min; for min 3 and max 5, nextInt(3) gives 0 to 2, so the result
        // is 3 to 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A colour resource id. */
    public static int getColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }

    public static String getTel() {
        // Nine digits from 100000000 to 999999999 follow "13", so every result has eleven digits.
        return "13" + (100000000 + RANDOM.nextInt(900000000));
    }
}
