/*
 * Provides a static setter that puts the given UserRepository into the activity's callHelper
 * field.
 */
package com.galvivan.live.gui.activities.chatinner;

import app.repositories.UserRepository;

import injection.MembersInjector;

public final class ChatInnerActivityInjector implements MembersInjector<ChatInnerActivity> {
    public static void setPresenter(ChatInnerActivity object, UserRepository callHelper) {
        object.callHelper = callHelper;
    }
}
