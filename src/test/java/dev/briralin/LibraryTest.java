/*
 * Unit tests for shared library helpers: SQL naming and column types, request signing, YuriTime
 * day labels and slots under a fixed clock, and ModelInject copying fields from a source object.
 */
package dev.briralin;

import dev.briralin.db.SugarRecord;
import dev.briralin.db.util.NamingHelper;
import dev.briralin.db.util.QueryBuilder;
import dev.briralin.modelInjector.ModelInject;
import dev.briralin.modelInjector.dsl.Inject;
import dev.briralin.ykit.PrivateKeyGen;
import dev.briralin.ykit.YuriTime;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class LibraryTest {
    @Test
    public void namesCamelCaseAsUpperSnake() {
        // Words split where a lower-case letter meets a capital, and a run of capitals followed by
        // a capitalised word splits before that word; the result is upper case.
        assertEquals("USER_NAME", NamingHelper.toSQLNameDefault("userName"));
        assertEquals("URL_PATH", NamingHelper.toSQLNameDefault("URLPath"));
        assertEquals("TOP_YELL", NamingHelper.toSQLNameDefault("TopYell"));
        // An underscore-led name such as _ID comes back lower-cased, unlike the other cases.
        assertEquals("_id", NamingHelper.toSQLNameDefault("_ID"));
    }

    @Test
    public void mapsJavaTypesToColumnTypes() {
        assertEquals("INTEGER", QueryBuilder.getColumnType(boolean.class));
        assertEquals("INTEGER", QueryBuilder.getColumnType(SugarRecord.class));
        assertEquals("INTEGER NULL", QueryBuilder.getColumnType(Date.class));
        assertEquals("FLOAT", QueryBuilder.getColumnType(double.class));
        assertEquals("TEXT", QueryBuilder.getColumnType(String.class));
        // A type with no mapping gives an empty string.
        assertEquals("", QueryBuilder.getColumnType(Object.class));
    }

    @Test
    public void signsSortedNameValuePairsWithTheKey() {
        // The digest puts code before mobile although mobile is appended first, so pairs are
        // sorted by name before hashing.
        String sign = new PrivateKeyGen("yell-sign-key")
                .append("mobile", "13812345678").append("code", 1234).generate().getSign();
        // md5("code1234" + "mobile13812345678" + "yell-sign-key")
        assertEquals("99aeb9e7882f51bead41a7a8cd09dd7f", sign);
    }

    @Test
    public void dayLabelsAndSlotsFollowTheClockPastMidnight() {
        // The finally block restores the system clock, so the fixed time cannot leak into other
        // tests.
        try {
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 4, 23, 0).getMillis());
            assertEquals("今天", YuriTime.getRelativeString(DateTime.now()));
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 5, 1, 0).getMillis());
            // At 1 a.m. the label is still today, and tomorrow's slot starts at the following
            // midnight, so both follow the clock's date.
            assertEquals("今天", YuriTime.getRelativeString(DateTime.now()));
            assertEquals(new DateTime(2026, 3, 6, 0, 0), YuriTime.getDateTimeSlotByTomorrow()[0]);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    public static class Place {
        public String city;
    }

    public static class Source {
        @Inject
        public String name;
        @Inject(path = {"place", "city"})
        public String city;
    }

    public static class Target {
        @Inject
        public String name;
        public Place place;
        public String city;
    }

    @Test
    public void injectsFromTheDataClassAndAlongAPath() {
        Source source = new Source();
        source.name = "Mika";
        source.city = "Beijing";
        // The cast gives null a Class type, so the call binds to the createIn overload that takes
        // a Class.
        assertEquals("Mika", ModelInject.createIn(Target.class, (Class) null, source).name);
        assertEquals("Beijing", ModelInject.create(Target.class, source).city);
    }
}
