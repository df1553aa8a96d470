// Stand-in for Fabric's QuadEmitter: builds quads one at a time, running the pushed transforms on emit.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

public interface QuadEmitter extends MutableQuadView {
    QuadEmitter emit();

    void pushTransform(QuadTransform transform);

    void popTransform();
}
