/*
 * Gives the app one AppComponent; its setter is private, so outside code cannot replace it.
 */
package app.api

/** Holds the app-wide [AppComponent], created once when this object is first used. */
object AppComponentHolder {
    var component: AppComponent = AppComponents.create()
        private set
}
