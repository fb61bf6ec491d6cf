/*
 * Abstract base that declares ShaderHolder yet implements none of its methods, leaving every
 * method to subclasses.
 */
package shaders;

public abstract class AbstractShaderHolder implements ShaderHolder {

}
