/*
 * Formats dates relative to today using Joda-Time. Labels are Chinese words for nearby days, weeks
 * that start on Monday, and weekday names. Also builds start-of-day ranges for today, tomorrow and
 * the weekend. now gives today's date, and nowDt gives today's midnight in the default zone.
 */
package dev.briralin.ykit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import timber.log.Timber;

/**
 * description: joda-time 匹配
 * <br> ==============================
 */
public class YuriTime {
    private static final String SUN = "日", MON = "一", TUE = "二", WED = "三",
                                THU = "四", FRI = "五", SAT = "六";
    private static final String LAST_WEEK = "上周", THIS_WEEK = "本周", NEXT_WEEK = "下周";
    private static final String TODAY = "今天", TOMORROW = "明天", YESTERDAY = "昨天";
    private static final String AFTER_TOMORROW = "后天", BEFORE_YESTERDAY = "前天";

    private static LocalDate now() {
        return new LocalDate();
    }

    private static DateTime nowDt() {
        return new DateTime().withTimeAtStartOfDay();
    }

    /**
     * Both ends are truncated to midnight, so only calendar days count: tomorrow at 23:00 is 1,
     * not 0.
     */
    public static String getRelativeString(DateTime dt) {
        LocalDate target = dt.toLocalDate();

        Period period = new Period(nowDt(), dt.withTimeAtStartOfDay(), PeriodType.days());
        String s;
        // Offsets of -2 to 2 get a day word; anything else falls back to week labels or a plain
        // date.
        switch (period.getDays()) {
        case 2: s = AFTER_TOMORROW; break;
        case 1: s = TOMORROW; break;
        case 0: s = TODAY; break;
        case -1: s = YESTERDAY; break;
        case -2: s = BEFORE_YESTERDAY; break;
        default:
            // withDayOfWeek stays inside the current ISO week, so this is the Monday on or before
            // today.
            LocalDate thisMon = now().withDayOfWeek(DateTimeConstants.MONDAY);
            LocalDate nextMon = thisMon.plusDays(7);
            LocalDate lastMon = thisMon.minusDays(7);
            LocalDate afterNextMon = nextMon.plusDays(7);
            // Each test is a half-open range from one Monday up to the next. Example: today is
            // Wednesday and the target is the Friday nine days later, so the offset 9 hits
            // default, the target lies in [nextMon, afterNextMon), and the label is NEXT_WEEK plus
            // FRI.
            if (target.isAfter(lastMon) && target.isBefore(thisMon)
                    || target.equals(lastMon))
                s = LAST_WEEK + getDayOfWeekString(target.getDayOfWeek());
            else if (target.isAfter(thisMon) && target.isBefore(nextMon)
                    || target.equals(thisMon))
                s = THIS_WEEK + getDayOfWeekString(target.getDayOfWeek());
            else if (target.isAfter(nextMon) && target.isBefore(afterNextMon)
                    || target.equals(nextMon))
                s = NEXT_WEEK + getDayOfWeekString(target.getDayOfWeek());
            else
                s = dt.toString("yyyy-MM-dd");
        }
        return s;
    }

    /**
     * Takes Joda ISO day numbers 1 to 7; 7, or any value not matched, yields the Sunday label.
     */
    private static String getDayOfWeekString(int day) {
        String s;
        switch (day) {
        case DateTimeConstants.MONDAY:    s = MON; break;
        case DateTimeConstants.TUESDAY:   s = TUE; break;
        case DateTimeConstants.WEDNESDAY: s = WED; break;
        case DateTimeConstants.THURSDAY:  s = THU; break;
        case DateTimeConstants.FRIDAY:    s = FRI; break;
        case DateTimeConstants.SATURDAY:  s = SAT; break;
        default: // use sunday
            s = SUN; break;
        }
        return s;
    }

    /**
     * A negative passBy moves backwards.
     */
    public static DateTime getDateTimeSlot(DateTime start, int passBy) {
        return start.plusDays(passBy);
    }

    /**
     * Start of today paired with start of tomorrow.
     */
    public static DateTime[] getDateTimeSlotByToday() {
        DateTime[] result = {nowDt(), getDateTimeSlot(nowDt(), 1)};
        Timber.d("getDateTimeSlotByToday: " + result[0] + ", " + result[1]);
        return result;
    }

    public static DateTime[] getDateTimeSlotByTomorrow() {
        DateTime[] result = new DateTime[2];
        result[0] = nowDt().plusDays(1);
        result[1] = getDateTimeSlot(result[0], 1);
        Timber.d("getDateTimeSlotByTomorrow: " + result[0] + ", " + result[1]);
        return result;
    }

    public static DateTime[] getDateTimeSlotByWeekend() {
        DateTime[] result = new DateTime[2];
        // Saturday of the current ISO week, so on a Sunday this is the day before. The end is two
        // days later, at Monday's midnight.
        result[0] = now().withDayOfWeek(DateTimeConstants.SATURDAY).toDateTimeAtStartOfDay();
        result[1] = getDateTimeSlot(result[0], 2);
        Timber.d("getDateTimeSlotByWeekend: " + result[0] + ", " + result[1]);
        return result;
    }
}
