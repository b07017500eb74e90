/*
 * Persisted tag with a name, a color code, a size and a flag that says whether it shows in
 * filters. getColor turns the stored code into a resolved color. getCategory loads the Category
 * row whose id equals the private cat field.
 */
package dev.misaren.yell.models;

import dev.briralin.db.YuiRecord;
import dev.briralin.db.dsl.Table;
import dev.misaren.yell.App;
import dev.misaren.yell.R;

@Table
public class Tag extends YuiRecord {
    public static final int DONNOT_DISPLAY_IN_FILTER = 0;
    public static final int NEED_DISPLAY_IN_FILTER = 1;
    public String name;
    public int color;
    public int size;
    /**
     * New tags start hidden from filters until available is set to NEED_DISPLAY_IN_FILTER.
     */
    public int available = DONNOT_DISPLAY_IN_FILTER;
    private int cat;

    public boolean needDisplayInFilter() {
        return available == NEED_DISPLAY_IN_FILTER;
    }

    /**
     * Codes 1 to 6 pick fixed colors and every other value, 0 included, falls back to purple_500.
     * Returns a resolved color int, not a resource id.
     */
    public int getColor() {
        int colorRes;
        switch (this.color) {
            case 1:
                colorRes = R.color.red_500;
                break;
            case 2:
                colorRes = R.color.orange_900;
                break;
            case 3:
                colorRes = R.color.amber_500;
                break;
            case 4:
                colorRes = R.color.green_900;
                break;
            case 5:
                colorRes = R.color.cyan_900;
                break;
            case 6:
                colorRes = R.color.indigo_500;
                break;
            default:
                colorRes = R.color.purple_500;
        }
        return App.getInstance().getResources().getColor(colorRes);
    }

    public Category getCategory() {
        return YuiRecord.get(Category.class, String.valueOf(cat));
    }

}
