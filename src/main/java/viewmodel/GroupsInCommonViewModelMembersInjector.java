/*
 * Stores the given GroupsRepository into the groupsRepository field of a GroupsInCommonViewModel,
 * overwriting any reference that field held before.
 */
package viewmodel;

import app.repositories.GroupsRepository;

import app.inject.GroupsInCommonViewModel;
import injection.MembersInjector;

public final class GroupsInCommonViewModelMembersInjector implements MembersInjector<GroupsInCommonViewModel> {
  public static void injectGroupsRepository(GroupsInCommonViewModel instance,
      GroupsRepository groupsRepository) {
    instance.groupsRepository = groupsRepository;
  }
}
