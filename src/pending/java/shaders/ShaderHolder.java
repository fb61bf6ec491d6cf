/*
 * Declares access to a vertex shader, a fragment shader and their parameters, plus mode switching
 * and reset.
 */
package shaders;

import org.rajawali3d.materials.shaders.d_2;

public interface ShaderHolder {
    d_2 getVertexShader();
    d_2 getFragmentShader();

    render.RenderConfig.ShaderParams getShaderParams();

    void setMode(int mpsm);
    void reset();
}
