/*
 * The text and optional image of a poll's question, carried inside Poll and parcelled as two
 * strings.
 */
package com.galvivan.live.models.poll;

import android.os.Parcel;
import android.os.Parcelable;

public class PollQuestion implements Parcelable {

    private String image, text;

    public PollQuestion(){

    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final Parcelable.Creator<PollQuestion> CREATOR = new Parcelable.Creator<PollQuestion>() {
        @Override
        public PollQuestion createFromParcel(Parcel source) {
            return new PollQuestion(source);
        }

        @Override
        public PollQuestion[] newArray(int size) {
            return new PollQuestion[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Image is written before text, and PollQuestion(Parcel) reads them back in that order;
        // changing only one side would swap the two fields.
        dest.writeString(this.image);
        dest.writeString(this.text);
    }

    protected PollQuestion(Parcel in) {
        this.image = in.readString();
        this.text = in.readString();
    }

}
