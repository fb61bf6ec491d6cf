/*
 * Builds the app's component. inject(target) walks the target's class and superclasses and fills
 * every field marked @Inject from the field's type: a Retrofit service interface gets the one
 * proxy this component made for it from ServiceFactory.retrofitProvider(), and any other type (the
 * repositories) gets a new instance from its no-argument constructor, as the repository factories
 * make them on every injection. A repository's own init block injects its services the same way.
 */
package app.api

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import retrofit2.Retrofit

class AppComponents private constructor() {

    private val retrofit: Retrofit by lazy { ServiceFactory.retrofitProvider() }
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun inject(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                field.isAccessible = true
                field.set(target, provide(field.type))
            }
            type = type.superclass
        }
    }

    /** The name one caller uses for inject. */
    fun injectDocumentRepository(target: Any) = inject(target)

    private fun provide(type: Class<*>): Any =
        if (type.isInterface) services.getOrPut(type) { retrofit.create(type) }
        else type.getDeclaredConstructor().newInstance()

    companion object {
        @JvmStatic
        fun create(): AppComponents = AppComponents()
    }
}
