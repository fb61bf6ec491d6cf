/*
 * A count for one category id, along with a list of Count entries for its subcategories.
 */
package com.galvivan.live.models;

import java.util.ArrayList;

public class CategoryCount {
    private int categoryId;
    private int count;
    /**
     * Null until setSubcatsCounter is called; the list is stored and returned by reference.
     */
    private ArrayList<Count> subcatsCounter;

    public int getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Count> getSubcatsCounter() {
        return subcatsCounter;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubcatsCounter(ArrayList<Count> subcatsCounter) {
        this.subcatsCounter = subcatsCounter;
    }
}
