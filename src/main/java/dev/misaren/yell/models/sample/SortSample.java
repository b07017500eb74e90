/*
 * Returns three OrderBy entries whose labels come from string resources and whose numbers are 0, 1
 * and 2, in that order. The Resources object is taken once, at class load, from the application
 * instance.
 */
package dev.misaren.yell.models.sample;

import android.content.res.Resources;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.OrderBy;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class SortSample {

    private static Resources r = App.getInstance().getResources();

    public static List<OrderBy> get() {
        List<OrderBy> result = new ArrayList<>();
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        result.add(new OrderBy(r.getString(R.string.select_order_all), 0));
        result.add(new OrderBy(r.getString(R.string.select_order_newest), 1));
        result.add(new OrderBy(r.getString(R.string.select_order_last), 2));
        return result;
    }
}
