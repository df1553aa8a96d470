// Stand-in for Minecraft's ServerLevelData: whether the world has been set up by a first start.
package net.minecraft.world.level.storage;

public final class ServerLevelData {
    private boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
