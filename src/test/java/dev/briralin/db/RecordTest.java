/*
 * Exercises the YuiRecord layer through the app's models and two small record classes declared
 * here. It covers saving with and without a preset id, finding and listing, getting by key,
 * deleting every row, and loading nested child rows. Each test builds its rows with save. It then
 * reads them back through the static YuiRecord finders, or through the instance methods that fill
 * nested lists.
 */
package dev.briralin.db;

import dev.briralin.db.dsl.Ignore;
import dev.briralin.db.dsl.Primary;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.TopYell;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.models.YellToTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The record layer, through the app's own models.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @Test
    public void savesKeepTheServerIdAndReplaceByUniqueKey() {
        // A preset id counts as the server's, and save is expected to return that same id rather
        // than a generated one.
        User u = new User();
        u.id = 42L;
        u.uid = "u-1";
        u.nickName = "first";
        assertEquals(42L, u.save());
        // This User has the same uid as the one above but no id. The test expects it to replace
        // that row, so one row for "u-1" remains, holding the newer nickname.
        User again = new User();
        again.uid = "u-1";
        again.nickName = "second";
        again.save();
        List<User> rows = YuiRecord.find(User.class, "uid = ?", "u-1");
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).nickName);
        // A Tag with no id gets a generated one from save. Both getId and findById by that id must
        // then reflect it.
        Tag fresh = new Tag();
        fresh.name = "new";
        long id = fresh.save();
        assertEquals(Long.valueOf(id), fresh.getId());
        // findById takes an int, so the long id is cast down before the lookup.
        assertEquals("new", YuiRecord.findById(Tag.class, (int) id).name);
    }

    @Test
    public void findsListsGetsAndDeletes() {
        assertTrue(YuiRecord.listAll(Tag.class).isEmpty());
        tag(7, "film");
        tag(8, "game");
        assertEquals(2, YuiRecord.listAll(Tag.class).size());
        // get looks a row up by its key given as a string. For a missing key it still returns an
        // object, with its fields unset, whereas findById returns null.
        assertEquals("game", YuiRecord.get(Tag.class, "8").name);
        assertNull(YuiRecord.get(Tag.class, "9").name);
        assertNull(YuiRecord.findById(Tag.class, 9));
        // After deleteAll, a find by name comes back as an empty list, not null.
        YuiRecord.deleteAll(Tag.class);
        assertTrue(YuiRecord.find(Tag.class, "name = ?", "film").isEmpty());
    }

    @Test
    public void topYellsKeepTheirOwnTable() {
        // The Yell and the TopYell are saved with different ids. Listing each class shows only its
        // own row, so the two classes keep separate tables.
        Yell y = new Yell();
        y.id = 1L;
        y.owner = true;
        y.save();
        TopYell t = new TopYell();
        t.id = 2L;
        t.title = "top";
        t.save();
        assertEquals(1, YuiRecord.listAll(Yell.class).size());
        assertTrue(YuiRecord.listAll(Yell.class).get(0).owner);
        assertEquals("top", YuiRecord.listAll(TopYell.class).get(0).title);
    }

    @Test
    public void yellTagsComeFromTheNestedLabelMaps() {
        tag(7, "film");
        Yell y = new Yell();
        y.id = 5L;
        y.save();
        // The link ties yell 5 to tag 7 through activityId and labelId. getTags resolves it to the
        // Tag saved above and fills labelMaps with that one link.
        YellToTag link = new YellToTag();
        link.activityId = 5;
        link.labelId = 7;
        link.save();
        assertEquals("film", y.getTags().get(0).name);
        assertEquals(1, y.labelMaps.size());
        // A yell that was never saved has no id, and it finds no nested rows instead of failing.
        assertFalse(new Yell().getNestedData(YellToTag.class, "activityId").iterator().hasNext());
    }

    /**
     * Saves a Tag under a preset id, as the server would hand one out.
     */
    private static void tag(long id, String name) {
        Tag t = new Tag();
        t.id = id;
        t.name = name;
        t.save();
    }

    /**
     * Club declares code as its key, so nested Member rows are the ones whose clubCode equals it.
     */
    @Primary(key = "code")
    public static class Club extends YuiRecord {
        public String code;
        /**
         * Marked nested, members is filled when getNestedData runs, as the last assertion of the
         * test below expects.
         */
        @Ignore(nested = true)
        public List<Member> members;
    }

    public static class Member extends YuiRecord {
        public String clubCode;
    }

    @Test
    public void nestedChildrenFollowTheParentsDeclaredKey() {
        // The member is saved before its club exists, so the link rests only on the matching code
        // value.
        Member m = new Member();
        m.clubCode = "c-9";
        m.save();
        Club club = new Club();
        club.code = "c-9";
        club.save();
        assertEquals(1, club.getNestedData(Member.class, "clubCode").size());
        assertEquals(1, club.members.size());
    }
}
