/*
 * Implements the Kotlin standard library's ReflectionFactory hooks by building this package's
 * reflection objects from compiled callable references. Function and property references are
 * resolved against their owner container, classes go through a shared cache, and lambdas are
 * rendered from their reflected descriptors when possible. Any case this code cannot handle falls
 * back to the superclass behaviour.
 */
package reflect.impl

import java.util.Collections
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import reflect.lambdas.LambdaReflection
import reflect.types.TypeFactory

/**
 * Reflection-backed implementation of [ReflectionFactory].
 */
open class ReflectionFactoryImpl : ReflectionFactory() {
    /**
     * An owner that is not a DeclarationContainer, or a null owner, maps to
     * LocalDeclarationsContainer, so later member lookups on the result throw
     * UnsupportedFeatureError.
     */
    private fun ownerContainer(reference: CallableReference): DeclarationContainer =
        reference.getOwner() as? DeclarationContainer ?: LocalDeclarationsContainer

    /**
     * Builds a new object on every call; name and signature locate the declaration, and the bound
     * receiver, if any, is carried over.
     */
    override fun function(reference: FunctionReference): KFunction<*> =
        FunctionImpl(ownerContainer(reference), reference.getName(), reference.getSignature(), reference.boundReceiver)

    /**
     * Classes go through KClassCache, while packages below get a new PackageImpl on each call.
     */
    override fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> =
        KClassCache.getOrCreate(jClass)

    override fun getOrCreateKotlinPackage(jClass: Class<*>, name: String): KDeclarationContainer =
        PackageImpl(jClass, name)

    override fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> =
        MutableProperty0Impl(ownerContainer(reference), reference.getName(), reference.getSignature(), reference.boundReceiver)

    override fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> =
        MutableProperty1Impl(ownerContainer(reference), reference.getName(), reference.getSignature(), reference.boundReceiver)

    override fun property0(reference: PropertyReference0): KProperty0<*> =
        Property0Impl(ownerContainer(reference), reference.getName(), reference.getSignature(), reference.boundReceiver)

    override fun property1(reference: PropertyReference1): KProperty1<*, *> =
        Property1Impl(ownerContainer(reference), reference.getName(), reference.getSignature(), reference.boundReceiver)

    /**
     * Falls back to the superclass string when the lambda cannot be reflected or the result is not
     * a FunctionImpl with a descriptor to render.
     */
    override fun renderLambdaToString(lambda: FunctionBase<*>): String = LambdaReflection.reflect(lambda)?.let { kotlinFunction ->
        ReflectionUtils.asFunctionImpl(kotlinFunction)?.let { deserialized ->
            ReflectionRenderer.renderLambda(deserialized.descriptor)
        }
    } ?: super.renderLambdaToString(lambda)

    /**
     * The cast sends the Lambda overload to the FunctionBase overload above, so both render the
     * same way.
     */
    override fun renderLambdaToString(lambda: Lambda<*>): String =
        renderLambdaToString(lambda as FunctionBase<*>)

    /**
     * Types built here carry no annotations, hence the empty list.
     */
    override fun typeOf(classifier: KClassifier, arguments: List<KTypeProjection>, nullable: Boolean): KType =
        TypeFactory.createType(classifier, arguments, nullable, Collections.emptyList())
}
