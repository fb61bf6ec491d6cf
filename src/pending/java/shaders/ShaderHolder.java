/*
 * Declares access to a vertex shader, a fragment shader and their parameters, plus mode switching
 * and reset.
 */
package shaders;

import org.rajawali3d.materials.shaders.IShaderFragment;

public interface ShaderHolder {
    IShaderFragment getVertexShader();
    IShaderFragment getFragmentShader();

    render.RenderConfig.ShaderParams getShaderParams();

    void setMode(int mpsm);
    void reset();
}
