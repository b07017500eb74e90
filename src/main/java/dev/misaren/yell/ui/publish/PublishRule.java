/*
 * Maps a category's id to the extra fields a publish form requires, given as values of the nested
 * R enum.
 */
package dev.misaren.yell.ui.publish;

import dev.misaren.yell.models.Category;

public class PublishRule {
	public static R[] getRequirement(Category category) {
		R[] result;
		// Ids 1, 2, 7, 9 and 10 need PAYMENT and COST; 3 and 5 add OPEN; 8 adds LINK. Any other
		// id, such as 4 or 6, gives an empty array.
		switch (category.getId().intValue()) {
			case 1: case 2: case 7: case 9: case 10:
				result = new R[]{R.PAYMENT, R.COST};
				break;
			case 3: case 5:
				result = new R[]{R.PAYMENT, R.COST, R.OPEN};
				break;
			case 8:
				result = new R[]{R.PAYMENT, R.COST, R.LINK};
				break;
			default:
				result = new R[]{};
				break;
		}
		return result;
	}

	public enum R {
		PAYMENT, COST, LINK, OPEN
	}
}
