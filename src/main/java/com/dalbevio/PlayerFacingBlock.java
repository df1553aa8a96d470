/*
 * A glazed-terracotta-based block that stores the placing player's horizontal direction as its
 * facing.
 */
package com.dalbevio;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Block whose facing is the placing player's horizontal direction. */
public final class PlayerFacingBlock extends GlazedTerracottaBlock {
    public PlayerFacingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking west yields FACING west, with no flip.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }
}
