/*
 * Gives the app one component; its setter is private, so outside code cannot replace it. Callers
 * reach the same component under several names (component, getComponent(), appComponent,
 * instance ...), all listed here.
 */
package app.api

/** Holds the app-wide [AppComponents], created once when this object is first used. */
object AppComponentHolder {
    @get:JvmName("currentComponent")
    var component: AppComponents = AppComponents.create()
        private set

    @get:JvmName("holder")
    val instance: AppComponentHolder get() = this
    @JvmField val Companion: AppComponentHolder = this
    @get:JvmName("appComponentValue")
    val appComponent: AppComponents get() = component
    val mainAppComponent: AppComponents get() = component

    fun getComponent() = component
    fun component() = component
    fun getInstance() = component
    fun getAppComponent() = component
    fun get() = component
    fun inject(target: Any) = component.inject(target)
}
