// Stand-in for Minecraft's VoxelShape: a block's shape as a list of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class VoxelShape {
    private final List<Box> boxes;

    VoxelShape(List<Box> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<Box> boxes() {
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    // Drops empty and contained boxes and joins boxes that continue each other along one axis.
    public VoxelShape optimize() {
        List<Box> result = new ArrayList<>(boxes.stream().filter(box -> box.minX < box.maxX && box.minY < box.maxY && box.minZ < box.maxZ).toList());
        for (int i = 0; i < result.size(); i++) {
            for (int j = 0; j < result.size(); j++) {
                Box joined = i == j ? null : result.get(i).join(result.get(j));
                if (joined != null) {
                    result.set(i, joined);
                    result.remove(j);
                    i = -1; // start over with the smaller list
                    break;
                }
            }
        }
        return new VoxelShape(result);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VoxelShape shape && shape.boxes.equals(boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }

    // In sixteenths, e.g. "box(0, 0, 0, 16, 1, 16) + box(...)", or "empty".
    @Override
    public String toString() {
        return boxes.isEmpty() ? "empty" : boxes.stream().map(Box::toString).collect(Collectors.joining(" + "));
    }

    public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // The union when it is itself a box (one holds the other, or they meet with equal faces), else null.
        Box join(Box other) {
            Box union = new Box(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.min(minZ, other.minZ),
                    Math.max(maxX, other.maxX), Math.max(maxY, other.maxY), Math.max(maxZ, other.maxZ));
            if (union.equals(this) || union.equals(other)) {
                return union;
            }
            int sameAxes = (minX == other.minX && maxX == other.maxX ? 1 : 0) + (minY == other.minY && maxY == other.maxY ? 1 : 0)
                    + (minZ == other.minZ && maxZ == other.maxZ ? 1 : 0);
            boolean touch = minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY
                    && minZ <= other.maxZ && other.minZ <= maxZ;
            return sameAxes >= 2 && touch ? union : null;
        }

        @Override
        public String toString() {
            return "box(" + List.of(minX, minY, minZ, maxX, maxY, maxZ).stream().map(value -> {
                double sixteenths = value * 16;
                return sixteenths == Math.rint(sixteenths) ? Long.toString((long) sixteenths) : Double.toString(sixteenths);
            }).collect(Collectors.joining(", ")) + ")";
        }
    }
}
