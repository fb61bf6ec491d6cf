/*
 * Provides one shared FallbackBuiltIns, built once by the companion through the private
 * constructor.
 */
package fallback.builtins

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter

private class FallbackBuiltIns private constructor() : KotlinBuiltIns(
    LockBasedStorageManager("FallbackBuiltIns")
) {

    init {
        createBuiltInsModule(true)
    }

    override fun getPlatformDependentDeclarationFilter() = PlatformDependentDeclarationFilter.All.INSTANCE

    companion object {
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }
}
