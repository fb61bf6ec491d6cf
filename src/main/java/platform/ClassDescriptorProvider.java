/*
 * Declares lookups of ClassDescriptor values: every match for an FqName, a single one by ClassId,
 * and a yes-or-no test for an FqName plus Name.
 */
package platform;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface ClassDescriptorProvider {
    Collection<ClassDescriptor> getClassDescriptors(FqName fqName);

    ClassDescriptor getClassDescriptor(ClassId classId);

    boolean containsClass(FqName fqName, Name name);
}
