// Stand-in for Fabric's renderer-side QuadEmitter: records every quad that survives the transforms.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.Direction;

public final class RecordingQuadEmitter implements QuadEmitter {
    private final float[][] pos = new float[4][3];
    private final float[][] normal = new float[4][3];
    private final boolean[] hasNormal = new boolean[4];
    private Direction cullFace;
    private Direction nominalFace;
    private final Deque<QuadTransform> transforms = new ArrayDeque<>();
    private final List<QuadView> emitted = new ArrayList<>();

    public List<QuadView> emitted() {
        return emitted;
    }

    @Override
    public QuadEmitter emit() {
        boolean kept = true;
        // The last pushed transform runs first, as in Fabric's renderer.
        for (QuadTransform transform : transforms) {
            if (!transform.transform(this)) {
                kept = false;
                break;
            }
        }
        if (kept) {
            RecordingQuadEmitter copy = new RecordingQuadEmitter();
            for (int vertex = 0; vertex < 4; vertex++) {
                copy.pos[vertex] = pos[vertex].clone();
                copy.normal[vertex] = normal[vertex].clone();
                copy.hasNormal[vertex] = hasNormal[vertex];
            }
            copy.cullFace = cullFace;
            copy.nominalFace = nominalFace;
            emitted.add(copy);
        }
        // The emitter starts the next quad empty.
        for (int vertex = 0; vertex < 4; vertex++) {
            pos[vertex] = new float[3];
            normal[vertex] = new float[3];
            hasNormal[vertex] = false;
        }
        cullFace = null;
        nominalFace = null;
        return this;
    }

    @Override
    public void pushTransform(QuadTransform transform) {
        transforms.push(transform);
    }

    @Override
    public void popTransform() {
        transforms.pop();
    }

    @Override
    public MutableQuadView pos(int vertex, float x, float y, float z) {
        pos[vertex] = new float[] {x, y, z};
        return this;
    }

    @Override
    public MutableQuadView normal(int vertex, float x, float y, float z) {
        normal[vertex] = new float[] {x, y, z};
        hasNormal[vertex] = true;
        return this;
    }

    @Override
    public MutableQuadView cullFace(Direction face) {
        cullFace = face;
        return this;
    }

    @Override
    public MutableQuadView nominalFace(Direction face) {
        nominalFace = face;
        return this;
    }

    @Override
    public float x(int vertex) {
        return pos[vertex][0];
    }

    @Override
    public float y(int vertex) {
        return pos[vertex][1];
    }

    @Override
    public float z(int vertex) {
        return pos[vertex][2];
    }

    @Override
    public boolean hasNormal(int vertex) {
        return hasNormal[vertex];
    }

    /**
     * Returns 0 for a vertex with no normal in this stub, as do normalY and normalZ, while
     * Fabric's QuadView returns NaN there.
     */
    @Override
    public float normalX(int vertex) {
        return normal[vertex][0];
    }

    @Override
    public float normalY(int vertex) {
        return normal[vertex][1];
    }

    @Override
    public float normalZ(int vertex) {
        return normal[vertex][2];
    }

    @Override
    public Direction cullFace() {
        return cullFace;
    }

    @Override
    public Direction nominalFace() {
        return nominalFace;
    }
}
