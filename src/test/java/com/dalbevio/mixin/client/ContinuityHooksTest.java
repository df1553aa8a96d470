/*
 * Checks the mixins the mod applies to Continuity's connected textures and Iris' block materials,
 * first in launched games and then by calling one mixin handler directly. looks launches a game
 * with the test pack and a script of join, slash commands, place and look lines, then splits its
 * output at each "state:" so the report of each look can be checked. joins builds an anonymous
 * BlockConnectionPredicateMixin, runs its private handler through hook, and reads the decision
 * from the callback. catalogueRulesFollowTheirFeature calls CtmRuleCatalog.applyRenderingMode to
 * see how one rule's properties are rewritten.
 */
package com.dalbevio.mixin.client;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalbevio.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.*;

/** The Continuity and Iris hooks in a launched game (its Knot applies the mixins), then the rules beneath. */
class ContinuityHooksTest {
    private static final BlockPos HERE = new BlockPos(0, 0, 0);
    private static final BlockPos BESIDE = new BlockPos(1, 0, 0);
    /**
     * The prefix a look prints before each CTM rule that matched the block.
     */
    private static final String CTM = "ctm rule: optifine/ctm/patrix/";

    @TempDir
    Path dir;

    @BeforeAll
    static void start() {
        TestGame.client();
    }

    /** What each look printed, in order (looks[1] is the first). */
    private String[] looks(String lines) throws Exception {
        // Splitting at "\nstate: " leaves in looks[0] whatever the game printed before its first
        // look.
        return TestGame.launch(TestGame.withPatrixPack(dir), lines).split("\nstate: ");
    }

    @Test
    void ctmRulesFollowTheConversionMode() throws Exception {
        String[] looks = looks("""
                join
                /dalbevio mode legacy
                place minecraft:bricks 0 64 0 up 0
                place minecraft:dark_oak_slab 2 64 0 up 0
                place patrix_bonus_blocks:dark_oak_log_cabin 4 64 0 up 0
                look 0 64 0
                look 2 64 0
                /dalbevio mode clean
                look 0 64 0
                look 2 64 0
                look 4 64 0""");
        String bricks = CTM + "mossy_red_bricks/mossy_red_bricks.properties (random)";
        String planks = CTM + "001_double_slabs/dark_oak/dark_oak_planks.properties (ctm_compact)";
        String addon = CTM + "001_double_slabs/dark_oak/pbb_dark_oak_planks.properties (ctm_compact)";
        // In legacy mode the mossy red bricks rule applies to vanilla bricks, and the dark oak
        // slab matches both the planks rule and the addon rule.
        assertTrue(looks[1].contains(bricks), looks[1]);
        assertTrue(looks[2].contains(planks) && looks[2].contains(addon), looks[2]);
        // After /dalbevio mode clean, the same bricks no longer match the mossy rule.
        assertFalse(looks[3].contains(bricks), looks[3]);
        // In clean mode the cabin rule drops the vanilla slab, and the rule the catalogue does not list stays.
        assertTrue(!looks[4].contains(planks) && looks[4].contains(addon), looks[4]);
        // The cabin block placed at x 4 still matches the planks rule in clean mode.
        assertTrue(looks[5].contains(planks), looks[5]);
    }

    @Test
    void connectionRulesJoinTheFamilies() throws Exception {
        String[] looks = looks("""
                join
                /dalbevio mode legacy
                place patrix_bonus_blocks:dark_oak_log_cabin 0 64 0 up 0
                place patrix_bonus_blocks:dark_oak_log_cabin 1 64 0 up 0
                look 0 64 0
                place patrix_bonus_blocks:dark_oak_log_cabin_slab[type=bottom] 0 66 0 up 0
                place patrix_bonus_blocks:dark_oak_log_cabin_slab[type=top] 1 66 0 up 0
                place patrix_bonus_blocks:dark_oak_log_cabin_slab[type=double] -1 66 0 up 0
                look 0 66 0
                place patrix_bonus_blocks:damaged_concrete 0 68 0 up 0
                place patrix_bonus_blocks:damaged_concrete_slab 1 68 0 up 0
                look 0 68 0""");
        // Two cabins side by side along x: the one at x 0 connects only its north and south faces,
        // toward its east neighbour.
        assertTrue(looks[1].contains("connects: {down=[], up=[], north=[east], south=[east], west=[], east=[]}"), looks[1]);
        // The bottom slab at x 0 connects west to the double slab at x -1, but not east to the top
        // slab at x 1.
        assertTrue(looks[2].contains("connects: {down=[], up=[], north=[west], south=[west], west=[], east=[]}"), looks[2]);
        // Damaged concrete and its slab, placed east of it, connect on the down, up, north and
        // south faces.
        assertTrue(looks[3].contains("connects: {down=[east], up=[east], north=[east], south=[east], west=[], east=[]}"), looks[3]);
    }

    @Test
    void cobblestoneBridgeSwapsTheCompactSprites() throws Exception {
        // The random family picks tile 1 at x 0 (repeat rule 1, tiles 0-3) and tile 10 at x 1 (rule 2, tiles 4-7).
        String[] looks = looks("""
                place patrix_bonus_blocks:cobblestone_double_slab[type=double] 0 64 0 up 0
                place patrix_bonus_blocks:cobblestone_double_slab[type=double] 1 64 0 up 0
                look 0 64 0
                look 1 64 0""");
        // Both cobblestone double slabs get the same perimeter sprite from the double slab rule.
        // Their interior sprites come from the cobblestone default tiles: tile 0 at x 0 and tile 4
        // at x 1.
        String perimeter = "minecraft:optifine/ctm/patrix/001_double_slabs/cobblestone/10";
        for (int look = 1; look <= 2; look++) {
            String interior = "minecraft:optifine/ctm/patrix/cobblestone/default/" + (look == 1 ? 0 : 4);
            assertTrue(looks[look].contains("sprites: " + List.of(perimeter, interior, perimeter, interior, interior)), looks[look]);
        }
    }

    @Test
    void irisGivesDedicatedFernsTheFernMaterials() throws Exception {
        Path shaders = Files.createDirectories(dir.resolve("shaderpacks/test/shaders"));
        // Material IDs 10, 11 and 12 are given to the fern and to the lower and upper halves of
        // the large fern.
        Files.writeString(shaders.resolve("block.properties"),
                "block.10=minecraft:fern\nblock.11=minecraft:large_fern:half=lower\nblock.12=minecraft:large_fern:half=upper\n");
        String ferns = """
                place patrix_bonus_blocks:tropical_fern 0 64 0 up 0
                place patrix_bonus_blocks:palm_dracaena_large_fern 2 64 0 up 0
                look 0 64 0
                look 2 64 0
                look 2 65 0""";
        String[] looks = looks(ferns);
        for (int look = 1; look <= 3; look++) {
            // The three looks, at the tropical fern and at both halves of the large fern (y 64 and
            // 65), report materials 10, 11 and 12 in turn.
            assertTrue(looks[look].contains("material: " + (9 + look)), looks[look]);
        }
        // The count of aliased fern states is printed before the first look.
        assertTrue(looks[0].contains("Aliased 6 dedicated fern states"), looks[0]);
        Files.writeString(shaders.resolve("block.properties"), "block.10=minecraft:stone\n");
        String noFerns = TestGame.launch(dir, ferns);
        // With no fern entry in the shader pack, nothing is aliased and no material is printed,
        // and the run must not print an exception.
        assertFalse(noFerns.contains("material:") || noFerns.contains("Aliased") || noFerns.contains("Exception"), noFerns);
    }

    /** Runs a mixin's private handler on an instance. */
    private static Object hook(Object mixin, String name, Object... args) throws Exception {
        // The handler is declared on the mixin class, which is the superclass of the anonymous
        // instance passed in. The first method with the given name is taken, so overloads are not
        // told apart.
        Method method = Stream.of(mixin.getClass().getSuperclass().getDeclaredMethods())
                .filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        method.setAccessible(true);
        return method.invoke(mixin, args);
    }

    @Test
    void catalogueRulesFollowTheirFeature() {
        Properties cake = new Properties();
        cake.setProperty("matchBlocks", "minecraft:cake");
        // The global mode is legacy, but CAKE_VARIANTS is set to clean, and that feature decides
        // the cake rule.
        CtmRuleCatalog.applyRenderingMode(Identifier.withDefaultNamespace("optifine/ctm/patrix/cake/cake.properties"), cake,
                new CompatibilitySettings(ConversionMode.LEGACY).withSetting(CompatibilityFeature.CAKE_VARIANTS, FeatureSetting.CLEAN));
        // The rule's matchBlocks is rewritten to minecraft:air, so it no longer names the cake. No
        // other property is added.
        assertEquals(Map.of("matchBlocks", "minecraft:air"), cake);
    }

    private static BlockState state(String path) {
        return TestGame.block(path).defaultBlockState();
    }

    /** The handler's answer for a block at HERE, or null when it leaves the pair to Continuity. */
    private static Boolean joins(BlockState state, BlockPos otherPos, BlockState other, Direction face) throws Exception {
        // The callback is cancellable. The handler cancels it with a return value when it decides
        // the pair, and leaves it uncancelled otherwise.
        CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("shouldConnect", true);
        hook(new BlockConnectionPredicateMixin() { }, "dalbeVio$connectBlockFamilies",
                null, HERE, state, state, otherPos, other, other, face, null, callback);
        return callback.isCancelled() ? callback.getReturnValue() : null;
    }

    @Test
    void logCabinShapesConnectAlongTheCourse() throws Exception {
        // Damaged concrete slab next to stone is not one of the handled pairs, so the handler
        // leaves it undecided.
        assertNull(joins(state("damaged_concrete_slab"), BESIDE, Blocks.STONE.defaultBlockState(), NORTH));
        BlockState log = state("dark_oak_log_cabin");
        // Logs do not join the log above them, a log two blocks away, or the east neighbour across
        // the face that points straight at it.
        assertFalse(joins(log, new BlockPos(0, 1, 0), log, NORTH));
        assertFalse(joins(log, new BlockPos(2, 0, 0), log, NORTH));
        assertFalse(joins(log, BESIDE, log, EAST));

        BlockState wall = state("dark_oak_log_cabin_wall");
        BlockState eastArm = wall.setValue(WallBlock.PROPERTY_BY_DIRECTION.get(EAST), WallSide.LOW);
        BlockState westArm = wall.setValue(WallBlock.PROPERTY_BY_DIRECTION.get(WEST), WallSide.TALL);
        // The block at HERE is a wall whose east arm reaches the log at BESIDE, so they join on
        // the north face. With only a west arm they do not. A log joins a wall whose west arm
        // points back at it, and two walls join where their arms meet.
        assertTrue(joins(eastArm, BESIDE, log, NORTH));
        assertFalse(joins(westArm, BESIDE, log, NORTH));
        assertTrue(joins(log, BESIDE, westArm, NORTH));
        assertTrue(joins(eastArm, BESIDE, westArm, SOUTH));

        BlockState stairs = state("dark_oak_log_cabin_stairs").setValue(StairBlock.FACING, NORTH);
        // Cabin stairs join only stairs beside them with the same half and facing. A neighbour to
        // the south, checked on the east face, does not join.
        assertTrue(joins(stairs, BESIDE, stairs, NORTH));
        assertFalse(joins(stairs, BESIDE, stairs.setValue(StairBlock.HALF, Half.TOP), NORTH));
        assertFalse(joins(stairs, BESIDE, stairs.setValue(StairBlock.FACING, SOUTH), NORTH));
        assertFalse(joins(stairs, new BlockPos(0, 0, 1), stairs, EAST));

        BlockState bottom = state("dark_oak_log_cabin_slab").setValue(SlabBlock.TYPE, SlabType.BOTTOM);
        // A bottom cabin slab joins both another bottom slab and a full cabin log beside it.
        assertTrue(joins(bottom, BESIDE, bottom, NORTH));
        assertTrue(joins(bottom, BESIDE, log, NORTH));
    }
}
