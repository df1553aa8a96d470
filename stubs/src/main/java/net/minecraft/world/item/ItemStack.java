// Stand-in for Minecraft's ItemStack: one item (stack sizes are not needed here).
package net.minecraft.world.item;

public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public String toString() {
        return "1 " + item;
    }
}
