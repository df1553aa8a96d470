// Stand-in for the game launcher: starts the mods' entrypoints and runs console lines on stdin.
package net.fabricmc.loader.impl.launch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.ClientPackReloader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String player = "Player";
        int permission = 4;
        List<String> without = new ArrayList<>();
        for (int index = 0; index < args.length; index++) {
            switch (args[index]) {
                case "--gameDir" -> gameDir = Path.of(args[++index]);
                case "--player" -> player = args[++index];
                case "--permission" -> permission = Integer.parseInt(args[++index]);
                case "--without" -> without.add(args[++index]);
                // An unknown option ends the launch here, whereas the game's client main ignores
                // arguments it does not recognise; the player is named with --player here, not the
                // game's --username.
                default -> throw new IllegalArgumentException("Unknown option " + args[index]
                        + " (options: --gameDir DIR, --player NAME, --permission LEVEL, --without MODID)");
            }
        }
        System.setProperty("fabric.gameDir", gameDir.toAbsolutePath().toString());
        System.setProperty("fabric.skipMods", String.join(",", without));
        PrintStream out = System.out;

        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        try {
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
        } catch (RuntimeException exception) {
            out.println("Client start failed: " + exception.getMessage());
            System.exit(1);
        }
        reload(out);

        ServerConsole server = new ServerConsole(FabricLoader.getInstance().getGameDir(), player, permission);
        Level offlineLevel = new Level();
        WorldConsole world = new WorldConsole(() -> server.joined() ? server.level() : offlineLevel);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        lines:
        for (String line; (line = input.readLine()) != null; ) {
            line = line.strip();
            String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            try {
                switch (line.split(" ")[0]) {
                    case "" -> { }
                    case "join" -> server.join(out);
                    case "leave" -> server.leave(out);
                    case "config" -> ScreenConsole.open(rest, out);
                    case "click" -> ScreenConsole.click(rest, out);
                    case "hover" -> ScreenConsole.hover(rest, out);
                    case "place" -> world.place(rest, out);
                    case "look" -> world.look(rest, out);
                    case "reload" -> reload(out);
                    case "tab" -> printTabs(out);
                    case "quit" -> {
                        break lines;
                    }
                    default -> {
                        if (line.startsWith("/")) {
                            server.command(line.substring(1), out);
                        } else {
                            out.println("Unknown line: " + line
                                    + " (join, leave, /command, config, click, hover, place, look, tab, reload, quit)");
                        }
                    }
                }
            } catch (RuntimeException exception) {
                out.println("Error: " + exception);
            }
        }
        if (server.joined()) {
            server.leave(out);
        }
    }

    // What the creative inventory shows of each tab: its title, icon and items.
    private static void printTabs(PrintStream out) {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString()
                    + "\" icon " + itemId(tab.getIconItem()));
            out.println("items: " + tab.getDisplayItems().stream().map(Launcher::itemId).toList());
        }
    }

    private static Identifier itemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    private static void reload(PrintStream out) throws ReflectiveOperationException {
        Minecraft.getInstance().reloadResourcePacks().join();
        // The pack status belongs to the mod; the host reads it the way a status screen would.
        Object status = Class.forName("com.dalbevio.client.PackCompatibility").getMethod("status").invoke(null);
        out.println("pack: " + status);
        ClientPackReloader.sprites().forEach((sprite, size) -> {
            if (sprite.getNamespace().equals("patrix_bonus_blocks")) {
                out.println("sprite " + sprite + " " + size);
            }
        });
    }
}
