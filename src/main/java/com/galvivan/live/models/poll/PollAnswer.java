/*
 * One selectable answer of a poll: its id, its text, an optional image and the list of identifiers
 * that chose it. Poll searches these lists to decide whether the current user voted. The answer is
 * written into a parcel field by field, with a presence byte before the responses list.
 */
package com.galvivan.live.models.poll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PollAnswer implements Parcelable {

    private String  id, text, image;
    /**
     * Identifiers of responders; Poll compares each entry with Util.getMyPhoneNumber(), and a null
     * list counts as no responses.
     */
    private ArrayList<String> responses;

    public PollAnswer(){

    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getResponses() {
        return responses;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setResponses(ArrayList<String> responses) {
        this.responses = responses;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PollAnswer(Parcel) reads id, text, image, then the presence byte and the list, in this
        // same order.
        dest.writeString(this.id);
        dest.writeString(this.text);
        dest.writeString(this.image);
        if (this.responses == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.responses);
        }
    }

    protected PollAnswer(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.image = in.readString();
        if (in.readByte() == 0x01) {
            this.responses = new ArrayList<String>();
            in.readList(this.responses, String.class.getClassLoader());
        } else {
            this.responses = null;
        }
    }

    public static final Parcelable.Creator<PollAnswer> CREATOR = new Parcelable.Creator<PollAnswer>() {
        @Override
        public PollAnswer createFromParcel(Parcel source) {
            return new PollAnswer(source);
        }

        @Override
        public PollAnswer[] newArray(int size) {
            return new PollAnswer[size];
        }
    };

}
