/*
 * Marks a class of static field setters for one injected type T, like MembersInjector.
 */
package injection;

public interface Injector<T> {
}
