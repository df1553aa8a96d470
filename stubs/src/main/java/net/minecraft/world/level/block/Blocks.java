// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered under minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ColorRGBA;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final Block AIR = register("air", properties -> new Block(properties) {
        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return Shapes.empty();
        }
    }, Properties.of().noCollision());
    /**
     * Properties here carry only collision and instant breaking; Minecraft's entries also set
     * strength, sound, map colour and similar, none of which these stubs model.
     */
    public static final Block STONE = register("stone", Block::new, Properties.of());
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block", Block::new, Properties.of());
    public static final Block CAKE = register("cake", CakeBlock::new, Properties.of());
    public static final Block JUNGLE_LOG = register("jungle_log", RotatedPillarBlock::new, Properties.of());
    /**
     * Minecraft has no carpet set; each dyed carpet, such as BROWN_CARPET, is its own field.
     */
    public static final ColorSet CARPET = new ColorSet(register("brown_carpet", CarpetBlock::new, Properties.of()));
    public static final Block LILY_PAD = register("lily_pad", LilyPadBlock::new, Properties.of().instabreak());
    public static final Block VINE = register("vine", VineBlock::new, Properties.of().noCollision());
    public static final Block FERN = register("fern", BushBlock::new, Properties.of().noCollision().instabreak());
    public static final Block LARGE_FERN = register("large_fern", DoublePlantBlock::new, Properties.of().noCollision().instabreak());
    public static final Block SEAGRASS = register("seagrass", SeagrassBlock::new, Properties.of().noCollision().instabreak());
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone",
            properties -> new PointedDripstoneBlock(DRIPSTONE_BLOCK.defaultBlockState(), properties), Properties.of());
    public static final Block MOSS_CARPET = register("moss_carpet", CarpetBlock::new, Properties.of());
    public static final Block SEA_LANTERN = register("sea_lantern", Block::new, Properties.of());
    public static final Block GRAVEL = register("gravel",
            properties -> new ColoredFallingBlock(new ColorRGBA(0xFF807C78), properties), Properties.of());
    /**
     * Minecraft's campfire constructor also takes whether it spawns particles and its fire damage;
     * here only properties are passed.
     */
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new, Properties.of());
    public static final Block DIORITE_SLAB = register("diorite_slab", SlabBlock::new, Properties.of());
    public static final Block SMOOTH_SANDSTONE_SLAB = register("smooth_sandstone_slab", SlabBlock::new, Properties.of());
    public static final Block SPRUCE_SLAB = register("spruce_slab", SlabBlock::new, Properties.of());
    public static final Block BRICK_SLAB = register("brick_slab", SlabBlock::new, Properties.of());
    public static final Block MUD_BRICK_SLAB = register("mud_brick_slab", SlabBlock::new, Properties.of());
    public static final Block DARK_OAK_SLAB = register("dark_oak_slab", SlabBlock::new, Properties.of());
    public static final Block BRICKS = register("bricks", Block::new, Properties.of());

    private Blocks() {
    }

    // Called by BuiltInRegistries; loading this class registers the fields above.
    public static void bootstrap() {
    }

    private static Block register(String path, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    // The dyed variants of a block; only brown is named by the mod.
    public record ColorSet(Block brown) {
    }
}
