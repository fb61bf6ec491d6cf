/*
 * Dismissal callbacks use the shared DismissListener.
 */
package listeners

typealias DismissListener = app.credits.redeem.TrufflesPackagesDialog.DismissListener
