// Stand-in for Fabric's QuadView: read access to one quad's vertices and faces.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.minecraft.core.Direction;

public interface QuadView {
    float x(int vertex);

    float y(int vertex);

    float z(int vertex);

    boolean hasNormal(int vertex);

    float normalX(int vertex);

    float normalY(int vertex);

    float normalZ(int vertex);

    // Null when the quad is never culled.
    Direction cullFace();

    Direction nominalFace();
}
