// Stand-in for Fabric's MutableQuadView: write access to one quad's vertices and faces.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.minecraft.core.Direction;

public interface MutableQuadView extends QuadView {
    MutableQuadView pos(int vertex, float x, float y, float z);

    MutableQuadView normal(int vertex, float x, float y, float z);

    MutableQuadView cullFace(Direction face);

    MutableQuadView nominalFace(Direction face);
}
