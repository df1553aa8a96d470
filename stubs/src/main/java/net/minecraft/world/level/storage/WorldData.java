// Stand-in for Minecraft's WorldData: the world's level.dat contents.
package net.minecraft.world.level.storage;

public final class WorldData {
    private final ServerLevelData overworldData = new ServerLevelData();

    public ServerLevelData overworldData() {
        return overworldData;
    }
}
