/*
 * Converts dates between the server's ISO 8601 UTC strings ("2001-01-01T00:00:00Z", optionally
 * with milliseconds) and Calendars, and formats Calendars for display in the device's time zone:
 * hours, days, countdowns of the time left until an expiry, and keys that group messages by
 * minute. Unparsable or missing server strings give null rather than an exception.
 */
package com.galvivan.live.util;

import com.galvivan.live.live_elements.entities.LiveItem;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String SERVER_PATTERN_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** Writes the server format; reads it with or without milliseconds. */
    private static final class ServerDateFormat extends SimpleDateFormat {
        ServerDateFormat() {
            super(SERVER_PATTERN, Locale.US);
            setTimeZone(UTC);
        }

        @Override
        public Date parse(String text, ParsePosition pos) {
            int start = pos.getIndex();
            Date date = super.parse(text, pos);
            if (date != null) return date;
            pos.setIndex(start);
            pos.setErrorIndex(-1);
            SimpleDateFormat plain = new SimpleDateFormat(SERVER_PATTERN_NO_MILLIS, Locale.US);
            plain.setTimeZone(UTC);
            return plain.parse(text, pos);
        }
    }

    /** A new formatter each time, since SimpleDateFormat is not thread-safe. */
    public static SimpleDateFormat getDateParser() {
        return new ServerDateFormat();
    }

    private static String format(String pattern, Calendar calendar) {
        if (calendar == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String convertCalendarToServerFormat(Calendar calendar) {
        return getDateParser().format(calendar.getTime());
    }

    public static String getCurrentTimeUtc() {
        return getDateParser().format(new Date());
    }

    public static Date getDateObjectFromUtcString(String serverDate) {
        if (serverDate == null) return null;
        return getDateParser().parse(serverDate, new ParsePosition(0));
    }

    public static Calendar convertServerFormatToCalendarUTC(String serverDate) {
        Date date = getDateObjectFromUtcString(serverDate);
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getStartOfTheDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    public static Calendar getEndOfTheDay(Calendar day) {
        Calendar end = (Calendar) day.clone();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        return end;
    }

    public static String getFormattedHourUTC(Calendar calendar) {
        return format("HH:mm", calendar);
    }

    public static String getFormattedDate(Calendar calendar) {
        return format("dd/MM/yyyy", calendar);
    }

    public static String getFormattedDatePatronSub(Calendar calendar) {
        return format("dd/MM/yyyy", calendar);
    }

    public static String getFormattedDateForPackageEnd(Calendar calendar) {
        return format("dd/MM/yyyy", calendar);
    }

    public static String getFormattedCreatedDateGroupInfo(Calendar calendar) {
        return format("dd/MM/yyyy", calendar);
    }

    public static String getFormattedCreatedDate(Calendar calendar) {
        return format("dd/MM/yyyy HH:mm", calendar);
    }

    public static String getFormattedDateForLiveBroadcast(Calendar calendar) {
        return format("dd/MM HH:mm", calendar);
    }

    public static String getFormattedDateForRecordedBroadcast(Calendar calendar) {
        return format("dd/MM/yyyy", calendar);
    }

    public static String getFormattedDateForLastSeen(Calendar calendar) {
        return format("dd/MM/yy HH:mm", calendar);
    }

    public static String printCalendar1(Calendar calendar) {
        return format("dd/MM/yyyy HH:mm", calendar);
    }

    /** The day a chat date stamp stands for. */
    public static String convertServerDateDateStampsUTC(Calendar calendar) {
        return format("dd/MM/yyyy", calendar);
    }

    /** Messages sent in the same minute get the same id. */
    public static String convertMessageCalendarToId(Calendar calendar) {
        return format("yyyyMMddHHmm", calendar);
    }

    public static String convertCalendarToIdUTC(Calendar calendar) {
        return format("yyyyMMddHHmm", calendar);
    }

    public static String convertServerDateToInfoMessagesUTC(String serverDate) {
        return format("dd/MM/yyyy HH:mm", convertServerFormatToCalendarUTC(serverDate));
    }

    public static String convertServerDateToBackupUTC(String serverDate) {
        return format("dd/MM/yyyy", convertServerFormatToCalendarUTC(serverDate));
    }

    /** The poll end picked as "M/d/yyyy H:m" in the pickers, shown as a date and an hour. */
    public static String getFormattedPollDate(String pickedDate) {
        try {
            Date date = new SimpleDateFormat("M/d/yyyy H:m", Locale.US).parse(pickedDate);
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(date);
        } catch (java.text.ParseException e) {
            return pickedDate;
        }
    }

    /** Days, hours and minutes left until the expiry, e.g. "2d 5h"; nothing once it passed. */
    public static String getFormattedTimeLeftChatPackage(Calendar expiry) {
        if (expiry == null) return "";
        long left = expiry.getTimeInMillis() - System.currentTimeMillis();
        if (left <= 0) return "";
        long days = TimeUnit.MILLISECONDS.toDays(left);
        long hours = TimeUnit.MILLISECONDS.toHours(left) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left) % 60;
        if (days > 0) return days + "d " + hours + "h";
        if (hours > 0) return hours + "h " + minutes + "m";
        return Math.max(minutes, 1) + "m";
    }

    public static String getFormattedTimeLeftChatPackageMembers(Calendar expiry) {
        return getFormattedTimeLeftChatPackage(expiry);
    }

    public static String getFormattedSpecialOfferEnds(Calendar expiry) {
        return getFormattedTimeLeftChatPackage(expiry);
    }

    /** Countdown "HH:mm:ss" until the next free gift; "00:00:00" once it is available. */
    public static String getFormattedTimeForFreeGift(Calendar availableAt) {
        long left = availableAt == null ? 0 : Math.max(0, availableAt.getTimeInMillis() - System.currentTimeMillis());
        long seconds = TimeUnit.MILLISECONDS.toSeconds(left);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The same countdown without seconds, "HH:mm". */
    public static String getFormattedTimeForFreeGiftSmall(Calendar availableAt) {
        long left = availableAt == null ? 0 : Math.max(0, availableAt.getTimeInMillis() - System.currentTimeMillis());
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** A one-day recording is kept for 24 hours after the broadcast started: "HH:mm:ss" left. */
    public static String getTimeLeftForRecord(LiveItem item) {
        if (item.getStarted() == null) return "";
        Calendar end = (Calendar) item.getStarted().clone();
        end.add(Calendar.HOUR_OF_DAY, 24);
        return getFormattedTimeForFreeGift(end);
    }
}
