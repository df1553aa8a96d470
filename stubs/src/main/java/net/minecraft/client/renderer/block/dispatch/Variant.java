// Stand-in for Minecraft's Variant: a model id with its y rotation.
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.math.Quadrant;

import net.minecraft.resources.Identifier;

public record Variant(Identifier modelLocation, Quadrant yRot) {
    public Variant(Identifier modelLocation) {
        this(modelLocation, Quadrant.R0);
    }

    public Variant withYRot(Quadrant rotation) {
        return new Variant(modelLocation, rotation);
    }

    // As the launcher's look prints it, e.g. "minecraft:block/campfire_off y=90".
    @Override
    public String toString() {
        return yRot == Quadrant.R0 ? modelLocation.toString() : modelLocation + " y=" + yRot.degrees();
    }
}
