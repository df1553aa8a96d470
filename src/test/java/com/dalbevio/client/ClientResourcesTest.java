/*
 * Drives the shared client test game through resource reloads and settings payloads, and checks
 * what the mod adds on the client. It covers the pack compatibility status, the block models
 * chosen after each payload, the textures stitched in launched games, the food bowl's turned
 * quads, plant tints, the cake frosting mask and the sci-fi tile aliases. check builds a game
 * directory whose resourcepacks folder holds the test pack and an empty later pack "zz", lets a
 * Change edit them, reloads that folder and reads PackCompatibility.status(). All tests run in the
 * one client started in start, so the models and settings a test leaves behind are what the next
 * one begins with.
 */
package com.dalbevio.client;

import static net.minecraft.client.resources.ClientPackReloader.describeModel;
import static net.minecraft.client.color.block.BlockTintSources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalbevio.*;
import com.dalbevio.client.PackCompatibility.Status;
import com.dalbevio.network.ConversionModePayload;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.*;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.*;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.ClientPackReloader;
import net.minecraft.core.Direction;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The client resources as the client joins them, then the rules. */
class ClientResourcesTest {
    private static final Path PATRIX = TestGame.PATRIX;
    /**
     * Rule paths are written relative to a pack's root, so the same prefix serves the test pack
     * and the later pack.
     */
    private static final String CTM = "assets/minecraft/optifine/ctm/patrix/";

    @TempDir
    Path dir;

    @BeforeAll
    static void start() {
        TestGame.client();
    }

    private interface Change {
        void apply(Path pack, Path laterPack) throws IOException;
    }

    /** Reloads over a copy of the pack ("patrix") and a later pack ("zz") after the change. */
    private Status check(String name, Change change) throws IOException {
        // createDirectories returns the zz path. Its parent is the resourcepacks folder, which
        // holds both patrix and zz, and zz stays empty unless the change writes into it.
        Path packs = Files.createDirectories(TestGame.withPatrixPack(dir.resolve(name)).resolve("resourcepacks/zz")).getParent();
        Path pack = packs.resolve("patrix");
        change.apply(pack, packs.resolve("zz"));
        // join waits for the reload to finish, so status() reports on the packs as just edited.
        ClientPackReloader.reload(packs).join();
        return PackCompatibility.status();
    }

    @Test
    void reloadChecksTheActivePacks() throws IOException {
        // Nothing is ever created at dir/none, so the reload finds no packs and the status is
        // MISSING.
        ClientPackReloader.reload(dir.resolve("none")).join();
        assertEquals(Status.MISSING, PackCompatibility.status());
        assertEquals(Status.COMPATIBLE, check("intact", (pack, later) -> { }));
        assertEquals(Status.UNSUPPORTED, check("changed", (pack, later) -> {
            Path rule = pack.resolve(CTM + "cake/cake.properties");
            byte[] bytes = Files.readAllBytes(rule);
            // Flipping one bit of the first byte keeps the file present and the same size.
            // UNSUPPORTED here shows the check looks at file contents and not only at which files
            // exist.
            bytes[0] ^= 1;
            Files.write(rule, bytes);
        }));
    }

    @Test
    void packCheckBranches() throws IOException {
        String cobbleAddon = CTM + "001_double_slabs/cobblestone/pbb_pass3_cobblestone.properties";
        String oakDir = CTM + "001_double_slabs/dark_oak/";
        String oakAddon = oakDir + "pbb_dark_oak_planks.properties";
        // With one addon rule deleted, the pack counts as missing rather than unsupported.
        assertEquals(Status.MISSING, check("no_addon", (pack, later) -> Files.delete(pack.resolve(cobbleAddon))));
        // The addon rule still exists among the active packs but now comes from zz instead of
        // patrix, and that split alone makes the packs unsupported.
        assertEquals(Status.UNSUPPORTED, check("split_addon", (pack, later) -> Files.move(pack.resolve(oakAddon),
                Files.createDirectories(later.resolve(oakDir)).resolve("pbb_dark_oak_planks.properties"))));
        // A rule file the pack does not ship, even one holding only "#", also makes the packs
        // unsupported.
        assertEquals(Status.UNSUPPORTED, check("extra_rule",
                (pack, later) -> Files.writeString(pack.resolve(CTM + "tables/extra.properties"), "#")));
    }

    private static void receive(CompatibilitySettings settings) {
        // Hands the settings to the client's payload handler directly, as if the server had sent
        // them.
        ClientConversionState.accept(new ConversionModePayload(settings, true), Minecraft.getInstance());
    }

    @Test
    void carrierModelsFollowEachSettingsChange() {
        BlockState slab = Blocks.DIORITE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE);
        BlockState cake = Blocks.CAKE.defaultBlockState().setValue(CakeBlock.BITES, 3);
        BlockState unlit = Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false)
                .setValue(CampfireBlock.SIGNAL_FIRE, true).setValue(CampfireBlock.FACING, Direction.WEST);
        CompatibilitySettings legacyCleanCake = new CompatibilitySettings(ConversionMode.LEGACY)
                .withSetting(CompatibilityFeature.CAKE_VARIANTS, FeatureSetting.CLEAN);
        // Each payload differs from the one before, so each makes the client reload.
        receive(legacyCleanCake);
        // Sending legacyCleanCake first means this CLEAN payload is a change whatever settings an
        // earlier test left, so it is sure to make the client reload.
        receive(new CompatibilitySettings(ConversionMode.CLEAN));
        // In clean mode the double diorite slab takes the full block model. The unlit signal
        // campfire facing west takes campfire_off turned y=90, and a lit one takes the plain
        // campfire model.
        assertEquals("minecraft:block/diorite", describeModel(slab));
        assertEquals("minecraft:block/cake_slice3", describeModel(cake));
        assertEquals("minecraft:block/campfire_off y=90", describeModel(unlit));
        assertEquals("minecraft:block/campfire", describeModel(unlit.setValue(CampfireBlock.LIT, true)));
        receive(legacyCleanCake);
        // Back in legacy mode the slab and the unlit campfire return to vanilla's slab and
        // campfire models. The cake keeps cake_slice3 in both modes because both payloads set
        // CAKE_VARIANTS to CLEAN.
        assertEquals("minecraft:block/diorite_slab", describeModel(slab));
        assertEquals("minecraft:block/cake_slice3", describeModel(cake));
        assertEquals("minecraft:block/campfire", describeModel(unlit));
    }

    @Test
    void launchedReloadStitchesTheRuntimeTextures() throws Exception {
        // launch runs a separate game in the given directory with the "reload" script and returns
        // its printed output. Here it is expected to list the stitched cake frosting at 16x16 and
        // sci-fi tiles 1 to 11 at 4x4.
        String stitched = TestGame.launch(TestGame.withPatrixPack(dir.resolve("with")), "reload");
        assertTrue(stitched.contains("sprite patrix_bonus_blocks:item/cake_frosting 16x16"), stitched);
        for (int tile = 1; tile <= 11; tile++) {
            assertTrue(stitched.contains("sprite " + RuntimeScifiTextureResources.sprite(tile) + " 4x4"), stitched);
        }
        // Without the test pack, nothing in the mod's namespace is stitched, and the output names
        // the cake item texture as the source that could not be found.
        String bare = TestGame.launch(dir.resolve("without"), "reload");
        assertFalse(bare.contains("sprite patrix_bonus_blocks"), bare);
        assertTrue(bare.contains("could not resolve source minecraft:textures/item/cake.png"), bare);
    }

    @Test
    void launchedLookShowsTheBowlTurnedAboutItsPivot() throws Exception {
        String looks = TestGame.launch(dir, """
                place patrix_bonus_blocks:food_bowl_1 0 64 0 up 0
                place patrix_bonus_blocks:food_bowl_1 1 64 0 up 90
                look 0 64 0
                look 1 64 0""");
        // Yaw 90 is rotation 4: a quarter turn about (7, 9.5).
        assertTrue(looks.contains("up quad: (0.00, 16.00, 0.00) (0.00, 16.00, 16.00) (16.00, 16.00, 16.00) (16.00, 16.00, 0.00)"
                + "\nstate: patrix_bonus_blocks:food_bowl_1[rotation=4]"), looks);
        // The second bowl's up quad is the first one turned a quarter about (7, 9.5). Corner (0,
        // 0) lies at (-7, -9.5) from the pivot and turns to (9.5, -7), which is (16.5, 2.5), so
        // the off-centre pivot shifts the square half a pixel in x and 2.5 in z.
        assertTrue(looks.contains("up quad: (16.50, 16.00, 2.50) (0.50, 16.00, 2.50) (0.50, 16.00, 18.50) (16.50, 16.00, 18.50)"), looks);
    }

    /** Degrees from a to b in the (x, z) plane. */
    private static double turn(double ax, double az, double bx, double bz) {
        // atan2 of the cross product over the dot product gives the signed angle in (-180, 180].
        // For example, turn(1, 0, 0, 1), east to south, is +90, which seen from above with z
        // pointing south is clockwise.
        return Math.toDegrees(Math.atan2(bz * ax - bx * az, bx * ax + bz * az));
    }

    @Test
    void foodBowlQuadsTurnAboutTheBowlsPivot() {
        // A fresh reload means the bowl's model is built from current resources, whatever earlier
        // payloads changed.
        Minecraft.getInstance().reloadResourcePacks().join();
        // Bowl 2 is authored at -30 degrees, so at rotation 0 its model turns 30 degrees about (15/32, 9/16).
        BlockState bowl = TestGame.block("food_bowl_2").defaultBlockState().setValue(FoodBowlBlock.ROTATION, 0);
        assertEquals("patrix_bonus_blocks:block/food_bowl_2 wrapped by RotatedFoodBowlModel", describeModel(bowl));
        BlockStateModel model = ClientPackReloader.model(bowl);
        RecordingQuadEmitter emitter = new RecordingQuadEmitter();
        // The wrapper emits first, so quads 0-5 are the turned ones and quads 6-11, from the
        // wrapped model, are the plain ones. The loop below relies on each model giving six quads
        // in the same order.
        model.emitQuads(emitter, null, null, bowl, null, face -> false);
        // The same emitter takes the plain quads: the wrapper popped its transform.
        ((WrapperBlockStateModel) model).getWrapped().emitQuads(emitter, null, null, bowl, null, face -> false);
        List<QuadView> quads = emitter.emitted();
        for (int index = 0; index < 6; index++) {
            QuadView turned = quads.get(index);
            QuadView plain = quads.get(index + 6);
            // Only up and down quads keep their cull and nominal faces. Side quads lose both,
            // since after a 30 degree turn they face no axis direction.
            boolean flat = plain.nominalFace().getAxis() == Direction.Axis.Y;
            assertEquals(flat ? plain.cullFace() : null, turned.cullFace());
            assertEquals(flat ? plain.nominalFace() : null, turned.nominalFace());
            for (int v = 0; v < 4; v++) {
                // 0.46875 and 0.5625 are the pivot's x and z in block units (15/32 and 9/16), so
                // each vertex is measured from the pivot.
                double px = plain.x(v) - 0.46875, pz = plain.z(v) - 0.5625, tx = turned.x(v) - 0.46875, tz = turned.z(v) - 0.5625;
                assertEquals(plain.y(v), turned.y(v));
                // Equal heights and equal distances from the pivot show the turn is a pure
                // rotation about a vertical axis through the pivot.
                assertEquals(Math.hypot(px, pz), Math.hypot(tx, tz), 1e-5);
                // Seen from above (x east, z south): 30 degrees anticlockwise.
                assertEquals(-30, turn(px, pz, tx, tz), 1e-3);
                // Up and down normals have zero x and z, atan2(0, 0) is 0, and so their expected
                // turn is 0 rather than -30.
                assertEquals(flat ? 0 : -30, turn(plain.normalX(v), plain.normalZ(v), turned.normalX(v), turned.normalZ(v)), 1e-3);
            }
        }
    }

    @Test
    void plantBlocksKeepTheirTints() {
        // Both palm dracaena plants share this one constant tint.
        BlockTintSource arid = constant(0xFFBFB755);
        Map<String, BlockTintSource> expected = Map.of("tropical_fern", grass(), "swamp_cattails", grass(),
                "tropical_large_fern", doubleTallGrass(), "palm_dracaena_fern", arid, "palm_dracaena_large_fern", arid,
                "spanish_moss", foliage(), "thick_hanging_vines", foliage(), "duckweed", constant(0xFF71C35C, 0xFF208030));
        // Each block must have exactly one tint source, equal to the expected one. The id is
        // passed as the failure message.
        expected.forEach((id, source) -> assertEquals(List.of(source), BlockColorRegistry.get(TestGame.block(id)), id));
    }

    private static ResourceManager manager(Path... packs) {
        // Each directory becomes a pack named after its file name, which is the sourcePackId
        // checked below, such as "cake128x128_27".
        return new MultiPackResourceManager(PackType.CLIENT_RESOURCES, Stream.of(packs)
                .map(pack -> (PackResources) new PathPackResources(pack.getFileName().toString(), pack)).toList());
    }

    /** A cake item image: opaque in its top 100/128, pale in `strip` columns at each side (clear of the toppings). */
    private Resource frosting(int width, int height, int strip) throws IOException {
        BufferedImage cake = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // Only the top height*100/128 rows are painted: 100 of 128 rows, or 75 of 96. The rows
        // below stay fully transparent.
        for (int y = 0; y < height * 100 / 128; y++) {
            for (int x = 0; x < width; x++) {
                // The first and last `strip` columns are pale and the columns between are brown.
                cake.setRGB(x, y, x < strip || x >= width - strip ? 0xFFF0F0F0 : 0xFF8C5A32);
            }
        }
        Path pack = dir.resolve("cake" + width + "x" + height + "_" + strip);
        ImageIO.write(cake, "PNG", Files.createDirectories(pack.resolve("assets/minecraft/textures/item")).resolve("cake.png").toFile());
        // create only needs cake.png to be present, so it succeeds even for images the mask
        // refuses. The size and coverage checks happen when the resource is opened.
        return RuntimeCakeFrostingResource.create(manager(pack), "test").orElseThrow();
    }

    @Test
    void cakeMaskKeepsPaleFrostingWithinItsCoverage() throws IOException {
        // 54 pale columns of 100 opaque rows: 42% of the opaque pixels.
        Resource mask = frosting(128, 128, 27);
        assertEquals("cake128x128_27", mask.sourcePackId());
        BufferedImage image = ImageIO.read(mask.open());
        // A pale corner pixel stays opaque and pale in the mask.
        assertEquals(0xFFF0F0F0, image.getRGB(0, 0));
        // A brown pixel from the middle comes out with alpha 0, so only the frosting remains.
        assertEquals(0, image.getRGB(64, 10) >>> 24);
        // 8% and over 80% coverage, a non-square and a too small image are refused when opened.
        for (Resource refused : List.of(frosting(128, 128, 5), frosting(128, 128, 64), frosting(128, 96, 27), frosting(8, 8, 2))) {
            assertThrows(IOException.class, refused::open);
        }
        // With no packs there is no cake.png, so nothing is created.
        assertTrue(RuntimeCakeFrostingResource.create(manager(), "test").isEmpty());
    }

    @Test
    void scifiTilesAreServedUnderPaddedBlockTextureNames() throws IOException {
        // The tile number is padded to two digits in the served texture name.
        assertEquals("patrix_bonus_blocks:textures/block/runtime_scifi_03.png", RuntimeScifiTextureResources.file(3).toString());
        Resource alias = RuntimeScifiTextureResources.create(manager(PATRIX), RuntimeScifiTextureResources.file(3)).orElseThrow();
        assertEquals("patrix-pack", alias.sourcePackId());
        try (InputStream input = alias.open()) {
            // The alias serves the pack's wool/0_scifi/3.png byte for byte.
            assertArrayEquals(Files.readAllBytes(PATRIX.resolve(CTM + "wool/0_scifi/3.png")), input.readAllBytes());
        }
        // Tile 12 gets no alias even from the test pack, and an empty manager gives none for tile
        // 5.
        assertTrue(RuntimeScifiTextureResources.create(manager(PATRIX), RuntimeScifiTextureResources.file(12)).isEmpty());
        assertTrue(RuntimeScifiTextureResources.create(manager(), RuntimeScifiTextureResources.file(5)).isEmpty());
    }
}
