/*
 * Converts values of type T to and from keys, strings, TypeModels and text.
 */
package app.storage.api;

import model.TypeModel;

public interface Codec<T> {
  T createEmpty();

  T copy(T value);

  T fromKey(String key);

  T fromString(String key);

  T fromModel(TypeModel value);


  String toText(T value);
}
