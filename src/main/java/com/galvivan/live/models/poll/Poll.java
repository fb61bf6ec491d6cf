/*
 * Holds one poll as read from the server: a question, a list of answers that each carry the
 * identifiers of those who chose them, an end date string and a status. Most of the logic derives
 * from the end date and the responses. getEndDateCal parses endDate once and caches it, and
 * isActive and the countdown text build on that. didIVote and getMyAnswersFormatted scan every
 * answer's responses for Util.getMyPhoneNumber(). Poll writes its question and answers into its
 * own parcel, so the read and write orders of all three poll classes must stay in step.
 */
package com.galvivan.live.models.poll;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.broadcast.AppModelManager;

import com.galvivan.live.util.DateUtil;
import com.galvivan.live.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class Poll implements  Parcelable{

    /**
     * Both are kept as the raw server strings; endDate is parsed on demand through DateUtil.
     */
    private String dateCreated, endDate;

    /**
     * Filled lazily from endDate by getEndDateCal and then reused; it is not written to the
     * parcel, so it is rebuilt after unparcelling.
     */
    private Calendar endDateCal;

    /**
     * Starts as ACTIVE, so a poll whose status is never set counts as open as long as its end date
     * lies ahead.
     */
    @SerializedName("status")
    private PollStatus pollStatus = PollStatus.ACTIVE;

    private ArrayList<PollAnswer> answers;

    private boolean multiAnswers;

    private PollQuestion question;

    /**
     * The SerializedName values match the numeric codes, and the same codes are what writeToParcel
     * stores.
     */
    public enum PollStatus{
        @SerializedName("1") ACTIVE(1),
        @SerializedName("2") CLOSED(2);

        /**
         * Reverse map from code to constant, filled once by the static block after all constants
         * exist; get returns null for a code not in it, e.g. 3.
         */
        private static final Map<Integer, PollStatus> lookup
                = new HashMap<Integer, PollStatus>();

        static {
            for (PollStatus s : EnumSet.allOf(PollStatus.class))
                lookup.put(s.getCode(), s);
        }

        private int code;

        PollStatus(int code) {
            this.code = code;
        }

        public static PollStatus get(int code) {
            return lookup.get(code);
        }

        public int getCode() { return code; }

    }

    public Poll(){

    }

    public ArrayList<PollAnswer> getAnswers() {
        return answers;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getEndDate() {
        return endDate;
    }

    public Calendar getEndDateCal() {
        // Once set, the cached Calendar is returned as is, and setEndDate does not touch it; with
        // endDate null and no cache this returns null.
        if (endDateCal != null) return endDateCal;

        if(endDate != null)
            endDateCal = DateUtil.convertServerFormatToCalendarUTC(endDate);

        return endDateCal;
    }

    public String getEndDateFormatted() {
        // The end instant is shown in the device's default time zone at minute precision; a null
        // or empty endDate yields the literal fallback text instead.
        if(endDate != null && !endDate.isEmpty()){
            Calendar c = Calendar.getInstance();
            c.setTime(DateUtil.getDateObjectFromUtcString(endDate));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH);
            return dateFormat.format(c.getTime());
        }
        else return "Already ended#";
    }

    public JSONArray getMyAnswersFormatted(){
        // Collects one {"id": answerId} object for every answer whose responses contain the
        // current user's number; with no matches or null answers the array is empty.
        JSONArray answers = new JSONArray();
        if(this.answers != null) {
            for (PollAnswer answer : this.answers) {
                if(answer.getResponses() != null && answer.getResponses().contains(Util.getMyPhoneNumber())){
                    JSONObject ans = new JSONObject();
                    // A JSONException drops only this answer, and the loop goes on with the next
                    // one.
                    try {
                        ans.put("id", answer.getId());
                        answers.put(ans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return answers;
    }

    public PollStatus getPollStatus() {
        return pollStatus;
    }

    public PollQuestion getQuestion() {
        return question;
    }

    public String getTimeToEndDateFormatted(long timeInMillisecond){

        // 86,400,000 ms per day still fits in an int, so these products do not overflow. Example:
        // 90,061,000 ms splits into 1 day, 1 h, 1 min and 1 s, and the days branch prints days :
        // hours : minutes, dropping the seconds.
        long days = (timeInMillisecond / (1000 * 60 * 60 * 24) );
        long hours = (timeInMillisecond % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = ((timeInMillisecond % (1000 * 60 * 60 * 24)) %(1000 * 60 * 60)) / (1000 * 60);
        long seconds =  ((timeInMillisecond % (1000 * 60 * 60 * 24)) %(1000 * 60 * 60)) %(1000 * 60) / (1000);

        // Stays null when every unit is zero or negative, that is, when under one second is left
        // or the end has passed; e.g. -5000 gives seconds -5, and every check fails.
        String s = null;
        if (days > 0){ // left days.
            s = days + AppModelManager.getInstance().translate("poll_days_left") + " : "+
                    hours + AppModelManager.getInstance().translate("poll_hours_left") + " : "+
                    minutes + AppModelManager.getInstance().translate("poll_minutes_left");
        }
        else{ // less than a day
            if(hours>0){ // left hours
                s = hours + AppModelManager.getInstance().translate("poll_hours_left") + " : "+
                        minutes + AppModelManager.getInstance().translate("poll_minutes_left");
            }
            else{ // less than an hour
                if(minutes>0){ // left minutes
                    s = minutes + AppModelManager.getInstance().translate("poll_minutes_left") + " : "+
                            seconds + AppModelManager.getInstance().translate("poll_seconds_left");
                }
                else{ // less than a minute
                    if (seconds > 0){
                        s = seconds + AppModelManager.getInstance().translate("poll_seconds_left");
                    }
                }
            }
        }
        // Fallback for a time that has run out: the translated closed label followed by the end
        // date as dd/MM/yy. This path needs endDate to be set.
        if(s == null){
            Calendar c = Calendar.getInstance();
            c.setTime(DateUtil.getDateObjectFromUtcString(endDate));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
            s = AppModelManager.getInstance().translate("poll_closed") + " "+ dateFormat.format(c.getTime());
        }
        return s;
    }

    public boolean didIVote(){
        boolean voted = false;
        // Stops at the first answer whose responses include Util.getMyPhoneNumber(); a null
        // answers list or null responses count as not voted.
        if(answers != null) {
            for (PollAnswer answer : answers) {
                if(answer.getResponses() != null && answer.getResponses().contains(Util.getMyPhoneNumber())){
                    voted = true;
                    break;
                }
            }
        }
        return voted;
    }

    public boolean isActive(){
        // True only when all three checks hold: an end date exists, the status is not CLOSED (a
        // null status passes), and the end lies strictly in the future. endDate is tested first,
        // so getEndDateCal is never asked to parse null here.
        if(endDate != null && pollStatus != PollStatus.CLOSED &&
                getEndDateCal().getTimeInMillis() - Calendar.getInstance().getTimeInMillis() > 0){
            return true;
        }
        else return false;
    }

    public boolean isMultiAnswers() {
        return multiAnswers;
    }

    public void setAnswers(ArrayList<PollAnswer> answers) {
        this.answers = answers;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateCal(Calendar endDateCal) {
        this.endDateCal = endDateCal;
    }

    public void setMultiAnswers(boolean multiAnswers) {
        this.multiAnswers = multiAnswers;
    }

    public void setPollStatus(PollStatus pollStatus) {
        this.pollStatus = pollStatus;
    }

    public void setQuestion(PollQuestion question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match Poll(Parcel) exactly. dateCreated and endDateCal are not
        // written, so both are null after a round trip.
        dest.writeValue(this.question);
        // A presence byte comes before the list, so a null answers list is restored as null rather
        // than as an empty list.
        if (this.answers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.answers);
        }
        dest.writeByte((byte) (this.multiAnswers ? 0x01 : 0x00));
        dest.writeString(this.endDate);
        // The status travels as its code and is mapped back through PollStatus.get.
        dest.writeInt(this.pollStatus == null ? 0 : this.pollStatus.getCode());
    }

    protected Poll(Parcel in) {
        this.question = (PollQuestion) in.readValue(PollQuestion.class.getClassLoader());
        if (in.readByte() == 0x01) {
            this.answers = new ArrayList<PollAnswer>();
            in.readList(this.answers, PollAnswer.class.getClassLoader());
        } else {
            this.answers = null;
        }
        this.multiAnswers = in.readByte() != 0x00;
        this.endDate = in.readString();
        this.pollStatus = PollStatus.get(in.readInt());
    }

    /**
     * Used by the Android framework to rebuild Poll objects, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<Poll> CREATOR = new Parcelable.Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };

}
