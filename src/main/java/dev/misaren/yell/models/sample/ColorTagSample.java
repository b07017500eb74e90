/*
 * Produces SpeedDialItemModel samples with a random name, type and color from Generator.
 * getItemList repeats getItem size times, so a size of 0 or less gives an empty list.
 */
package dev.misaren.yell.models.sample;

import dev.misaren.yell.models.SpeedDialItemModel;

import java.util.ArrayList;
import java.util.List;

public final class ColorTagSample {

    public static SpeedDialItemModel getItem() {
        SpeedDialItemModel item = new SpeedDialItemModel();
        item.name = Generator.getChineseName();
        // The type is drawn with Generator.getNum using bounds 1 and 4.
        item.type = Generator.getNum(1, 4);
        item.setColor(Generator.getColor());
        return item;
    }

    public static List<SpeedDialItemModel> getItemList(int size) {
        List<SpeedDialItemModel> l = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            l.add(getItem());
        }
        return l;
    }
}
