/*
 * Registers this mod's blocks and items from a tab-separated manifest bundled on the classpath,
 * where each line gives a registry path and a behaviour kind. onInitialize parses the manifest
 * into BlockSpec records. It then turns each record into a block whose class, properties and
 * shapes depend on the kind, and registers that block and a matching item. Items that are not
 * "compat_" are collected in a static list that the creative tab reads when it builds its icon and
 * contents. Networking and command setup run after all registration, and a summary line is logged
 * last.
 */
package com.dalbevio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ColorRGBA;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PlaceOnWaterBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ColoredFallingBlock;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.TallFlowerBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.phys.shapes.Shapes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DalbeVio implements ModInitializer {
    /**
     * Serves as the registry namespace for every block, item and the tab, as the logger name, and
     * as the suffix of the tab's translation key.
     */
    public static final String MOD_ID = "patrix_bonus_blocks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Filled in manifest order during registration and read later by the creative tab's lambdas,
     * so it is shared mutable state that must be complete before the tab is first displayed.
     */
    private static final List<Item> REGISTERED_ITEMS = new ArrayList<>();

    @Override
    public void onInitialize() {
        // A missing, unreadable, malformed or empty manifest throws IllegalStateException here,
        // before any block is registered.
        var specs = loadBlockSpecs();
        // Each spec registers its block first and then its item. Registration follows manifest
        // order, which also fixes the order of the tab's contents.
        specs.forEach(DalbeVio::registerBlockAndItem);
        registerCreativeTab();
        ConversionNetworking.initialize();
        ConversionModeCommand.initialize();

        // specs.size() counts every manifest entry, including "compat_" ones, so it can exceed the
        // number of items shown in the tab.
        LOGGER.info(
            "Registered {} Patrix bonus blocks/items with {} versioned CTM rule mappings",
            specs.size(),
            CtmRuleCatalog.size()
        );
    }

    /**
     * Builds one block from a spec, registers it under MOD_ID with the spec's id as path, then
     * registers a block item under the same identifier in the item registry.
     */
    private static void registerBlockAndItem(BlockSpec entry) {
        Identifier id = Identifier.fromNamespaceAndPath(MOD_ID, entry.id());
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);
        // "compat_" entries are registered normally but kept out of the creative tab
        boolean visibleInPatrixGroup = !entry.kind().startsWith("compat_");
        // Stripping the prefix makes "compat_slab" behave exactly like "slab", with the same class
        // and properties. Only its tab visibility differs.
        String behaviorKind = visibleInPatrixGroup ? entry.kind() : entry.kind().substring("compat_".length());

        Block block;
        // Base properties come from the stripped kind, and the block key is attached before any
        // constructor sees them. Branches below add further settings to this same properties
        // object.
        var blockProperties = propertiesFor(behaviorKind).setId(blockKey);
        // Exact kind names are tested first and the "decor_" prefix only afterwards. Any kind
        // matching nothing, including "light", ends in the plain Block branch.
        if (behaviorKind.equals("directional")) {
            block = new GlazedTerracottaBlock(blockProperties);
        } else if (behaviorKind.equals("player_facing")) {
            block = new PlayerFacingBlock(blockProperties);
        } else if (behaviorKind.equals("road_line")) {
            block = new RoadLineBlock(blockProperties);
        } else if (behaviorKind.equals("connected_texture")) {
            block = new ConnectedTextureBlock(blockProperties);
        } else if (behaviorKind.equals("multiface")) {
            // propertiesFor has no "multiface" case, so this starts from the default strength of
            // 1.5. instabreak then replaces that strength, and the block also gets no collision
            // and no occlusion.
            block = new MultifaceBlock(blockProperties.noCollision().noOcclusion().instabreak());
        } else if (behaviorKind.equals("slab")) {
            block = new SlabBlock(blockProperties);
        } else if (behaviorKind.equals("stairs")) {
            block = new BonusStairBlock(blockProperties);
        } else if (behaviorKind.equals("wall")) {
            block = new WallBlock(blockProperties);
        } else if (behaviorKind.equals("surface_panel")) {
            block = new SurfacePanelBlock(blockProperties);
        } else if (behaviorKind.equals("carpet")) {
            block = new CarpetBlock(blockProperties);
        } else if (behaviorKind.equals("pillar")) {
            block = new RotatedPillarBlock(blockProperties);
        } else if (behaviorKind.equals("cake")) {
            block = new BonusCakeBlock(blockProperties);
        } else if (behaviorKind.equals("lily_pad")) {
            block = new BonusLilyPadBlock(blockProperties);
        } else if (behaviorKind.equals("vine")) {
            block = new VineBlock(blockProperties);
        } else if (behaviorKind.equals("plant")) {
            block = new BonusPlantBlock(blockProperties);
        } else if (behaviorKind.equals("tall_plant")) {
            block = new TallFlowerBlock(blockProperties);
        } else if (behaviorKind.equals("seagrass")) {
            block = new BonusSeagrassBlock(blockProperties);
        } else if (behaviorKind.equals("pointed_dripstone")) {
            // Passes the default state of the built-in dripstone block to the
            // PointedDripstoneBlock constructor alongside the copied pointed-dripstone properties.
            block = new PointedDripstoneBlock(Blocks.DRIPSTONE_BLOCK.defaultBlockState(), blockProperties);
        } else if (behaviorKind.equals("hanging_moss")) {
            // Uses the carpet class, but propertiesFor has already copied moss carpet settings and
            // removed collision and occlusion for this kind.
            block = new CarpetBlock(blockProperties);
        } else if (behaviorKind.equals("falling")) {
            block = new ColoredFallingBlock(new ColorRGBA(0xFF807C78), blockProperties);
        } else if (behaviorKind.equals("no_collision")) {
            block = new Block(blockProperties.noCollision().noOcclusion().instabreak());
        } else if (behaviorKind.startsWith("decor_")) {
            // Every decorative kind breaks instantly and does not occlude neighbours. The
            // properties object is changed in place, so decorProps and blockProperties are the
            // same builder.
            var decorProps = blockProperties.noOcclusion().instabreak();
            // The nest and the three tankard kinds ("decor_tankard_one", "_two", "_three") also
            // lose collision. The return value of noCollision is ignored because the builder
            // itself is modified.
            if (behaviorKind.equals("decor_nest") || behaviorKind.startsWith("decor_tankard_")) {
                decorProps.noCollision();
            }
            // A "decor_" kind with no matching case throws IllegalArgumentException, which aborts
            // initialization at startup.
            block = decorativeBlock(behaviorKind, decorProps);
        } else {
            // Reached by unknown kinds and by "light". "light" still gets sea-lantern properties
            // from propertiesFor; any other unknown kind gets Properties.of().strength(1.5F).
            block = new Block(blockProperties);
        }
        // The block must be registered before the item, because the item is constructed with a
        // reference to it.
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);

        // The item gets its own key and shares the block's translation key instead of an
        // item-specific one.
        var itemProperties = new Item.Properties().setId(itemKey).useBlockDescriptionPrefix();
        // Lily pads get a water-placing item. Every other kind, including "compat_lily_pad" after
        // stripping, gets an ordinary BlockItem.
        Item item = behaviorKind.equals("lily_pad")
            ? new PlaceOnWaterBlockItem(block, itemProperties)
            : new BlockItem(block, itemProperties);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        if (visibleInPatrixGroup) {
            // Only non-compat items reach the tab list. Compat items stay registered and usable,
            // for example through commands.
            REGISTERED_ITEMS.add(item);
        }
    }

    /**
     * Maps a behaviour kind to a fresh properties builder. Most listed kinds copy every setting of
     * one built-in block. "carpet" and "surface_panel" share the brown carpet copy. Any kind not
     * listed, for example "slab", "wall" or any "decor_" kind, falls to
     * Properties.of().strength(1.5F).
     */
    private static net.minecraft.world.level.block.state.BlockBehaviour.Properties propertiesFor(String kind) {
        return switch (kind) {
            case "cake" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.CAKE);
            case "pillar" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.JUNGLE_LOG);
            case "carpet" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.CARPET.brown());
            case "surface_panel" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.CARPET.brown());
            case "lily_pad" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.LILY_PAD);
            case "vine" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.VINE);
            case "plant" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.FERN);
            case "tall_plant" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.LARGE_FERN);
            case "seagrass" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.SEAGRASS);
            case "pointed_dripstone" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.POINTED_DRIPSTONE);
            // The copied moss-carpet settings are further changed to drop collision and occlusion,
            // so this is the only case that adjusts its copy here.
            case "hanging_moss" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.MOSS_CARPET).noCollision().noOcclusion();
            case "light" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.SEA_LANTERN);
            case "falling" -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.GRAVEL);
            default -> net.minecraft.world.level.block.state.BlockBehaviour.Properties.of().strength(1.5F);
        };
    }

    /**
     * Package-private factory that picks a block class and its voxel shapes for one "decor_" kind.
     * Block.box takes min and max corners in sixteenths of a block, so 0 to 16 spans one cell and
     * values outside that range reach into neighbouring cells. Several kinds pass Shapes.empty()
     * as their second shape.
     */
    static net.minecraft.world.level.block.Block decorativeBlock(String kind, net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        return switch (kind) {
            // A thin 14 by 14 plate two pixels high, inset one pixel from each side; the nest
            // below uses the same box.
            case "decor_coin" -> new DecorativeBlock(properties, Block.box(1D, 0D, 1D, 15D, 2D, 15D), Shapes.empty());
            case "decor_icicles" -> new DecorativeBlock(properties, Block.box(2D, 0D, 2D, 14D, 16D, 14D), Shapes.empty());
            // The first shape is a half-height full-width box. The second shape is two separate 5
            // by 5 pillars on opposite diagonal corners, joined with Shapes.or.
            case "decor_rubble" -> new DecorativeBlock(
                properties,
                Block.box(0D, 0D, 0D, 16D, 8D, 16D),
                Shapes.or(
                    Block.box(3D, 0D, 3D, 8D, 7D, 8D),
                    Block.box(8D, 0D, 8D, 13D, 7D, 13D)
                )
            );
            case "decor_branches" -> new DecorativeBlock(
                properties,
                Block.box(0D, 0D, 0D, 16D, 5D, 16D),
                Shapes.or(
                    Block.box(1D, 0D, 11D, 6D, 5D, 15D),
                    Block.box(5D, 0D, 6D, 11D, 5D, 10D),
                    Block.box(10D, 0D, 1D, 15D, 5D, 5D)
                )
            );
            // The second box is the first inset by one pixel on x and z: x 7..15 becomes 8..14 and
            // z 5..13 becomes 6..12. Both boxes are eight pixels high.
            case "decor_small_pot" -> new DecorativeBlock(properties, Block.box(7D, 0D, 5D, 15D, 8D, 13D), Block.box(8D, 0D, 6D, 14D, 8D, 12D));
            case "decor_small_kettle" -> new DecorativeBlock(
                properties,
                Block.box(0D, 0D, 3D, 13D, 8D, 16D),
                Shapes.or(
                    Block.box(3D, 0D, 6D, 10D, 8D, 13D),
                    Block.box(1D, 0D, 8D, 11D, 2D, 10D),
                    Block.box(5D, 0D, 4D, 7D, 2D, 14D)
                )
            );
            case "decor_vessel_medium" -> new DecorativeBlock(properties, Block.box(2D, 0D, 2D, 14D, 14D, 14D), Block.box(5D, 0D, 5D, 11D, 12D, 11D));
            // Same footprint as the medium vessel, but both shapes run the full sixteen pixels
            // high instead of 14 and 12.
            case "decor_vessel_tall" -> new DecorativeBlock(properties, Block.box(2D, 0D, 2D, 14D, 16D, 14D), Block.box(5D, 0D, 5D, 11D, 16D, 11D));
            case "decor_bottle" -> new DecorativeBlock(properties, Block.box(2D, 0D, 2D, 14D, 12D, 14D), Shapes.empty());
            case "decor_potion_1" -> new DecorativeBlock(
                properties,
                Block.box(3D, 0D, 2D, 14D, 7D, 14D),
                Shapes.or(
                    Block.box(4D, 0D, 8D, 8D, 7D, 13D),
                    Block.box(9D, 0D, 5D, 14D, 7D, 10D)
                )
            );
            case "decor_potion_2" -> new DecorativeBlock(
                properties,
                Block.box(0D, 0D, 1D, 15D, 9D, 15D),
                Shapes.or(
                    Block.box(4D, 0D, 2D, 10D, 9D, 8D),
                    Block.box(0D, 0D, 6D, 6D, 7D, 12D),
                    Block.box(8D, 0D, 9D, 15D, 6D, 15D)
                )
            );
            // FourWayDecorativeBlock receives a whole-cell-wide outer box, a union of a low bar
            // and three 4 by 4 posts, and a false flag.
            case "decor_directional_potion_3" -> new FourWayDecorativeBlock(
                properties,
                Block.box(0D, 0D, 0D, 16D, 9D, 16D),
                Shapes.or(
                    Block.box(1D, 0D, 6D, 15D, 2D, 8D),
                    Block.box(1D, 0D, 5D, 5D, 9D, 9D),
                    Block.box(6D, 0D, 5D, 10D, 9D, 9D),
                    Block.box(11D, 0D, 5D, 15D, 9D, 9D)
                ),
                false
            );
            case "decor_nest" -> new DecorativeBlock(properties, Block.box(1D, 0D, 1D, 15D, 2D, 15D), Shapes.empty());
            // Uses FoodBowlBlock with the identical box for both shape arguments.
            case "decor_food_bowl" -> new FoodBowlBlock(properties, Block.box(2D, 0D, 4D, 12D, 5D, 14D), Block.box(2D, 0D, 4D, 12D, 5D, 14D));
            case "decor_tankard_one" -> new DecorativeBlock(properties, Block.box(6D, 0D, 4.5D, 10D, 6D, 10D), Shapes.empty());
            // Both tankard boxes are 4 by 6 by 5.5 pixels, placed in opposite quarters of the
            // cell. The properties for this kind already carry noCollision.
            case "decor_tankard_two" -> new DecorativeBlock(
                properties,
                Shapes.or(
                    Block.box(3D, 0D, 1.5D, 7D, 6D, 7D),
                    Block.box(8D, 0D, 8D, 12D, 6D, 13.5D)
                ),
                Shapes.empty()
            );
            case "decor_tankard_three" -> new DecorativeBlock(
                properties,
                Shapes.or(
                    Block.box(2D, 0D, 0.5D, 6D, 6D, 6D),
                    Block.box(6D, 0D, 9D, 10D, 6D, 14.5D),
                    Block.box(8D, 0D, 4D, 13.5D, 6D, 8D)
                ),
                Shapes.empty()
            );
            // The second box sits inside the first, shrunk by two pixels on x and z (3..14 becomes
            // 5..12).
            case "decor_cone_8way" -> new EightWayDecorativeBlock(
                properties,
                Block.box(3D, 0D, 2D, 14D, 13D, 13D),
                Block.box(5D, 0D, 4D, 12D, 13D, 11D)
            );
            // DirectionalDecorativeBlock takes two plain boxes, then two compound shapes, then a
            // boolean. Here all four shapes differ from one another.
            case "decor_books_1" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(0D, 0D, 3D, 14D, 9D, 14D),
                Block.box(2D, 0D, 0D, 13D, 9D, 14D),
                Shapes.or(
                    Block.box(6D, 0D, 3D, 12D, 9D, 10D),
                    Block.box(1D, 0D, 5D, 6D, 2D, 13D)
                ),
                Shapes.or(
                    Block.box(6D, 0D, 6D, 13D, 9D, 12D),
                    Block.box(3D, 0D, 1D, 11D, 2D, 6D)
                ),
                true
            );
            case "decor_books_2" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(0D, 0D, 1D, 16D, 5D, 15D),
                Block.box(1D, 0D, 0D, 15D, 5D, 16D),
                Shapes.or(
                    Block.box(0D, 0D, 3D, 6D, 4D, 11D),
                    Block.box(6D, 0D, 1D, 14D, 4D, 7D),
                    Block.box(5D, 0D, 7D, 15D, 1D, 15D)
                ),
                Shapes.or(
                    Block.box(5D, 0D, 0D, 13D, 4D, 6D),
                    Block.box(9D, 0D, 6D, 15D, 4D, 14D),
                    Block.box(1D, 0D, 5D, 9D, 1D, 15D)
                ),
                true
            );
            case "decor_books_3" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(1D, 0D, 3D, 14D, 9D, 15D),
                Block.box(1D, 0D, 1D, 13D, 9D, 14D),
                Shapes.or(
                    Block.box(2D, 0D, 3D, 9D, 8D, 14D),
                    Block.box(11D, 0D, 4D, 14D, 9D, 10D)
                ),
                Shapes.or(
                    Block.box(2D, 0D, 2D, 13D, 8D, 9D),
                    Block.box(6D, 0D, 11D, 12D, 9D, 14D)
                ),
                true
            );
            // Both shapes share the same 4 by 4 axle running full height. The disc sits at y 2..6
            // in the first shape and y 10..14 in the second.
            case "decor_wheel_axle_vertical_large_legacy" -> new VerticalAxleWheelBlock(
                properties,
                Shapes.or(
                    Block.box(0D, 2D, 0D, 16D, 6D, 16D),
                    Block.box(6D, 0D, 6D, 10D, 16D, 10D)
                ),
                Shapes.or(
                    Block.box(0D, 10D, 0D, 16D, 14D, 16D),
                    Block.box(6D, 0D, 6D, 10D, 16D, 10D)
                ),
                true
            );
            // Both shape arguments are identical: a four-pixel-thick disc at z 10..14 plus an axle
            // stub from z 8 to the cell edge.
            case "decor_wheel_axle_horizontal_large_legacy" -> new FourWayDecorativeBlock(
                properties,
                Shapes.or(
                    Block.box(0D, 0D, 10D, 16D, 16D, 14D),
                    Block.box(6D, 6D, 8D, 10D, 10D, 16D)
                ),
                Shapes.or(
                    Block.box(0D, 0D, 10D, 16D, 16D, 14D),
                    Block.box(6D, 6D, 8D, 10D, 10D, 16D)
                ),
                true
            );
            // The disc spans x and z from -5 to 21, 26 pixels across, so it overhangs the cell by
            // five pixels on every side. The 3 by 3 axle at 6.5..9.5 runs full height, and the
            // disc sits at y 10..14 in the first shape and y 2..6 in the second.
            case "decor_wheel_axle_vertical_large" -> new VerticalAxleWheelBlock(
                properties,
                Shapes.or(
                    Block.box(-5D, 10D, -5D, 21D, 14D, 21D),
                    Block.box(6.5D, 0D, 6.5D, 9.5D, 16D, 9.5D)
                ),
                Shapes.or(
                    Block.box(-5D, 2D, -5D, 21D, 6D, 21D),
                    Block.box(6.5D, 0D, 6.5D, 9.5D, 16D, 9.5D)
                ),
                true
            );
            // In the first shape the disc sits above the cell (y 16.5..19.5) and the axle reaches
            // y 20. In the second shape both are shifted below it: the disc is at y -3.5..-0.5 and
            // the axle starts at y -4.
            case "decor_wheel_axle_vertical_small" -> new VerticalAxleWheelBlock(
                properties,
                Shapes.or(
                    Block.box(-1D, 16.5D, -1D, 17D, 19.5D, 17D),
                    Block.box(6.5D, 0D, 6.5D, 9.5D, 20D, 9.5D)
                ),
                Shapes.or(
                    Block.box(-1D, -3.5D, -1D, 17D, -0.5D, 17D),
                    Block.box(6.5D, -4D, 6.5D, 9.5D, 16D, 9.5D)
                ),
                true
            );
            // Both shapes are identical. The axle spans z 8 to 32, so it extends a whole block
            // beyond the cell, and the 26-pixel disc reaches y -1 to 25.
            case "decor_wheel_axle_horizontal_large" -> new FourWayDecorativeBlock(
                properties,
                Shapes.or(
                    Block.box(-5D, -1D, 10D, 21D, 25D, 14D),
                    Block.box(6.5D, 10.5D, 8D, 9.5D, 13.5D, 32D)
                ),
                Shapes.or(
                    Block.box(-5D, -1D, 10D, 21D, 25D, 14D),
                    Block.box(6.5D, 10.5D, 8D, 9.5D, 13.5D, 32D)
                ),
                true
            );
            // Same layout as the large horizontal wheel at a smaller size: an 18-pixel disc from
            // -1 to 17 and an axle that runs to z 30.
            case "decor_wheel_axle_horizontal_small" -> new FourWayDecorativeBlock(
                properties,
                Shapes.or(
                    Block.box(-1D, -1D, 10.5D, 17D, 17D, 13.5D),
                    Block.box(6.5D, 6.5D, 10D, 9.5D, 9.5D, 30D)
                ),
                Shapes.or(
                    Block.box(-1D, -1D, 10.5D, 17D, 17D, 13.5D),
                    Block.box(6.5D, 6.5D, 10D, 9.5D, 9.5D, 30D)
                ),
                true
            );
            // The first two shapes are full cubes. The last two are inset by one pixel, the third
            // on x and the fourth on z.
            case "decor_directional_firewood" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(0D, 0D, 0D, 16D, 16D, 16D),
                Block.box(0D, 0D, 0D, 16D, 16D, 16D),
                Block.box(1D, 0D, 0D, 15D, 16D, 16D),
                Block.box(0D, 0D, 1D, 16D, 16D, 15D),
                false
            );
            // Passes false, like the potion group; the outer box is 9.5 pixels high, matching the
            // tallest inner box.
            case "decor_directional_fallen_cone" -> new FourWayDecorativeBlock(
                properties,
                Block.box(5D, 0D, 2D, 15D, 9.5D, 16D),
                Shapes.or(
                    Block.box(5D, 0D, 3D, 15D, 3D, 6D),
                    Block.box(7D, 0D, 6D, 13D, 7D, 11D),
                    Block.box(9D, 0D, 11D, 12D, 9.5D, 16D)
                ),
                false
            );
            // The second box is the first with x and z swapped: (1..13, 0..16) becomes (0..16,
            // 1..13). The fourth shape is the third swapped the same way: (2..13, 0..16) becomes
            // (0..16, 2..13).
            case "decor_log_acacia" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(1D, 0D, 0D, 13D, 8D, 16D),
                Block.box(0D, 0D, 1D, 16D, 8D, 13D),
                Block.box(2D, 0D, 0D, 13D, 8D, 16D),
                Block.box(0D, 0D, 2D, 16D, 8D, 13D),
                false
            );
            // The fourth shape is the third mirrored across the diagonal using x' = 16 - z and z'
            // = 16 - x. For example, box x 3..8, z 0..5 becomes x 11..16, z 8..13.
            case "decor_log_spruce" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(0D, 0D, 0D, 16D, 6D, 16D),
                Block.box(0D, 0D, 0D, 16D, 6D, 16D),
                Shapes.or(
                    Block.box(3D, 0D, 0D, 8D, 6D, 5D),
                    Block.box(6D, 0D, 5D, 11D, 6D, 10D),
                    Block.box(8D, 0D, 11D, 13D, 6D, 16D)
                ),
                Shapes.or(
                    Block.box(11D, 0D, 8D, 16D, 6D, 13D),
                    Block.box(6D, 0D, 5D, 11D, 6D, 10D),
                    Block.box(0D, 0D, 3D, 5D, 6D, 8D)
                ),
                false
            );
            // Both plain shapes are three-pixel-high full-width slabs. The compound shapes place
            // three low pads along opposite diagonals of the cell.
            case "decor_log_jungle" -> new DirectionalDecorativeBlock(
                properties,
                Block.box(0D, 0D, 0D, 16D, 3D, 16D),
                Block.box(0D, 0D, 0D, 16D, 3D, 16D),
                Shapes.or(
                    Block.box(0D, 0D, 0D, 6D, 3D, 6D),
                    Block.box(6D, 0D, 6D, 10D, 3D, 10D),
                    Block.box(12D, 0D, 12D, 16D, 3D, 16D)
                ),
                Shapes.or(
                    Block.box(12D, 0D, 0D, 16D, 3D, 4D),
                    Block.box(6D, 0D, 6D, 10D, 3D, 10D),
                    Block.box(0D, 0D, 12D, 4D, 3D, 16D)
                ),
                false
            );
            // A two-pixel tabletop at y 14..16 on four 2 by 2 corner legs, used unchanged as both
            // shapes.
            case "decor_table" -> new DecorativeBlock(
                properties,
                Shapes.or(
                    Block.box(0D, 14D, 0D, 16D, 16D, 16D),
                    Block.box(0D, 0D, 0D, 2D, 14D, 2D),
                    Block.box(0D, 0D, 14D, 2D, 14D, 16D),
                    Block.box(14D, 0D, 0D, 16D, 14D, 2D),
                    Block.box(14D, 0D, 14D, 16D, 14D, 16D)
                ),
                Shapes.or(
                    Block.box(0D, 14D, 0D, 16D, 16D, 16D),
                    Block.box(0D, 0D, 0D, 2D, 14D, 2D),
                    Block.box(0D, 0D, 14D, 2D, 14D, 16D),
                    Block.box(14D, 0D, 0D, 16D, 14D, 2D),
                    Block.box(14D, 0D, 14D, 16D, 14D, 16D)
                )
            );
            case "decor_shelf" -> new DecorativeBlock(properties, Shapes.block(), Shapes.block());
            // Only kinds starting with "decor_" are passed here by registerBlockAndItem, so an
            // unlisted one such as a new "decor_" name fails the whole startup.
            default -> throw new IllegalArgumentException("Unknown decorative block kind: " + kind);
        };
    }

    /**
     * Registers one creative tab whose id uses MOD_ID as both namespace and path and whose title
     * key is "creativeTab." plus MOD_ID. The icon is the first non-compat item in manifest order.
     * The contents are every item in REGISTERED_ITEMS in that order, read when the tab is built
     * rather than copied at registration.
     */
    private static void registerCreativeTab() {
        Identifier tabId = Identifier.fromNamespaceAndPath(MOD_ID, MOD_ID);
        ResourceKey<CreativeModeTab> tabKey = ResourceKey.create(Registries.CREATIVE_MODE_TAB, tabId);
        CreativeModeTab tab = FabricCreativeModeTab.builder()
            .title(Component.translatable("creativeTab." + MOD_ID))
            .icon(() -> new ItemStack(REGISTERED_ITEMS.getFirst()))
            .displayItems((parameters, output) -> REGISTERED_ITEMS.forEach(output::accept))
            .build();
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tabKey, tab);
    }

    /**
     * Reads the bundled manifest as UTF-8 and turns each data line into a BlockSpec with an id
     * field and a kind field. Any problem throws IllegalStateException, so a bad manifest stops
     * initialization instead of registering a partial set.
     */
    private static List<BlockSpec> loadBlockSpecs() {
        var stream = DalbeVio.class.getResourceAsStream("/patrix_bonus_blocks/blocks.tsv");
        if (stream == null) {
            throw new IllegalStateException("Missing generated block manifest: /patrix_bonus_blocks/blocks.tsv");
        }

        List<BlockSpec> entries = new ArrayList<>();
        try (var reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            // Counts every physical line, including blank and comment lines, so a reported number
            // matches the line in the file.
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                // A comment must start with "#" in the first column. An indented "#" line is not
                // blank and is parsed as data.
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                // The -1 limit keeps trailing empty fields. "stone\tslab\t" therefore yields three
                // parts and is rejected, whereas the default split would drop the empty field and
                // accept it.
                String[] parts = line.split("\\t", -1);
                // Requires exactly one tab and non-blank text on both sides. Fields are not
                // trimmed, so surrounding spaces stay in the id or kind.
                if (parts.length != 2 || parts[0].isBlank() || parts[1].isBlank()) {
                    throw new IllegalStateException("Invalid block manifest line " + lineNumber + ": " + line);
                }
                entries.add(new BlockSpec(parts[0], parts[1]));
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read generated block manifest", exception);
        }

        // A manifest holding only comments or blank lines counts as empty and is rejected.
        if (entries.isEmpty()) {
            throw new IllegalStateException("Generated block manifest is empty");
        }
        // Returns an unmodifiable copy, so callers cannot add or remove specs.
        return List.copyOf(entries);
    }

    /**
     * One manifest line: id becomes the registry path under MOD_ID, and kind selects the block
     * behaviour, with an optional "compat_" prefix.
     */
    private record BlockSpec(String id, String kind) {
    }
}
