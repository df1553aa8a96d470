// Stand-in for Fabric's QuadTransform: changes a quad before it is emitted; false drops it.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

@FunctionalInterface
public interface QuadTransform {
    boolean transform(MutableQuadView quad);
}
