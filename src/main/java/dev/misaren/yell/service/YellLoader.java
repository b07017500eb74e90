/*
 * Describes a paged source of yells and the filter it reads. Filter holds a category, a sort value
 * and at most one selection, marked by type: a school, a tag, or a date slot with its start and
 * end. Each selection setter first calls clearSelection, so fields from an earlier selection never
 * stay set beside a new one, and every setter returns the same Filter for chaining. getSortName
 * and getFilterName turn the current state into display strings from App's resources.
 */
package dev.misaren.yell.service;

import android.content.res.Resources;

import dev.briralin.ykit.YuriTime;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.models.sample.CategorySample;

import java.util.List;

import org.joda.time.DateTime;

/**
 * A paged source of yells under one filter.
 */
public interface YellLoader {
    Filter getFilter();

    /** The cached first page now; the fresh one goes to then. */
    List<Yell> update(HttpDeferred<List<Yell>> then);

    /** The next page. */
    List<Yell> more(HttpDeferred<List<Yell>> then);

    void destroy();

    interface OnFilterChangeListener {
        void onChange();
    }

    /** Filter types: at most one school, tag or date selection is active. */
    enum FT { NONE, SCHOOL, TAG, DATE }

    /** Date slots. */
    enum DT { TODAY, TOMORROW, WEEKENDS }

    /**
     * Category, sort order and one selection (school, tag or date range).
     */
    class Filter {
        /**
         * Tells which selection fields are in use: school for SCHOOL, tag for TAG, dateType with
         * startDate and endDate for DATE, and none for NONE.
         */
        public FT type = FT.NONE;
        public School school;
        public DateTime startDate;
        public DateTime endDate;
        /** Position of the active selection row; 0 is "all". */
        public int activeFilterIndex = 0;

        /**
         * Starts at the zero category from CategorySample; getCategoryId calls intValue on its id,
         * so the category and its id must not be null.
         */
        private Category category = CategorySample.getZeroCategory();
        private int sort = 0;
        private Tag tag;
        private DT dateType;

        public Category getCategory() {
            return category;
        }

        public int getCategoryId() {
            return category.getId().intValue();
        }

        /** 0 all, 1 newest, 2 last. */
        public int getSort() {
            return sort;
        }

        /**
         * Any sort other than 1 or 2, not just 0, is named as the "all" order.
         */
        public String getSortName() {
            Resources res = App.getInstance().getResources();
            switch (sort) {
                case 1:
                    return res.getString(R.string.select_order_newest);
                case 2:
                    return res.getString(R.string.select_order_last);
                default:
                    return res.getString(R.string.select_order_all);
            }
        }

        /**
         * School and tag names come straight from the fields the selection setters fill. A date
         * selection other than today or tomorrow, that is WEEKENDS, uses the weekend string.
         */
        public String getFilterName() {
            Resources res = App.getInstance().getResources();
            switch (type) {
                case SCHOOL:
                    return school.name;
                case TAG:
                    return tag.name;
                case DATE:
                    return res.getString(dateType == DT.TODAY ? R.string.today
                            : dateType == DT.TOMORROW ? R.string.tomorrow : R.string.weekend);
                default:
                    return res.getString(R.string.all_tag);
            }
        }

        public Tag getTag() {
            return tag;
        }

        public Filter setCategory(Category category) {
            this.category = category;
            return this;
        }

        public Filter setSort(int sort) {
            this.sort = sort;
            return this;
        }

        /**
         * Clearing first drops any tag or date range left from an earlier selection.
         */
        public Filter setSelection(School school, int index) {
            clearSelection();
            this.type = FT.SCHOOL;
            this.school = school;
            this.activeFilterIndex = index;
            return this;
        }

        public Filter setSelection(Tag tag, int index) {
            clearSelection();
            this.type = FT.TAG;
            this.tag = tag;
            this.activeFilterIndex = index;
            return this;
        }

        /** Yells that start in [startDate, endDate) of the slot. */
        public Filter setDateTime(DT slot, int index) {
            clearSelection();
            // The range is computed once, here, from the current clock, so a stored slot keeps the
            // day it was chosen on. Element 0 is the start and element 1 the end.
            DateTime[] range = slot == DT.TODAY ? YuriTime.getDateTimeSlotByToday()
                    : slot == DT.TOMORROW ? YuriTime.getDateTimeSlotByTomorrow() : YuriTime.getDateTimeSlotByWeekend();
            this.type = FT.DATE;
            this.dateType = slot;
            this.startDate = range[0];
            this.endDate = range[1];
            this.activeFilterIndex = index;
            return this;
        }

        /**
         * Leaves category and sort untouched and puts activeFilterIndex back on the "all" row.
         */
        public Filter clearSelection() {
            type = FT.NONE;
            school = null;
            tag = null;
            dateType = null;
            startDate = null;
            endDate = null;
            activeFilterIndex = 0;
            return this;
        }
    }
}
