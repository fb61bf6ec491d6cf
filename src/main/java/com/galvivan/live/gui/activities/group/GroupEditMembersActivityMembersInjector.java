/*
 * Sets a GroupEditMembersActivity's groupRepository field directly to the given repository,
 * without any checks.
 */
package com.galvivan.live.gui.activities.group;

import app.repositories.ChatRepository;

import injection.MembersInjector;

public final class GroupEditMembersActivityMembersInjector implements MembersInjector<GroupEditMembersActivity> {

  public static void injectGroupRepository(GroupEditMembersActivity instance,
      ChatRepository groupRepository) {
    instance.groupRepository = groupRepository;
  }
}
