/*
 * Tracks a current page number starting at 1 that callers move with next and prev, which return
 * the new value. Book adds a fixed page size and item count, derives the page total, and
 * bounds-checks the page against it. Book instances come only from book(), as the constructor is
 * private.
 */
package dev.briralin.ykit;

/**
 * description: 自定义分页实现
 */
public class PageTurning {
    protected int currentPage = 1;

    public Book book(int perPage, int sum) {
        return new Book(perPage, sum);
    }

    public int current() {
        return currentPage;
    }

    public boolean isFirst() {
        return currentPage == 1;
    }

    public PageTurning first() {
        currentPage = 0;
        return this;
    }

    /**
     * Neither next nor prev checks bounds; use correct() to test the result.
     */
    public int next() {
        return ++currentPage;
    }

    public int prev() {
        return --currentPage;
    }

    public boolean correct() {
        return currentPage > 0;
    }

    public static class Book extends PageTurning{
        private int perPage = -1;
        private int itemSum = -1;
        private int size;

        /**
         * perPage must not be 0, since the integer division would throw. Example: sum 25, perPage
         * 10 gives 2.5 > 2, so size is 3; sum 20 gives 2.0, so size is 2.
         */
        private Book(int perPage, int sum) {
            this.perPage = perPage;
            itemSum = sum;
            // number of pages, rounded up
            size = (double) sum / perPage > sum / perPage ? sum / perPage + 1 : sum / perPage;
        }

        public int perPage() {
            return this.perPage;
        }

        public int itemSum() {
            return this.itemSum;
        }

        /**
         * With size 3, pages 1 and 2 have a next page and page 3 does not.
         */
        public boolean hasNext() {
            return currentPage < size;
        }

        public boolean isLast() {
            return !hasNext();
        }

        /**
         * Valid pages run from 1 to size inclusive.
         */
        @Override
        public boolean correct() {
            return currentPage > 0 && currentPage <= size;
        }

        /**
         * One-based index of the first item on the current page, e.g. perPage 10 on page 3 gives
         * 21.
         */
        public int currentItem() {
            return perPage * (currentPage - 1) + 1;
        }

        public int size() {
            return size;
        }
    }
}
