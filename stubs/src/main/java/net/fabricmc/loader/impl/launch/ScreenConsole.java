// Stand-in for the game's screen loop and mouse in the launcher: opens the Mod Menu config screen, presses widgets, prints what it draws.
package net.fabricmc.loader.impl.launch;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenConsole {
    private ScreenConsole() {
    }

    /**
     * Opens the first modmenu entrypoint's screen; a screen already open is ticked and shown instead. A size
     * ("width height") resizes the window first, and an open screen with it.
     */
    public static void open(String size, PrintStream out) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!size.isBlank()) {
            String[] widthHeight = size.trim().split("\\s+");
            minecraft.guiWidth = Integer.parseInt(widthHeight[0]);
            minecraft.guiHeight = Integer.parseInt(widthHeight[1]);
        }
        if (minecraft.screen != null) {
            out.println("(screen already open)");
            if (!size.isBlank()) {
                minecraft.screen.init(minecraft, minecraft.guiWidth, minecraft.guiHeight);
            }
            // The game ticks an open screen twenty times a second; here it ticks once per config
            // or click line, so anything a screen does on tick moves on only with those lines.
            minecraft.screen.tick();
        } else {
            List<ModMenuApi> apis = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
            if (apis.isEmpty()) {
                out.println("No modmenu entrypoint");
                return;
            }
            // The factory gets null as its parent, where Mod Menu passes its own mods screen, so a
            // config screen that returns to its parent on closing leaves no screen open here.
            minecraft.setScreenAndShow(apis.getFirst().getModConfigScreenFactory().create(null));
        }
        print(minecraft.screen, out);
    }

    /** Presses the one widget named or showing `text`, then ticks and prints the screen. */
    public static void click(String text, PrintStream out) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            out.println("No screen is open (config opens it)");
            return;
        }
        List<AbstractWidget> all = widgets(screen);
        List<AbstractWidget> found = all.stream()
                .filter(widget -> widget instanceof CycleButton<?> cycle && cycle.getName().getString().equals(text))
                .toList();
        if (found.isEmpty()) {
            found = all.stream().filter(widget -> widget.getMessage().getString().equals(text)).toList();
        }
        if (found.size() != 1) {
            out.println(found.isEmpty() ? "No widget shows \"" + text + "\""
                    : found.size() + " widgets show \"" + text + "\"; click one by its name");
            return;
        }
        if (!found.getFirst().active) {
            out.println("\"" + text + "\" is inactive");
            return;
        }
        // The press runs directly, not through a mouse click at the widget's position, so
        // visibility and overlapping widgets play no part.
        found.getFirst().onPress();
        Screen now = Minecraft.getInstance().screen;
        if (now != screen) {
            out.println(now == null ? "Screen closed" : "Screen changed");
        }
        if (now != null) {
            now.tick();
            print(now, out);
        }
    }

    /** Prints the open screen with the mouse at "x y", tooltips included. */
    public static void hover(String at, PrintStream out) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            out.println("No screen is open (config opens it)");
            return;
        }
        String[] xy = at.trim().split("\\s+");
        print(screen, out, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
    }

    private static void print(Screen screen, PrintStream out) {
        print(screen, out, -1, -1);
    }

    private static void print(Screen screen, PrintStream out, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        for (GuiGraphicsExtractor.Drawn drawn : graphics.drawn()) {
            if (!drawn.kind().equals("fill")) {
                out.printf("%s \"%s\" at %d,%d #%08X%n", drawn.kind(), drawn.text(), drawn.x(), drawn.y(), drawn.colour());
            }
        }
        for (AbstractWidget widget : widgets(screen)) {
            String shown = widget instanceof CycleButton<?> cycle
                    ? "selector \"" + cycle.getName().getString() + "\" = \"" + widget.getMessage().getString() + "\""
                    : "button \"" + widget.getMessage().getString() + "\"";
            out.printf("%s at %d,%d %s%n", shown, widget.getX(), widget.getY(), widget.active ? "active" : "inactive");
        }
    }

    /** The screen's widgets, with the widgets of list rows in place of their list. */
    private static List<AbstractWidget> widgets(Screen screen) {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (AbstractWidget child : screen.children()) {
            if (child instanceof ContainerObjectSelectionList<?> list) {
                list.children().forEach(entry -> entry.children().forEach(element -> {
                    if (element instanceof AbstractWidget widget) {
                        widgets.add(widget);
                    }
                }));
            } else {
                widgets.add(child);
            }
        }
        return widgets;
    }
}
