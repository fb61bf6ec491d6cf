/*
 * The outcome a ResultSource hands to its listener.
 */
package app.callback;

public final class Result<T> {
}
