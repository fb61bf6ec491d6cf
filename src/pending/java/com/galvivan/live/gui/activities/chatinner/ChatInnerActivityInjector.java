/*
 * Provides a static setter that puts the given UserRepository into the activity's callHelper
 * field.
 */
package com.galvivan.live.gui.activities.chatinner;

import app.repositories.UserRepository;

import sn.a_2;

public final class ChatInnerActivityInjector implements a_2<ChatInnerActivity> {
    public static void setPresenter(ChatInnerActivity object, UserRepository callHelper) {
        object.callHelper = callHelper;
    }
}
