/*
 * Maps a callable descriptor to its reflection object: functions become FunctionImpl, and
 * properties get the mutable or read-only implementation that matches how many receivers they
 * take. A receiver count outside zero to two, or no matching implementation, ends in an
 * UnsupportedFeatureError.
 */
package reflect.impl

import reflect.descriptors.FunctionDescriptor
import reflect.descriptors.PropertyDescriptor
import reflect.visitors.DescriptorVisitor

internal open class PropertyVisitor(private val container: DeclarationContainer) :
    DescriptorVisitor<CallableImpl<*>, Unit>() {
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): CallableImpl<*> =
        FunctionImpl(container, descriptor)

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): CallableImpl<*> {
        // Counts dispatch and extension receivers, e.g. an extension property declared inside a
        // class has both and yields 2, giving Property2Impl.
        val receiverCount = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) +
                (if (descriptor.extensionReceiverParameter != null) 1 else 0)

        // A var takes the Mutable variant; a val takes the read-only variant with the same
        // receiver count.
        return if (descriptor.isVar) {
            when (receiverCount) {
                0 -> MutableProperty0Impl(container, descriptor)
                1 -> MutableProperty1Impl(container, descriptor)
                2 -> MutableProperty2Impl(container, descriptor)
                else -> null
            }
        } else {
            when (receiverCount) {
                0 -> Property0Impl(container, descriptor)
                1 -> Property1Impl(container, descriptor)
                2 -> Property2Impl(container, descriptor)
                else -> null
            }
        } ?: throw UnsupportedFeatureError("Unsupported property: $descriptor")
    }
}
