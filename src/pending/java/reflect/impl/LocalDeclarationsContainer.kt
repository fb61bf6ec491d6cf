/*
 * Stands in as the owner of callables that have no real declaration container. Every member or
 * descriptor lookup throws UnsupportedFeatureError, so callers learn immediately that such
 * declarations cannot be introspected.
 */
package reflect.impl

import kotlin.reflect.KCallable
import reflect.descriptors.ConstructorDescriptor
import reflect.descriptors.FunctionDescriptor
import reflect.descriptors.PropertyDescriptor
import reflect.names.Name

internal object LocalDeclarationsContainer : DeclarationContainer() {
    private fun unsupported(): Nothing {
        throw UnsupportedFeatureError(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet " +
                    "fully supported in Kotlin reflection"
        )
    }

    override val jClass: Class<*> get() = unsupported()

    override val members: Collection<KCallable<*>> get() = unsupported()

    override val constructorDescriptors: Collection<ConstructorDescriptor> get() = unsupported()

    override fun getFunctions(name: Name): Collection<FunctionDescriptor> = unsupported()

    override fun getProperties(name: Name): Collection<PropertyDescriptor> = unsupported()

    /**
     * Unlike the other lookups, this returns null instead of throwing, so a search for a local
     * property reports that it was not found.
     */
    override fun getLocalProperty(index: Int): PropertyDescriptor? = null
}
