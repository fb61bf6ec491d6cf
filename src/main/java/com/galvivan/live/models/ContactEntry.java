/*
 * Immutable holder that pairs a contact's integer id with a name and a photo bitmap. All three are
 * fixed in the constructor and can only be read back through the getters.
 */
package com.galvivan.live.models;

import android.graphics.Bitmap;

public class ContactEntry {

    private final Bitmap contactPhoto;
    private final int contactId;
    private final String contactName;

    public ContactEntry(int contactId, Bitmap contactPhoto, String contactName) {
        super();
        this.contactId = contactId;
        this.contactPhoto = contactPhoto;
        this.contactName = contactName;
    }

    public int getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public Bitmap getContactPhoto() {
        return contactPhoto;
    }
}
