/*
 * Sets a GroupEditMembersActivity's groupRepository field directly to the given repository,
 * without any checks.
 */
package com.galvivan.live.gui.activities.group;

import app.repositories.ChatRepository;

import sn.a_2;

public final class GroupEditMembersActivityMembersInjector implements a_2<GroupEditMembersActivity> {

  public static void injectGroupRepository(GroupEditMembersActivity instance,
      ChatRepository groupRepository) {
    instance.groupRepository = groupRepository;
  }
}
