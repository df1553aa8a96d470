// Stand-in for Minecraft's client: the current screen, the font and resource reloads.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.ClientPackReloader;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public final Font font = new Font();
    // The window's size in GUI pixels, which screens are laid out in.
    public int guiWidth = 854;
    public int guiHeight = 480;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    public CompletableFuture<Void> reloadResourcePacks() {
        return ClientPackReloader.reload(FabricLoader.getInstance().getGameDir().resolve("resourcepacks"));
    }
}
