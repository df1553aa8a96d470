// Stand-in for Minecraft's Shapes: building, joining and turning VoxelShapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.core.Direction;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    // Corners in block units.
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(List.of(new VoxelShape.Box(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        // Boxes are only appended here, keeping overlaps and duplicates; Minecraft joins the
        // shapes into one merged shape.
        List<VoxelShape.Box> boxes = new ArrayList<>(first.boxes());
        for (VoxelShape other : others) {
            boxes.addAll(other.boxes());
        }
        return new VoxelShape(boxes);
    }

    // The north shape turned clockwise (seen from above) about the block centre to each facing.
    public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
        Map<Direction, VoxelShape> shapes = new LinkedHashMap<>();
        shapes.put(Direction.NORTH, north);
        shapes.put(Direction.EAST, turn(north, box -> new VoxelShape.Box(1 - box.maxZ(), box.minY(), box.minX(),
                1 - box.minZ(), box.maxY(), box.maxX())));
        shapes.put(Direction.SOUTH, turn(north, box -> new VoxelShape.Box(1 - box.maxX(), box.minY(), 1 - box.maxZ(),
                1 - box.minX(), box.maxY(), 1 - box.minZ())));
        shapes.put(Direction.WEST, turn(north, box -> new VoxelShape.Box(box.minZ(), box.minY(), 1 - box.maxX(),
                box.maxZ(), box.maxY(), 1 - box.minX())));
        return shapes;
    }

    private static VoxelShape turn(VoxelShape shape, UnaryOperator<VoxelShape.Box> turn) {
        return new VoxelShape(shape.boxes().stream().map(turn).toList());
    }
}
