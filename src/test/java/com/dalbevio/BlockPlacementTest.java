/*
 * Checks that the blocks registered from the manifest have the expected classes, items and
 * creative tab contents, then places them as a player would and checks what they store. Each
 * placement goes through level.placeAsPlayer with a position, the clicked face and the player's
 * yaw. The results are read as property values or as shapes printed to strings. TestGame.common
 * runs the mod's main entrypoints once before any test.
 */
package com.dalbevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PlaceOnWaterBlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks as DalbeVio registers them, placed in a level as a player would. */
class BlockPlacementTest {
    /**
     * JUnit makes a new test instance for each test method by default, so each test starts with an
     * empty level.
     */
    private final Level level = new Level();

    @BeforeAll
    static void start() {
        TestGame.common();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(DalbeVio.MOD_ID, path);
    }

    /**
     * Every placement is at y 0; face is the face the player clicked and yaw is the direction the
     * player looks.
     */
    private BlockState place(String path, int x, int z, Direction face, float yaw) {
        return level.placeAsPlayer(TestGame.block(path), new BlockPos(x, 0, z), face, yaw);
    }

    /**
     * Reads the stored state again, picking up changes that later neighbours caused.
     */
    private BlockState at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z));
    }

    @Test
    void manifestRowsBecomeBlocksItemsAndTabThatBehaveWhenPlaced() {
        assertInstanceOf(GlazedTerracottaBlock.class, TestGame.block("tudor_plaster"));
        assertInstanceOf(SlabBlock.class, TestGame.block("cobblestone_double_slab"));
        assertInstanceOf(FoodBowlBlock.class, TestGame.block("food_bowl_3"));
        Item duckweed = BuiltInRegistries.ITEM.getValue(id("duckweed"));
        assertInstanceOf(PlaceOnWaterBlockItem.class, duckweed);
        assertEquals("block.patrix_bonus_blocks.duckweed", duckweed.getDescriptionId());

        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id(DalbeVio.MOD_ID));
        // The expected tab contents are the mod's items in registry order, leaving out the double
        // slab, which the tab does not list.
        List<Item> modItems = StreamSupport.stream(BuiltInRegistries.ITEM.spliterator(), false)
                .filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(DalbeVio.MOD_ID))
                .filter(item -> !BuiltInRegistries.ITEM.getKey(item).getPath().equals("cobblestone_double_slab"))
                .toList();
        assertEquals(modItems, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        // The tab's icon is its first listed item.
        assertEquals(modItems.getFirst(), tab.getIconItem().getItem());

        // Two damaged concrete blocks side by side join; a tagged slab placed later joins too.
        place("damaged_concrete", 0, 0, Direction.UP, 0);
        place("damaged_concrete", 1, 0, Direction.UP, 0);
        place("damaged_concrete_slab", 0, 1, Direction.UP, 0);
        // (0,0,0) was placed first, so its east and south flags come from updates when the block
        // at x 1 and the slab at z 1 arrived; its other sides face air.
        assertEquals("patrix_bonus_blocks:damaged_concrete[down=false,east=true,north=false,south=true,up=false,west=false]",
                at(0, 0, 0).toString());
        assertTrue(at(1, 0, 0).getValue(ConnectedTextureBlock.WEST));
        // At the same yaw, player_facing and directional store opposite facings.
        assertEquals(Direction.WEST, place("street_sign", 5, 0, Direction.UP, 90).getValue(PlayerFacingBlock.FACING));
        // Yaw 90 looks west, so the street sign stores the look direction WEST and the tudor
        // plaster the opposite, EAST.
        assertEquals(Direction.EAST, place("tudor_plaster", 6, 0, Direction.UP, 90).getValue(PlayerFacingBlock.FACING));
        assertEquals("box(0, 0, 0, 16, 1, 16)", place("road_line_white", 7, 0, Direction.UP, 90).getShape(level, null).toString());
        // Clicking a block's north face gives FACING NORTH, so the panel fills z 15 to 16, against
        // the supporting block to its south.
        assertEquals("box(0, 0, 15, 16, 16, 16)",
                place("metal_surface_panel", 8, 0, Direction.NORTH, 0).getShape(level, null).toString());
    }

    @Test
    void connectedTextureFollowsTaggedNeighboursAndTurnsWithRotateAndMirror() {
        // Stone to the north is not a joining neighbour, so NORTH stays false below.
        level.setBlock(new BlockPos(20, 0, -1), Blocks.STONE.defaultBlockState(), 3);
        // The wall set above is a joining neighbour, so the placed block gets UP.
        level.setBlock(new BlockPos(20, 1, 0), TestGame.block("damaged_concrete_wall").defaultBlockState(), 3);
        BlockState placed = place("damaged_concrete", 20, 0, Direction.UP, 0);
        assertTrue(placed.getValue(ConnectedTextureBlock.UP));
        assertFalse(placed.getValue(ConnectedTextureBlock.NORTH));
        place("damaged_concrete", 21, 0, Direction.UP, 0);
        assertTrue(at(20, 0, 0).getValue(ConnectedTextureBlock.EAST));
        // Removing the east neighbour with updates clears EAST on the block that remains.
        level.setBlockAndUpdate(new BlockPos(21, 0, 0), Blocks.AIR.defaultBlockState());
        assertFalse(at(20, 0, 0).getValue(ConnectedTextureBlock.EAST));

        BlockState northUp = TestGame.block("damaged_concrete").defaultBlockState()
                .setValue(ConnectedTextureBlock.NORTH, true).setValue(ConnectedTextureBlock.UP, true);
        // A clockwise quarter turn moves the north flag to east; the vertical UP flag is kept.
        BlockState rotated = northUp.rotate(Rotation.CLOCKWISE_90);
        assertTrue(rotated.getValue(ConnectedTextureBlock.EAST) && rotated.getValue(ConnectedTextureBlock.UP));
        assertFalse(rotated.getValue(ConnectedTextureBlock.NORTH));
        // LEFT_RIGHT swaps north and south, while FRONT_BACK swaps east and west, so a state with
        // only north and up set comes back unchanged from FRONT_BACK.
        assertEquals(northUp.setValue(ConnectedTextureBlock.NORTH, false).setValue(ConnectedTextureBlock.SOUTH, true),
                northUp.mirror(Mirror.LEFT_RIGHT));
        assertEquals(northUp, northUp.mirror(Mirror.FRONT_BACK));
    }

    @Test
    void fourWayStoresFacingAndTurnsItsShapes() {
        // With true the result is the opposite of the given direction; with false it is the same
        // direction.
        assertEquals(Direction.SOUTH, FourWayDecorativeBlock.placementFacing(Direction.NORTH, true));
        assertEquals(Direction.NORTH, FourWayDecorativeBlock.placementFacing(Direction.NORTH, false));
        // The fallen cone stores the look direction; its north outline turns about the centre.
        float[] yaws = {180, -90, 0, 90};
        String[] outlines = {"box(5, 0, 2, 15, 9.5, 16)", "box(0, 0, 5, 14, 9.5, 15)",
                "box(1, 0, 0, 11, 9.5, 14)", "box(2, 0, 1, 16, 9.5, 11)"};
        for (int i = 0; i < 4; i++) {
            BlockState state = place("directional_fallen_cone", 30 + i, 0, Direction.UP, yaws[i]);
            assertEquals(Direction.fromYRot(yaws[i]), state.getValue(FourWayDecorativeBlock.FACING));
            assertEquals(outlines[i], state.getShape(level, null).toString());
        }
        // A face-player wheel looked at northward faces south, its axle reaching toward the player.
        assertEquals("box(0, 0, 2, 16, 16, 6) + box(6, 6, 0, 10, 10, 8)",
                place("wheel_axle_horizontal_large_legacy", 35, 0, Direction.UP, 180).getCollisionShape(level, null).toString());
    }

    @Test
    void eightWayAndFoodBowlBucketTheYaw() {
        // Food bowl trace: -22.6 gives floor(-11.35 / 22.5) = -1, and -1 & 15 = 15; 360 gives
        // floor(371.25 / 22.5) = 16, and 16 & 15 = 0.
        float[] yaws = {100, -100, 22.4F, 22.5F, -22.6F, 360};
        int[] eightWay = {2, 6, 0, 1, 7, 0};
        int[] sixteenWay = {4, 12, 1, 1, 15, 0};
        for (int i = 0; i < yaws.length; i++) {
            assertEquals(eightWay[i], place("cone_8way", 40 + i, 0, Direction.UP, yaws[i]).getValue(EightWayDecorativeBlock.ROTATION));
            // Food bowls go in row z 1, so they do not land on the cones in row z 0.
            assertEquals(sixteenWay[i], place("food_bowl_1", 40 + i, 1, Direction.UP, yaws[i]).getValue(FoodBowlBlock.ROTATION));
        }
    }

    @Test
    void verticalAxleWheelHungFromACeilingSupportsALantern() {
        // Clicking DOWN, the underside of a ceiling block, hangs the wheel with its axle down.
        BlockState hung = place("wheel_axle_vertical_large", 50, 0, Direction.DOWN, 0);
        assertTrue(hung.getValue(VerticalAxleWheelBlock.AXLE_DOWN));
        // Only the hung wheel has a support shape, a 4 by 4 pixel pad on its bottom face.
        assertEquals("box(6, 0, 6, 10, 1, 10)", hung.getBlockSupportShape(level, null).toString());
        // The wheel's outline reaches from -5 to 21, past both sides of its own block space.
        assertEquals("box(-5, 2, -5, 21, 6, 21) + box(6.5, 0, 6.5, 9.5, 16, 9.5)", hung.getShape(level, null).toString());
        for (Direction face : new Direction[] {Direction.UP, Direction.NORTH}) {
            // UP has ordinal 1 and NORTH 2, so these land at x 52 and x 53, clear of the hung
            // wheel at x 50.
            BlockState standing = place("wheel_axle_vertical_large", 51 + face.ordinal(), 0, face, 0);
            assertFalse(standing.getValue(VerticalAxleWheelBlock.AXLE_DOWN));
            assertTrue(standing.getBlockSupportShape(level, null).isEmpty());
        }
    }
}
