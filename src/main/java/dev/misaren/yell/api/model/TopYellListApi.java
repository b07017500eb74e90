/*
 * A response model carrying a list of TopYell entries with the Base status fields.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.TopYell;

import java.util.List;

public class TopYellListApi extends Base {
	public List<TopYell> data;
}
