/*
 * Groups a header HashTag with the list of tags shown under it in one filter row.
 */
package com.galvivan.live.models;

import java.util.ArrayList;

public class TagFilterRow {

    private HashTag header;
    private ArrayList<HashTag> hashTags;

    public void setHashTags(ArrayList<HashTag> hashTags) {
        this.hashTags = hashTags;
    }

    /**
     * Stores the caller's list itself and sets isName on every element to isSearched, so those
     * HashTag objects change for any other holder too. A null list throws NullPointerException.
     */
    public void setHashTags(ArrayList<HashTag> hashTags, boolean isSearched) {
        this.hashTags = hashTags;
        for (int i = 0; i < this.hashTags.size(); i++) {
            this.hashTags.get(i).setIsName(isSearched);
        }
    }

    public ArrayList<HashTag> getHashTags() {
        return hashTags;
    }

    public HashTag getHeader() {
        return header;
    }

    public void setHeader(HashTag header) {
        this.header = header;
    }
}
