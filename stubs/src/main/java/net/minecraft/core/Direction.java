// Stand-in for Minecraft's Direction: the six block faces, their axes and steps.
package net.minecraft.core;

import java.util.Locale;

import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

/**
 * Unlike Minecraft's Direction, each constant carries only its unit step, with no data values,
 * normal vectors or axis direction, and Axis offers only isVertical.
 */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    // Clockwise seen from above, starting where yaw 0 looks: 90 looks west, 180 north, -90 east.
    private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public static Direction fromYRot(double yaw) {
        return BY_YAW[Mth.floor(yaw / 90.0 + 0.5) & 3];
    }

    public static Direction byName(String name) {
        for (Direction direction : values()) {
            if (direction.getName().equals(name)) {
                return direction;
            }
        }
        return null;
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    // The constants come in opposite pairs.
    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public Direction getClockWise() {
        if (getAxis().isVertical()) {
            throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
        for (int i = 0; i < 4; i++) {
            if (BY_YAW[i] == this) {
                return BY_YAW[(i + 1) & 3];
            }
        }
        throw new AssertionError(this);
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getSerializedName() {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() {
            return this == Y;
        }
    }
}
