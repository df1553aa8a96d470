// Stand-in for Minecraft's BlockPlaceContext: where and how a player places a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class BlockPlaceContext {
    private final Level level;
    private final BlockPos clickedPos;
    private final Direction clickedFace;
    private final float rotation;

    // clickedPos is where the block goes; clickedFace is the face of the block behind it that was clicked.
    public BlockPlaceContext(Level level, BlockPos clickedPos, Direction clickedFace, float rotation) {
        this.level = level;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
        this.rotation = rotation;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }

    // The player's yaw in degrees: 0 looks south, 90 west, 180 north, -90 east.
    public float getRotation() {
        return rotation;
    }

    public Direction getHorizontalDirection() {
        return Direction.fromYRot(rotation);
    }
}
