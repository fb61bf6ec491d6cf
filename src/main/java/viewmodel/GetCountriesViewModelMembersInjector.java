/*
 * Stores the given SearchRepository into the searchRepository field of a GetCountriesViewModel,
 * overwriting any reference that field held before.
 */
package viewmodel;

import app.repositories.SearchRepository;

import app.inject.GetCountriesViewModel;
import injection.MembersInjector;

public final class GetCountriesViewModelMembersInjector implements MembersInjector<GetCountriesViewModel> {
  public static void injectSearchRepository(GetCountriesViewModel instance,
      SearchRepository searchRepository) {
    instance.searchRepository = searchRepository;
  }
}
