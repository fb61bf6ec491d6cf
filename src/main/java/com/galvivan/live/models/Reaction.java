/*
 * Holds reaction data for one message: five integer counters, an optional MyReaction and the
 * numeric type codes one to five. It is Parcelable. writeToParcel writes the message id, the five
 * counters and then the nested MyReaction, and the Parcel constructor reads them back in that same
 * order.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Reaction implements Parcelable {

    /**
     * Type codes run from 1 to 5. Nothing in this class ties them to a counter or checks incoming
     * values against them.
     */
    public static int LAUGH = 1;
    public static int SMILE = 2;
    public static int CRY = 3;
    public static int ANGRY = 4;
    public static int WOW = 5;

    private String messageId;
    /**
     * Counters default to 0 and change only through their setters or the Parcel. No method here
     * increments them or keeps them non-negative.
     */
    private int counter_1;
    private int counter_2;
    private int counter_3;
    private int counter_4;
    private int counter_5;

    /**
     * Public as well as reachable through a getter and setter, so callers can replace it directly.
     * It may stay null.
     */
    public MyReaction myReaction;

    public Reaction() {
    }

    protected Reaction(Parcel in) {
        messageId = in.readString();
        counter_1 = in.readInt();
        counter_2 = in.readInt();
        counter_3 = in.readInt();
        counter_4 = in.readInt();
        counter_5 = in.readInt();
        // The class loader of MyReaction is passed so the nested Parcelable can be instantiated
        // while reading.
        myReaction = in.readParcelable(MyReaction.class.getClassLoader());
    }

    public static final Creator<Reaction> CREATOR = new Creator<Reaction>() {
        @Override
        public Reaction createFromParcel(Parcel in) {
            return new Reaction(in);
        }

        @Override
        public Reaction[] newArray(int size) {
            return new Reaction[size];
        }
    };

    public int getCounter_1() {
        return counter_1;
    }

    public int getCounter_2() {
        return counter_2;
    }

    public int getCounter_3() {
        return counter_3;
    }

    public int getCounter_4() {
        return counter_4;
    }

    public int getCounter_5() {
        return counter_5;
    }

    public String getMessageId() {
        return messageId;
    }

    public MyReaction getMyReaction() {
        return myReaction;
    }

    public void setCounter_1(int counter_1) {
        this.counter_1 = counter_1;
    }

    public void setCounter_2(int counter_2) {
        this.counter_2 = counter_2;
    }

    public void setCounter_3(int counter_3) {
        this.counter_3 = counter_3;
    }

    public void setCounter_4(int counter_4) {
        this.counter_4 = counter_4;
    }

    public void setCounter_5(int counter_5) {
        this.counter_5 = counter_5;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMyReaction(MyReaction myReaction) {
        this.myReaction = myReaction;
    }

    @Override
    public String toString() {
        return "Reaction{" +
                ", messageId='" + messageId + '\'' +
                ", myReaction=" + myReaction +
                ", counter_1=" + counter_1 +
                ", counter_2=" + counter_2 +
                ", counter_3=" + counter_3 +
                ", counter_4=" + counter_4 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(messageId);
        parcel.writeInt(counter_1);
        parcel.writeInt(counter_2);
        parcel.writeInt(counter_3);
        parcel.writeInt(counter_4);
        parcel.writeInt(counter_5);
        // Written last because the constructor reads it last. The flags argument is passed on
        // unchanged to the nested object.
        parcel.writeParcelable(myReaction, i);
    }
}
