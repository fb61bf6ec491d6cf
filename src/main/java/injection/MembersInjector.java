/*
 * Marks a class of static field setters for one injected type T. The setters are the whole
 * contract; the component fills @Inject fields itself (app.api.AppComponents).
 */
package injection;

public interface MembersInjector<T> {
}
