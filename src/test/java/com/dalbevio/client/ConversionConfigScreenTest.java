/*
 * Exercises the mod's settings screen against an integrated server run in a temporary game
 * directory. join starts a ServerConsole and joins it, and console captures what a ScreenConsole
 * action or server command prints, so the tests assert on the printed labels, values, positions
 * and active flags. close leaves the server and clears the open screen after each test, so the
 * next one starts without a screen. The layout test calls ConfigScreenLayout.calculate directly
 * and renders the screen into a GuiGraphicsExtractor to see which rows are drawn.
 */
package com.dalbevio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevio.CompatibilityFeature;
import com.dalbevio.ConfigScreenLayout;
import com.dalbevio.ConversionMode;
import com.dalbevio.FeatureSetting;
import com.dalbevio.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.ScreenConsole;
import net.fabricmc.loader.impl.launch.ServerConsole;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConversionConfigScreenTest {
    @TempDir
    Path gameDir;
    /**
     * Null until join runs. JUnit makes a new instance for each test, so a server never carries
     * over between tests.
     */
    private ServerConsole server;

    @BeforeAll
    static void start() {
        TestGame.client();
    }

    @AfterEach
    void close() {
        // Only a joined server is left, and its output is thrown away.
        if (server != null && server.joined()) {
            server.leave(new PrintStream(new ByteArrayOutputStream()));
        }
        // Without this the next test's open would report "(screen already open)" over the old
        // screen.
        Minecraft.getInstance().screen = null;
    }

    @Test
    void appliesAChoiceMadeOnTheModMenuScreen() {
        join();
        String shown = console(out -> ScreenConsole.open("", out));
        assertTrue(shown.contains("text \"Settings of the current world\""), shown);
        // A world newly created for the test shows Clean, with every control active at its printed
        // position.
        assertTrue(shown.contains("selector \"Conversion mode\" = \"Clean\" at 625,70 active"), shown);
        assertFalse(shown.contains("inactive"), shown);
        // The selector moves one value per click, and two clicks bring Tables from its starting
        // value to Legacy.
        console(out -> ScreenConsole.click("Tables", out));
        assertTrue(console(out -> ScreenConsole.click("Tables", out)).contains("selector \"Tables\" = \"Legacy\""));
        assertTrue(console(out -> ScreenConsole.click("Apply", out)).startsWith("Screen closed"));

        // The client holds only what the server stored and sent back.
        assertEquals(FeatureSetting.LEGACY, ClientConversionState.resourceSettings().settingFor(CompatibilityFeature.TABLES));
        // Reopening shows the value the server confirmed, not the one held on the closed screen.
        assertTrue(console(out -> ScreenConsole.open("", out)).contains("selector \"Tables\" = \"Legacy\""));
    }

    @Test
    void controlsStayInactiveUntilTheWorldIsSynced() {
        // Before any world is joined, the screen shows a notice and only Cancel is active.
        String offline = console(out -> ScreenConsole.open("", out));
        assertTrue(offline.contains("text \"Open a world to change its settings\""), offline);
        assertEquals(List.of("button \"Cancel\" at 429,450 active"),
                offline.lines().filter(line -> line.endsWith(" active")).toList());
        // Clicking the inactive Apply is reported and does not close the screen.
        assertTrue(console(out -> ScreenConsole.click("Apply", out)).contains("\"Apply\" is inactive"));

        join();
        String synced = console(out -> ScreenConsole.open("", out));
        // The screen opened before the join stays open, and after the sync all its controls are
        // active without reopening.
        assertTrue(synced.startsWith("(screen already open)") && !synced.contains("inactive"), synced);
    }

    @Test
    void applyingUnchangedSettingsSendsThemOnlyToAnUnconfiguredWorld() throws Exception {
        // An existing world without the mod's data starts legacy and unconfigured.
        Files.createDirectories(gameDir.resolve("saves/world"));
        // A level.dat in saves/world makes the joined world an existing one rather than a new one.
        Files.writeString(gameDir.resolve("saves/world/level.dat"), "{\"initialized\": true}");
        join();
        assertFalse(ClientConversionState.configured());
        console(out -> ScreenConsole.open("", out));
        // Applying without changing anything still marks the unconfigured world as configured.
        console(out -> ScreenConsole.click("Apply", out));
        assertTrue(ClientConversionState.configured());

        // Every settings packet the client receives rewrites this cache file.
        Path cache = FabricLoader.getInstance().getConfigDir().resolve("patrix_bonus_blocks-mode.txt");
        Files.delete(cache);
        console(out -> ScreenConsole.open("", out));
        assertTrue(console(out -> ScreenConsole.click("Apply", out)).startsWith("Screen closed"));
        // The world is configured now, so applying unchanged settings closes the screen without a
        // settings packet, and the deleted cache is not written again.
        assertFalse(Files.exists(cache));
    }

    @Test
    void changesFromOutsideReplaceUnappliedChoices() {
        join();
        console(out -> ScreenConsole.open("", out));
        console(out -> ScreenConsole.click("Tables", out));
        // The mode is changed by a server command while the Tables choice on the screen is still
        // unapplied.
        console(out -> server.command("dalbevio mode legacy", out));
        String refreshed = console(out -> ScreenConsole.open("", out));
        // Reopening shows the server's new values, and the unapplied Tables choice is gone.
        assertTrue(refreshed.contains("selector \"Conversion mode\" = \"Legacy\""), refreshed);
        assertTrue(refreshed.contains("selector \"Tables\" = \"Follow global\""), refreshed);

        // The dropped choice is not sent with the next one.
        console(out -> ScreenConsole.click("Conversion mode", out));
        // Only the conversion mode was changed after the refresh, so Apply sends Clean and Tables
        // stays Follow global.
        console(out -> ScreenConsole.click("Apply", out));
        assertEquals(ConversionMode.CLEAN, ClientConversionState.resourceSettings().globalMode());
        assertEquals(FeatureSetting.FOLLOW_GLOBAL, ClientConversionState.resourceSettings().settingFor(CompatibilityFeature.TABLES));
    }

    @Test
    void layoutClampsToTheScreenAndPlacesRowsUnderTheScroll() {
        // Expected component values of the layout for an 854x480 screen.
        assertEquals(new ConfigScreenLayout(117, 620, 496, 112, 70, 116, 326, 450, 325, 100),
                ConfigScreenLayout.calculate(854, 480));
        // Narrow and short: the content keeps 160 px, the selector 96 px and the list one row.
        assertEquals(new ConfigScreenLayout(-30, 160, 52, 96, 70, 116, 24, 10, -30, 78),
                ConfigScreenLayout.calculate(100, 40));

        ConfigScreenLayout layout = ConfigScreenLayout.calculate(854, 200);
        // A null parent is passed because nothing is shown after this screen closes.
        Screen screen = new ConversionConfigScreen(null);
        screen.init(Minecraft.getInstance(), 854, 200);
        var list = (ContainerObjectSelectionList<?>) screen.children().stream()
                .filter(ContainerObjectSelectionList.class::isInstance).findFirst().orElseThrow();
        // With the list scrolled down 48 px, selectorY must take the scroll into account for each
        // row.
        list.setScrollAmount(48);
        // The mouse at (-1, -1) is off the screen, so no hover tooltip adds text.
        List<GuiGraphicsExtractor.Drawn> drawn = draw(screen, -1, -1);
        // Rows 2 and 3 fill the 46 px list; the others are not drawn.
        List<AbstractWidget> selectors = list.children().stream().map(entry -> (AbstractWidget) entry.children().getFirst()).toList();
        for (int row = 2; row <= 3; row++) {
            assertEquals(layout.selectorLeft(), selectors.get(row).getX());
            assertEquals(layout.selectorY(row, 48), selectors.get(row).getY());
        }
        // Labels sit 4 px inside the content's left edge. The y filter leaves out the global row's
        // own label, so only rows 2 and 3 ("Log walls", "Cobblestone corners") remain.
        assertEquals(List.of("Log walls", "Cobblestone corners"), drawn.stream()
                .filter(text -> text.kind().equals("text") && text.x() == layout.contentLeft() + 4)
                .filter(text -> text.y() > layout.globalRowY() + 6).map(GuiGraphicsExtractor.Drawn::text).toList());
    }

    @Test
    void launchedScreenCutsLongLabelsAndShowsThemWholeOnHover() throws Exception {
        // The launched game opens the screen at 200x240, then hovers over the cut label and over a
        // point right of the 20..76 label column.
        String shown = TestGame.launch(gameDir, "config 200 240\nhover 30 121\nhover 150 121");
        // Row 16..184, selector 96 px: the label column is 20..76, nine glyphs of 6 px.
        assertTrue(shown.contains("text \"Mossy re\u2026\" at 20,124"), shown);
        // Hovering the cut label shows its full name above the description.
        assertTrue(shown.contains("tooltip \"Mossy red bricks\nMossy variants painted on vanilla red bricks\" at 30,121"), shown);
        // Hovering to the right of the label column shows only the description.
        assertTrue(shown.contains("tooltip \"Mossy variants painted on vanilla red bricks\" at 150,121"), shown);
    }

    private void join() {
        server = new ServerConsole(gameDir, "Dev", 4);
        console(out -> server.join(out));
    }

    private static String console(Consumer<PrintStream> command) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is in the buffer before toString. That call
        // decodes with the platform's default charset.
        command.accept(new PrintStream(bytes, true));
        return bytes.toString();
    }

    private static List<GuiGraphicsExtractor.Drawn> draw(Screen screen, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics.drawn();
    }
}
