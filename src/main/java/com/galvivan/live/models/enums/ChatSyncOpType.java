/*
 * Single-letter string codes for insert, update and delete operations.
 */
package com.galvivan.live.models.enums;

public class ChatSyncOpType {
    public static final String INSERT = "i";
    public static final String UPDATE = "u";
    public static final String DELETE = "d";
}
