package com.dalbevio.mixin.client;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalbevio.*;
import com.dalbevio.client.ClientConversionState;
import com.dalbevio.network.ConversionModePayload;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.*;
import java.io.InputStreamReader;
import java.lang.reflect.*;
import java.util.*;
import java.util.stream.*;
import me.pepperbell.continuity.api.client.QuadProcessor;
import me.pepperbell.continuity.client.processor.simple.SpriteProvider;
import me.pepperbell.continuity.client.properties.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import org.junit.jupiter.api.*;
import org.spongepowered.asm.mixin.injection.callback.*;

/** Issue 7: each mixin handler run on a test subclass (no Mixin runtime) as its hook calls it. */
class ContinuityHooksTest {
    private static final BlockPos HERE = new BlockPos(0, 0, 0);
    private static final BlockPos BESIDE = new BlockPos(1, 0, 0);

    @BeforeAll
    static void start() {
        TestGame.client();
    }

    /** Runs a mixin's private handler on an instance (or a static one on the class). */
    private static Object hook(Object mixin, String name, Object... args) throws Exception {
        Class<?> type = mixin instanceof Class<?> declared ? declared : mixin.getClass().getSuperclass();
        Method method = Stream.of(type.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        method.setAccessible(true);
        return method.invoke(mixin instanceof Class<?> ? null : mixin, args);
    }

    private static <R> CallbackInfoReturnable<R> returning(R value) {
        return new CallbackInfoReturnable<>("hooked", false, value);
    }

    /** A rule's properties after the hooked constructor, under the settings the client holds. */
    private static String rule(String path, CompatibilitySettings settings) throws Exception {
        ClientConversionState.accept(new ConversionModePayload(settings, true), Minecraft.getInstance());
        Properties properties = new Properties();
        properties.setProperty("matchBlocks", "minecraft:dark_oak_slab");
        properties.setProperty("matchTiles", "cobblestone");
        hook(new BaseCtmPropertiesMixin() { }, "dalbeVio$applyMode", properties,
                Identifier.withDefaultNamespace("optifine/ctm/patrix/" + path), null, 0, null, "ctm", new CallbackInfo("<init>", false));
        return new TreeMap<>(properties).toString();
    }

    @Test
    void ctmRulesFollowTheHeldSettings() throws Exception {
        CompatibilitySettings legacy = new CompatibilitySettings(ConversionMode.LEGACY);
        CompatibilitySettings clean = new CompatibilitySettings(ConversionMode.CLEAN);
        String kept = "{matchBlocks=minecraft:dark_oak_slab, matchTiles=cobblestone}";
        String air = "{matchBlocks=minecraft:air}";
        assertEquals(kept, rule("mossy_red_bricks/mossy_red_bricks.properties", legacy));
        assertEquals(air, rule("mossy_red_bricks/mossy_red_bricks.properties", clean));
        assertEquals(air, rule("concrete/damaged_concrete.properties", clean));
        assertEquals(air, rule("cake/cake.properties", legacy.withSetting(CompatibilityFeature.CAKE_VARIANTS, FeatureSetting.CLEAN)));
        assertEquals(kept, rule("unknown/rule.properties", clean));
        String cabin = "001_double_slabs/dark_oak/dark_oak_planks.properties";
        String ids = "patrix_bonus_blocks:dark_oak_log_cabin patrix_bonus_blocks:dark_oak_log_cabin_slab";
        assertEquals("{connect=block, matchBlocks=minecraft:dark_oak_slab " + ids + ", matchTiles=cobblestone, prioritize=true}",
                rule(cabin, legacy));
        assertEquals("{connect=block, matchBlocks=" + ids + ", matchTiles=cobblestone, prioritize=true}", rule(cabin, clean));
    }

    private static BlockState state(String path) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("patrix_bonus_blocks", path)).defaultBlockState();
    }

    /** The handler's answer for a block at HERE, or null when it leaves the pair to Continuity. */
    private static Boolean joins(BlockState state, BlockPos otherPos, BlockState other, Direction face) throws Exception {
        CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("shouldConnect", true);
        hook(new BlockConnectionPredicateMixin() { }, "dalbeVio$connectBlockFamilies",
                null, HERE, state, state, otherPos, other, other, face, null, callback);
        return callback.isCancelled() ? callback.getReturnValue() : null;
    }

    @Test
    void connectionRulesOfTheFamilies() throws Exception {
        BlockState concreteSlab = state("damaged_concrete_slab");
        assertTrue(joins(concreteSlab, new BlockPos(0, 1, 0), state("damaged_concrete_wall"), UP));
        assertNull(joins(concreteSlab, BESIDE, Blocks.STONE.defaultBlockState(), NORTH));
        BlockState log = state("dark_oak_log_cabin");
        assertTrue(joins(log, BESIDE, log, NORTH));
        assertFalse(joins(log, new BlockPos(0, 1, 0), log, NORTH));
        assertFalse(joins(log, new BlockPos(2, 0, 0), log, NORTH));
        assertFalse(joins(log, BESIDE, log, EAST));

        BlockState wall = state("dark_oak_log_cabin_wall");
        BlockState eastArm = wall.setValue(WallBlock.PROPERTY_BY_DIRECTION.get(EAST), WallSide.LOW);
        BlockState westArm = wall.setValue(WallBlock.PROPERTY_BY_DIRECTION.get(WEST), WallSide.TALL);
        assertTrue(joins(eastArm, BESIDE, log, NORTH));
        assertFalse(joins(westArm, BESIDE, log, NORTH));
        assertTrue(joins(log, BESIDE, westArm, NORTH));
        assertTrue(joins(eastArm, BESIDE, westArm, SOUTH));

        BlockState stairs = state("dark_oak_log_cabin_stairs").setValue(StairBlock.FACING, NORTH);
        assertTrue(joins(stairs, BESIDE, stairs, NORTH));
        assertFalse(joins(stairs, BESIDE, stairs.setValue(StairBlock.HALF, Half.TOP), NORTH));
        assertFalse(joins(stairs, BESIDE, stairs.setValue(StairBlock.FACING, SOUTH), NORTH));
        assertFalse(joins(stairs, new BlockPos(0, 0, 1), stairs, EAST));

        BlockState bottom = state("dark_oak_log_cabin_slab").setValue(SlabBlock.TYPE, SlabType.BOTTOM);
        assertTrue(joins(bottom, BESIDE, bottom, NORTH));
        assertFalse(joins(bottom, BESIDE, bottom.setValue(SlabBlock.TYPE, SlabType.TOP), NORTH));
        assertTrue(joins(bottom.setValue(SlabBlock.TYPE, SlabType.DOUBLE), BESIDE, bottom.setValue(SlabBlock.TYPE, SlabType.TOP), NORTH));
    }

    /** A compact processor as Mixin makes it: processor mixin merged in, accessor added. */
    private static final class Processor extends CobblestoneCompactProcessorMixin implements QuadProcessor, CompactCtmProcessorAccessor {
        private final TextureAtlasSprite[] sprites;

        Processor(TextureAtlasSprite... sprites) {
            this.sprites = sprites;
        }

        @Override
        public TextureAtlasSprite[] dalbeVio$getSprites() {
            return sprites;
        }

        /** One processQuadInner: begin, tryInterpolate's sprites read, end. */
        List<String> process(String sprite) throws Exception {
            Object[] quad = {null, sprite(sprite), null, HERE, null, null, null, 0, null, null};
            hook(this, "dalbeVio$selectWorldAlignedInterior", quad);
            List<String> used = names((TextureAtlasSprite[]) hook(this, "dalbeVio$worldAlignedInterior", (Object) null));
            hook(this, "dalbeVio$clearWorldAlignedInterior", quad);
            return used;
        }
    }

    private static TextureAtlasSprite sprite(String path) {
        return new TextureAtlasSprite(Identifier.withDefaultNamespace(path));
    }

    private static List<String> names(TextureAtlasSprite[] sprites) {
        return Stream.of(sprites).map(sprite -> sprite.contents().name().getPath()).toList();
    }

    private static Identifier ctm(String path) {
        return Identifier.withDefaultNamespace("optifine/ctm/patrix/" + path);
    }

    @Test
    void cobblestoneBridgeSwapsTheCompactSprites() throws Exception {
        TextureAtlasSprite[] tiles = {sprite("t0"), sprite("t1"), sprite("t2"), sprite("t3"), sprite("t4")};
        Processor compact = new Processor(tiles);
        Processor other = new Processor(tiles);
        Processor shortOne = new Processor(tiles[0], tiles[1], tiles[2], tiles[3]);
        for (Processor processor : List.of(compact, other, shortOne)) {
            String rule = processor == other ? "1.properties" : "pbb_pass3_cobblestone.properties";
            hook(new CobblestoneCompactFactoryMixin() { }, "dalbeVio$registerCompact", new CompactConnectingCtmProperties(
                    new Properties(), ctm("001_double_slabs/cobblestone/" + rule), null, 0, null, "compact"), null, null, returning(processor));
        }
        // The random stage passes the quad's sprite on as the family; repeat stages name what they got.
        SpriteProvider random = (quad, input, level, pos, appearance, state, rnd, data) -> input;
        hook(new CobblestoneRandomFactoryMixin() { }, "dalbeVio$registerRandom", null, new RandomCtmProperties(
                new Properties(), ctm("cobblestone/default/cobblestone.properties"), null, 0, null, "random"), returning(random));
        for (String rule : List.of("cobblestone/default/1", "cobblestone/default/2", "001_double_slabs/cobblestone/1")) {
            SpriteProvider repeat = (quad, input, level, pos, appearance, state, rnd, data) ->
                    sprite(input.contents().name().getPath() + "_by_" + rule);
            hook(new CobblestoneRepeatFactoryMixin() { }, "dalbeVio$registerRepeat", null, new RepeatCtmProperties(
                    new Properties(), ctm(rule + ".properties"), null, 0, null, "repeat"), returning(repeat));
        }
        String perimeter = "q/10_by_001_double_slabs/cobblestone/1";
        String ten = "q/10_by_cobblestone/default/2";
        assertEquals(List.of(perimeter, ten, perimeter, ten, ten), compact.process("q/10"));
        assertEquals("q/3_by_cobblestone/default/1", compact.process("q/3").get(1));
        assertEquals(names(tiles), other.process("q/10"));
        assertEquals(names(shortOne.sprites), shortOne.process("q/10"));
        // After end the picks are gone.
        assertSame(tiles, hook(compact, "dalbeVio$worldAlignedInterior", (Object) null));
    }

    @Test
    void irisGivesDedicatedFernsTheFernMaterials() throws Exception {
        BlockState lower = Blocks.LARGE_FERN.defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER);
        Object2IntMap<BlockState> materials = new Object2IntOpenHashMap<>();
        materials.put(Blocks.FERN.defaultBlockState(), 10);
        materials.put(lower, 11);
        materials.put(lower.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER), 12);
        hook(IrisBlockMaterialMappingMixin.class, "dalbeVio$aliasFernMaterials", returning(materials));
        assertEquals(10, materials.getInt(state("tropical_fern")));
        BlockState large = state("palm_dracaena_large_fern");
        assertEquals(11, materials.getInt(large.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER)));
        assertEquals(12, materials.getInt(large.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER)));

        Object2IntMap<BlockState> fernOnly = new Object2IntOpenHashMap<>(Map.of(Blocks.FERN.defaultBlockState(), 10));
        hook(IrisBlockMaterialMappingMixin.class, "dalbeVio$aliasFernMaterials", returning(fernOnly));
        assertEquals(10, fernOnly.getInt(state("tropical_fern")));
        assertFalse(fernOnly.containsKey(state("tropical_large_fern")));
    }

    @Test
    void mixinConfigNamesTheNineMixinClasses() throws Exception {
        var config = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/patrix_bonus_blocks.mixins.json")))
                .getAsJsonObject();
        assertEquals(getClass().getPackageName(), config.get("package").getAsString());
        List<String> listed = config.getAsJsonArray("client").asList().stream().map(name -> name.getAsString()).toList();
        for (String name : listed) {
            Class.forName(getClass().getPackageName() + "." + name);
        }
        assertEquals(9, Set.copyOf(listed).size());
    }
}
