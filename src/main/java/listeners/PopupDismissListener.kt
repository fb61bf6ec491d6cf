/*
 * Popups report their dismissal through the shared DismissListener.
 */
package listeners

typealias PopupDismissListener = app.credits.redeem.TrufflesPackagesDialog.DismissListener
