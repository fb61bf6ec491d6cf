/*
 * Integer codes for message types, plus a lookup that turns a code into a lowercase English label.
 * Positive codes cover content, call control and sharing, and 100 to 102 cover gifts, tips and
 * combined messages. Negative codes cover in-call, PPM and live-call events. The codes are sparse,
 * with gaps at 17 to 19, 23, 28 to 29, 37, 42 and 44 to 99, so a new code must be checked against
 * every existing constant.
 */
package com.galvivan.live.models.enums;

public class MessageType {

    /**
     * Returns the fixed number 150. It is not computed from the constants, so it does not change
     * when a constant is added or removed.
     */
    public static int getMaxValue() {
        return 150;
    }

    /**
     * Maps a code to a label through the switch. Any code without a case falls through to
     * "Unspecified" with a capital U. That includes declared constants such as
     * UNREAD_MESSAGES_INDICATOR (-1), PPM_CASHBACK_SET (-9) and every code from -11 to -19.
     * UNSPECIFIED (-100) itself returns a lowercase "unspecified".
     */
    public static String getMessageTypeName(int type) {
        switch (type) {
            case -100:
                return "unspecified";
            case 0:
                return "chat sync";
            case 1:
                return "text";
            case 2:
                return "indicator";
            case 3:
                return "image";
            case 4:
                return "video";
            case 5:
                return "voice";
            case 6:
                return "location";
            case 7:
                return "audio call";
            case 8:
                return "video call";
            case 9:
                return "message state received";
            case 10:
                return "message state read";
            case 11:
                return "online state";
            case 12:
                return "keyboard type";
            case 13:
                return "broadcast";
            case 14:
                return "link";
            case 15:
                return "join activity";
            case 16:
                return "html";
            case 20:
                return "start outgoing video call";
            case 21:
                return "start outgoing audio call";
            case 22:
                return "accept incoming call";
            case 24:
                return "disconnect call";
            case 25:
                return "participant disconnected";
            case 26:
                return "is typing";
            case 27:
                return"call request";
            case 30:
                return"missed audio call";
            case 31:
                return"missed video call";
            case 32:
                return"accepted call request";
            case 33:
                return "send contact";
            case 34:
                return "contact app install";
            case 35:
                return "pinned message";
            case 36:
                return "poll";
            case 38:
                return "share profile";
            case 39:
                return "share broadcast";
            case 40:
                return "share group";
            case 41:
                return "share channel";
            case 43:
                return "share group with message bot";
            case 100:
                return "gift";
            case 101:
                return "tip";
            case 102:
                return "combined";
            case -7:
                return "ppm balance run out";
            case -8:
                return "ppm bought extra package";
            case -10:
                return "ppm switched on during call";

            case -6:
                return "ppm extra seconds";
            case -5:
                return "call resumed";
            case -4:
                return "call paused";
        }
        // Reached for every unlisted code; the only difference from the -100 label is the capital
        // letter.
        return "Unspecified";
    }

    /**
     * UNSPECIFIED at -100 lies far below the other negative codes, which run from -1 to -19.
     */
    public final static int UNSPECIFIED = -100;
    public final static int CHAT_SYNC = 0;
    public final static int TEXT = 1;
    public final static int INDICATOR = 2;
    public final static int IMAGE = 3;
    public final static int VIDEO = 4;
    public final static int VOICE = 5;
    public final static int LOCATION = 6;
    public final static int AUDIO_CALL = 7;
    public final static int VIDEO_CALL = 8;
    public final static int MESSAGE_STATE_RECEIVED = 9;
    public final static int MESSAGE_STATE_READ = 10;
    public final static int ONLINE_STATE = 11;
    public final static int KEYBOARD_TYPE = 12;
    public final static int BROADCAST = 13;
    public final static int LINK = 14;
    public final static int JOIN_ACTIVITY = 15;
    public final static int HTML = 16;
    public final static int TALENT_DECLINE_LIVE_CALL = -17;
    public final static int ACCEPT_LIVE_CALL = -16;
    public final static int WANTS_TO_CALL_DURING_LIVE = -15;
    public final static int START_OUTGOING_VIDEO_CALL = 20;
    public final static int START_OUTGOING_AUDIO_CALL = 21;
    public final static int ACCEPT_INCOMING_CALL = 22;
    public final static int DISCONNECT_CALL = 24;
    public final static int PARTICIPANT_DISCONNECTED = 25;
    public final static int IS_TYPING = 26;
    public final static int CALL_REQUEST = 27;
    public final static int ACCEPTED_CALL_REQUEST = 32;
    public final static int SEND_CONTACT = 33;
    public final static int CONTACT_APP_INSTALL = 34;
    public final static int PINNED_MESSAGE = 35;
    public final static int POLL = 36;
    public final static int SHARE_PROFILE = 38;
    public final static int SHARE_BROADCAST = 39;
    public final static int SHARE_GROUP = 40;
    public final static int SHARE_CHANNEL = 41;
    public final static int SHARE_GROUP_WITH_MESSAGE_BOT = 43;

    /**
     * GIFT, TIP and COMBINED form a separate block at 100 to 102, above the share codes that end
     * at 43 and below the 150 returned by getMaxValue.
     */
    public final static int GIFT = 100;

    //in call
    public final static int PPM_SWITCHED_ON_DURING_CALL = -10;
    public final static int PPM_BALANCE_RUN_OUT = -7;
    public final static int PPM_EXTRA_SECONDS = -6;
    public final static int CALL_RESUMED = -5;
    public final static int CALL_PAUSED = -4;

    public final static int CALLER_CANCELED_LIVE_CALL = -18;
    public final static int TALENT_BUSY_IN_LIVE_CALL = -19;
    public final static int TIP = 101;
    public final static int COMBINED = 102;
    /**
     * -1 is the only code between 0 and -4, and it has no case in getMessageTypeName.
     */
    public final static int UNREAD_MESSAGES_INDICATOR = -1;
    public final static int PPM_BOUGHT_EXTRA_PACKAGE = -8;
    public final static int PPM_CASHBACK_SET = -9;
    public final static int PPM_BOUGHT_FIRST_PACKAGE_IN_CALL  = -11;

    public final static int PPM_CLIENT_INSUFFICIENT_TRUFFLES = -12;
    public final static int PPM_OTHER_SIDE_DECLINED = -13;
    public final static int PPM_STARTED_PPM_SESSION = -14;
    public final static int MISSED_AUDIO_CALL = 30;
    public final static int MISSED_VIDEO_CALL = 31;
}
