/*
 * Builds the fixed list of rows for a menu type. SORT yields three entries with ids 0, 1 and 2;
 * SELECTION yields an all entry, two school entries, three date entries, then one entry per stored
 * tag whose needDisplayInFilter is true. Ids repeat inside SELECTION (both schools share SCHOOL,
 * every tag shares TAG), so a row is only told apart by its position or title.
 */
package dev.misaren.yell.ui.lilium.adapter.FilterItem;

import android.content.res.Resources;

import dev.briralin.db.YuiRecord;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Tag;

import java.util.ArrayList;
import java.util.List;

public class ItemListGenerator {

    /**
     * Read once at class load, so App.getInstance must already return the application when this
     * class is first used.
     */
    private static Resources resources = App.getInstance().getResources();

    public static List<Item> get(MenuType type) {
        List<Item> result = new ArrayList<>();
        switch(type) {
            case SORT:
                result.add(new Item(Item.ALL, R.drawable.ico_list_mrpx_16dp, resources.getString(R.string.select_order_all)));
                result.add(new Item(1, R.drawable.ico_list_zxhd_16dp, resources.getString(R.string.select_order_newest)));
                result.add(new Item(2, R.drawable.ico_list_msks_16dp, resources.getString(R.string.select_order_last)));
                break;
            case SELECTION:
                result.add(new Item(Item.ALL, R.drawable.ic_label_black_18dp, resources.getString(R.string.all_tag)));

                result.add(new Item(Item.SCHOOL, R.drawable.ic_label_bd_16dp, resources.getString(R.string.PKU)));
                result.add(new Item(Item.SCHOOL, R.drawable.ic_label_qh_16dp, resources.getString(R.string.THU)));

                result.add(new Item(Item.DATE_TODAY, R.drawable.ic_today_black_18dp, resources.getString(R.string.today)));
                result.add(new Item(Item.DATE_TOMORROW, R.drawable.ic_today_black_18dp, resources.getString(R.string.tomorrow)));
                result.add(new Item(Item.DATE_WEEKEND, R.drawable.ic_today_black_18dp, resources.getString(R.string.weekend)));

                // Tags come last, so a SELECTION list with two shown tags has positions 0 all, 1–2
                // schools, 3–5 dates and 6–7 tags.
                displayTag(result);

                break;
        }
        return result;
    }

    private static void displayTag(List<Item> itemList) {
        List<Tag> tags = YuiRecord.listAll(Tag.class);
        for(Tag t : tags) {
            if(t.needDisplayInFilter()) {
                itemList.add(new Item(Item.TAG, R.drawable.ic_label_outline_black_18dp, t.name));
            }
        }
    }
}
