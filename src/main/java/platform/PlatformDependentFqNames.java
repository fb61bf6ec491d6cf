/*
 * Holds a single shared FqName for kotlin.internal.PlatformDependent, created once when the class
 * loads and handed out unchanged by the getter.
 */
package platform;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDependentFqNames {
    private static final FqName platformDependent = new FqName("kotlin.internal.PlatformDependent");

    public static final FqName getPlatformDependent() {
        return platformDependent;
    }
}
