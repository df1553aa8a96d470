// Stand-in for Minecraft's Rotation: turning a structure about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE(0), CLOCKWISE_90(1), CLOCKWISE_180(2), COUNTERCLOCKWISE_90(3);

    private final int quarterTurns;

    Rotation(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }

    // Up and down stay; horizontal directions turn clockwise seen from above.
    public Direction rotate(Direction direction) {
        if (direction.getAxis().isVertical()) {
            return direction;
        }
        Direction rotated = direction;
        for (int i = 0; i < quarterTurns; i++) {
            rotated = rotated.getClockWise();
        }
        return rotated;
    }
}
