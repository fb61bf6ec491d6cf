/*
 * An empty generic class with no members or behaviour of its own.
 */
package app.storage.api;

public class Container<T> {}
