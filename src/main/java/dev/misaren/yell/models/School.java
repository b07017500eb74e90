/*
 * Persisted school record with two lookup helpers and a shared table of header drawables.
 * findByName and findById return a placeholder School named with the other_school string instead
 * of null when no row matches. findByName's placeholder has id 0 and findById's has id -1, so a
 * caller can tell which path produced it. Constructing any School fills the static schoolHeaders
 * map, keyed by the four school ids plus 0 for a fallback wallpaper.
 */
package dev.misaren.yell.models;

import dev.briralin.db.YuiRecord;
import dev.briralin.db.dsl.Table;
import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.App;
import dev.misaren.yell.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * data class for a school
 */

@Table
public class School extends YuiRecord {
    // The school id.
    public static final int PKU = 1;
    public static final int RMDX = 2;
    public static final int THU = 3;
    public static final int SHXJ = 4;

    public String name = "";
    public String place = "";
    public String type = "";
    // Some other properties of the school.
    public String properties = "";
    // Availability of the school.
    public int available = 0;

    // Header drawables keyed by school id.
    public static final HashMap<Integer, Integer> schoolHeaders = new HashMap<>();

    /**
     * The first construction fills the static map; later ones find it non-empty and skip the puts.
     */
    public School() {
        if (schoolHeaders.isEmpty()) {
            schoolHeaders.put(PKU, R.drawable.header_bd);
            schoolHeaders.put(RMDX, R.drawable.header_rd);
            schoolHeaders.put(THU, R.drawable.header_qh);
            schoolHeaders.put(SHXJ, R.drawable.header_sx);
            schoolHeaders.put(0, R.drawable.bg_md_wallpaper);
        }
    }

    /**
     * Loads every row and compares names exactly, case included. A miss is logged and gives a
     * placeholder with id 0, which is never saved.
     */
    public static School findByName(String name) {
        List<School> list = listAll(School.class);
        for (School l : list) {
            if (l.name.equals(name)) {
                return l;
            }
        }
        ToolKits.p("no school named: " + name);
        School school = new School();
        school.setId(0L);
        school.name = App.getInstance().getString(R.string.other_school);
        return school;
    }

    public static School findById(int id) {
        return findById((long)id);
    }

    /**
     * Passes the id as a string query argument and keeps only the first matching row.
     */
    public static School findById(long id) {
        List<School> list = find(School.class, "id = ?", String.valueOf(id));
        School school;
        if (list != null && !list.isEmpty()) {
            school = list.get(0);
        } else {
            school = new School();
            school.setId(0L);
            school.name = App.getInstance().getString(R.string.other_school);
            // The second setId overrides the first, so this placeholder ends with id -1, unlike
            // the 0 from findByName.
            school.setId(-1L);
        }
        return school;
    }

}
