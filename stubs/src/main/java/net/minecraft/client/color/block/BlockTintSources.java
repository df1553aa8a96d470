// Stand-in for Minecraft's BlockTintSources: the vanilla tint sources (biome ones at their default colours).
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.state.BlockState;

public final class BlockTintSources {
    private static final BlockTintSource GRASS = new Biome("grass", 0xFF91BD59);
    private static final BlockTintSource DOUBLE_TALL_GRASS = new Biome("double_tall_grass", 0xFF91BD59);
    private static final BlockTintSource FOLIAGE = new Biome("foliage", 0xFF48B518);

    private BlockTintSources() {
    }

    public static BlockTintSource grass() {
        return GRASS;
    }

    public static BlockTintSource doubleTallGrass() {
        return DOUBLE_TALL_GRASS;
    }

    public static BlockTintSource foliage() {
        return FOLIAGE;
    }

    public static BlockTintSource constant(int color) {
        return new Constant(color, color);
    }

    // The first colour is used without a world, the second in the world.
    public static BlockTintSource constant(int color, int colorInWorld) {
        return new Constant(color, colorInWorld);
    }

    private record Biome(String name, int color) implements BlockTintSource {
        @Override
        public int color(BlockState state) {
            return color;
        }
    }

    private record Constant(int color, int colorInWorld) implements BlockTintSource {
        @Override
        public int color(BlockState state) {
            return color;
        }
    }
}
