/*
 * Integer delivery states for a message, rising from NOT_SENT (0) to READ_MESSAGE_DESTROY (4),
 * with CANCEL set apart at -1.
 */
package com.galvivan.live.models.enums;

public class MessageState {

    //Message State
    public final static int NOT_SENT = 0;
    public final static int SENT = 1;
    public final static int RECEIVED = 2;
    public final static int READ = 3;
    public final static int READ_MESSAGE_DESTROY = 4;
    public final static int CANCEL = -1;

}
