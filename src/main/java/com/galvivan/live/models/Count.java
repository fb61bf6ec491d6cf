/*
 * Mutable pair of a category id and a count. Both are zero until set through the setters.
 */
package com.galvivan.live.models;

public class Count {
    private int categoryId;
    private int count;


    public int getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
