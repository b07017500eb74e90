/*
 * A response model carrying a list of School entries with the Base status fields.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.School;

import java.util.List;

public class SchoolListApi extends Base {
    public List<School> data;
}
