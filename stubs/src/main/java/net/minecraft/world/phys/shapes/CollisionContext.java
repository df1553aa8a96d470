// Stand-in for Minecraft's CollisionContext: who asks for a shape (here always nobody in particular).
package net.minecraft.world.phys.shapes;

public final class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext();

    private CollisionContext() {
    }

    public static CollisionContext empty() {
        return EMPTY;
    }
}
