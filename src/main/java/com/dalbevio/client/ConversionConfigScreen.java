/*
 * Lets the player edit a pending copy of the compatibility settings. One cycle button sets the
 * global mode, and a scrolling list gives each feature its own three-way selector. Every control
 * replaces the screen's `selected` field with a derived settings value. Apply sends the selection
 * to ClientConversionState only if it differs from the current resource settings or the state is
 * not yet configured, then returns to the parent screen; Cancel only returns. Each tick enables
 * the controls only while the client is synchronized with a world, and reloads them all when the
 * authoritative settings change.
 */
package com.dalbevio.client;

import com.dalbevio.CompatibilityFeature;
import com.dalbevio.CompatibilitySettings;
import com.dalbevio.ConfigScreenLayout;
import com.dalbevio.ConversionMode;
import com.dalbevio.FeatureSetting;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConversionConfigScreen extends Screen {
    private final Screen parent;
    /**
     * Pending selection: each control callback replaces it with the value returned by
     * withGlobalMode or withSetting. It starts equal to the resource settings and is reset to them
     * whenever they change outside this screen.
     */
    private CompatibilitySettings selected;
    /**
     * Last authoritative settings seen. tick compares against this rather than against `selected`,
     * so the user's own unapplied edits are never mistaken for an outside change.
     */
    private CompatibilitySettings observedSettings;
    private ConfigScreenLayout layout;
    private CycleButton<ConversionMode> globalButton;
    private FeatureList featureList;
    private Button applyButton;

    public ConversionConfigScreen(Screen parent) {
        super(Component.translatable("patrix_bonus_blocks.config.title"));
        this.parent = parent;
        // Read once here; init builds every control from `selected`, so any rebuild of the widgets
        // keeps edits made so far.
        this.selected = ClientConversionState.resourceSettings();
        this.observedSettings = selected;
    }

    @Override
    protected void init() {
        // Every widget position below comes from this layout, which is recomputed from the current
        // screen size on each init.
        layout = ConfigScreenLayout.calculate(width, height);
        // The global selector offers only CLEAN and LEGACY; FOLLOW_GLOBAL exists only on the
        // per-feature selectors.
        globalButton = CycleButton.builder(ConversionConfigScreen::modeLabel, selected.globalMode())
                .withValues(List.of(ConversionMode.CLEAN, ConversionMode.LEGACY))
                .displayOnlyValue()
                .create(layout.selectorLeft(), layout.globalRowY(), layout.selectorWidth(), ConfigScreenLayout.BUTTON_HEIGHT,
                        Component.translatable("patrix_bonus_blocks.config.global_mode"),
                        (button, value) -> selected = selected.withGlobalMode(value));
        addRenderableWidget(globalButton);

        // Each entry starts from selected.settingFor(feature), so a rebuilt list shows pending
        // edits rather than the stored settings.
        featureList = new FeatureList(minecraft, width, layout, this);
        for (CompatibilityFeature feature : CompatibilityFeature.values()) {
            featureList.addFeature(feature, selected.settingFor(feature));
        }
        addRenderableWidget(featureList);

        applyButton = Button.builder(Component.translatable("patrix_bonus_blocks.config.apply"), button -> {
            // When the state is not configured, even an unchanged selection is requested, so the
            // first apply always sends something. Once configured, an unchanged selection sends
            // nothing and the button just closes.
            if (!selected.equals(ClientConversionState.resourceSettings()) || !ClientConversionState.configured()) {
                ClientConversionState.request(selected);
            }
            onClose();
        }).bounds(layout.actionLeft(), layout.footerY(), layout.actionWidth(), ConfigScreenLayout.BUTTON_HEIGHT).build();
        addRenderableWidget(applyButton);
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> onClose())
                .bounds(layout.secondActionLeft(), layout.footerY(), layout.actionWidth(), ConfigScreenLayout.BUTTON_HEIGHT)
                .build());

        // Sets the active state immediately so the controls do not stay enabled until the first
        // tick while unsynchronized.
        updateAvailability();
    }

    @Override
    public void tick() {
        super.tick();
        updateAvailability();
        CompatibilitySettings authoritative = ClientConversionState.resourceSettings();
        // Changes here only when resourceSettings returns a value unequal to the last one seen.
        // Any pending edits are then dropped: for example, a user who picked LEGACY but did not
        // apply sees the new authoritative mode instead.
        if (!authoritative.equals(observedSettings)) {
            observedSettings = authoritative;
            selected = authoritative;
            // `selected` is already replaced on the line above; the widgets only need to display
            // the new values.
            globalButton.setValue(authoritative.globalMode());
            featureList.setValues(authoritative);
        }
    }

    /**
     * The null checks let this run before init has created the widgets.
     */
    private void updateAvailability() {
        boolean available = ClientConversionState.synchronizedWithWorld();
        if (globalButton != null) {
            globalButton.active = available;
        }
        if (applyButton != null) {
            applyButton.active = available;
        }
        if (featureList != null) {
            featureList.setControlsActive(available);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
        Component status = ClientConversionState.synchronizedWithWorld()
                ? Component.translatable("patrix_bonus_blocks.config.world_setting")
                : Component.translatable("patrix_bonus_blocks.config.open_world");
        graphics.centeredText(font, status, width / 2, 25, 0xFFB0B0B0);

        // The key suffix is the enum constant name in lower case, so COMPATIBLE maps to
        // "...pack.compatible". Locale.ROOT keeps that mapping the same under every user locale.
        Component packStatus = Component.translatable("patrix_bonus_blocks.config.pack."
                + PackCompatibility.status().name().toLowerCase(Locale.ROOT));
        // The text gets one colour only for COMPATIBLE and a second colour for every other status.
        graphics.centeredText(font, packStatus, width / 2, 38,
                PackCompatibility.status() == PackCompatibility.Status.COMPATIBLE ? 0xFF55FF55 : 0xFFFFAA00);

        // Section headings use fixed y values, while the global row and the list take their
        // positions from the layout.
        graphics.text(font, Component.translatable("patrix_bonus_blocks.config.global_section"),
                layout.contentLeft(), 54, 0xFFFFFFFF);
        graphics.text(font, Component.translatable("patrix_bonus_blocks.config.global_mode"),
                layout.contentLeft() + 4, layout.globalRowY() + 6, 0xFFFFFFFF);
        graphics.text(font, Component.translatable("patrix_bonus_blocks.config.override_section"),
                layout.contentLeft(), 101, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // minecraft is null until the screen has been attached to the client, so closing before
        // that does nothing.
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }

    /**
     * Any mode other than LEGACY, not only CLEAN, gets the clean label.
     */
    private static Component modeLabel(ConversionMode mode) {
        return Component.translatable(mode == ConversionMode.LEGACY
                ? "patrix_bonus_blocks.config.legacy"
                : "patrix_bonus_blocks.config.clean");
    }

    private static Component settingLabel(FeatureSetting setting) {
        return Component.translatable(setting.translationKey());
    }

    /**
     * Scrolling list with one entry per feature. Each entry holds the owning screen so its button
     * can write straight into the screen's pending selection.
     */
    private static final class FeatureList extends ContainerObjectSelectionList<FeatureList.FeatureEntry> {
        private final ConfigScreenLayout layout;
        private final ConversionConfigScreen screen;

        private FeatureList(Minecraft minecraft, int screenWidth, ConfigScreenLayout layout,
                ConversionConfigScreen screen) {
            super(minecraft, screenWidth, layout.listHeight(), layout.listTop(), ConfigScreenLayout.ROW_HEIGHT);
            this.layout = layout;
            this.screen = screen;
            // Turns off vertical centring so the rows start at listTop even when they do not fill
            // the list height.
            this.centerListVertically = false;
        }

        private void addFeature(CompatibilityFeature feature, FeatureSetting initial) {
            addEntry(new FeatureEntry(screen, layout, feature, initial));
        }

        /**
         * Used by tick to push reloaded authoritative values into every row's button.
         */
        private void setValues(CompatibilitySettings settings) {
            for (FeatureEntry entry : children()) {
                entry.setValue(settings.settingFor(entry.feature));
            }
        }

        /**
         * Toggles only the row buttons; the list itself keeps scrolling while the controls are
         * disabled.
         */
        private void setControlsActive(boolean active) {
            for (FeatureEntry entry : children()) {
                entry.button.active = active;
            }
        }

        @Override
        public int getRowWidth() {
            return layout.contentWidth();
        }

        @Override
        protected int scrollBarX() {
            // Places the scroll bar 5 pixels right of the content column, but at least 7 pixels
            // inside the list's right edge. Example: width 400, contentLeft 100, contentWidth 220
            // gives min(393, 325) = 325.
            return Math.min(width - 7, layout.contentLeft() + layout.contentWidth() + 5);
        }

        /**
         * Empty override: the list draws no default background.
         */
        @Override
        protected void extractListBackground(GuiGraphicsExtractor graphics) {
        }

        /**
         * Empty override: the list draws no default separators.
         */
        @Override
        protected void extractListSeparators(GuiGraphicsExtractor graphics) {
        }

        private static final class FeatureEntry extends ContainerObjectSelectionList.Entry<FeatureEntry> {
            private final ConversionConfigScreen screen;
            private final ConfigScreenLayout layout;
            private final CompatibilityFeature feature;
            private final Component label;
            private final Component tooltip;
            private final Component labelTooltip;
            private final CycleButton<FeatureSetting> button;

            private FeatureEntry(ConversionConfigScreen screen, ConfigScreenLayout layout,
                    CompatibilityFeature feature, FeatureSetting initial) {
                this.screen = screen;
                this.layout = layout;
                this.feature = feature;
                this.label = Component.translatable(feature.translationKey());
                this.tooltip = Component.translatable(feature.tooltipKey());
                // Joins name and description on two lines; it is shown when hovering the label,
                // while the button tooltip shows only the description.
                this.labelTooltip = Component.empty().append(label).append("\n").append(tooltip);
                // The change callback rebuilds screen.selected with this entry's feature, which is
                // why each entry keeps both the screen and the feature.
                this.button = CycleButton.builder(ConversionConfigScreen::settingLabel, initial)
                        .withValues(List.of(FeatureSetting.FOLLOW_GLOBAL, FeatureSetting.CLEAN,
                                FeatureSetting.LEGACY))
                        .displayOnlyValue()
                        .create(label, (changed, value) -> screen.selected =
                                screen.selected.withSetting(feature, value));
                this.button.setTooltip(Tooltip.create(tooltip));
            }

            private void setValue(FeatureSetting value) {
                button.setValue(value);
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                    boolean hovered, float partialTick) {
                int rowLeft = getContentX();
                int rowRight = getContentRight();
                int rowTop = getContentY();
                graphics.fill(rowLeft, rowTop + 1, rowRight, rowTop + ConfigScreenLayout.ROW_HEIGHT - 1,
                        hovered ? 0x28FFFFFF : 0x12000000);

                // The button is right-aligned in the row and the label takes the remaining width.
                int buttonLeft = rowRight - layout.selectorWidth();
                // Size and position are reapplied every frame because the row's coordinates move
                // as the list scrolls.
                button.setSize(layout.selectorWidth(), ConfigScreenLayout.BUTTON_HEIGHT);
                button.setPosition(buttonLeft, rowTop + 2);
                int labelLeft = rowLeft + 4;
                // The label gets the space from labelLeft to the gap before the button, at least
                // 1. Example: rowLeft 100, rowRight 320, selector width 100, gap 8 gives
                // buttonLeft 220, labelLeft 104, labelWidth 108.
                int labelWidth = Math.max(1, buttonLeft - ConfigScreenLayout.COLUMN_GAP - labelLeft);
                String fullLabel = label.getString();
                String visibleLabel = ellipsize(screen, fullLabel, labelWidth);
                graphics.text(screen.font, visibleLabel, labelLeft, rowTop + 8, 0xFFFFFFFF);
                // The entry draws its own button, because the list only calls extractContent for
                // each row.
                button.extractRenderState(graphics, mouseX, mouseY, partialTick);

                // The hit test covers only the label area and excludes the gap, so hovering the
                // button shows the button's own tooltip instead.
                if (mouseX >= labelLeft && mouseX < buttonLeft - ConfigScreenLayout.COLUMN_GAP
                        && mouseY >= rowTop && mouseY < rowTop + ConfigScreenLayout.ROW_HEIGHT) {
                    graphics.setTooltipForNextFrame(screen.font, labelTooltip, mouseX, mouseY);
                }
            }

            /**
             * Returns text unchanged if it fits. Otherwise it cuts the text to the available width
             * minus the ellipsis width and appends the ellipsis. If the ellipsis alone is wider
             * than availableWidth, textWidth is 0 and the result is just the ellipsis.
             */
            private static String ellipsize(ConversionConfigScreen screen, String text, int availableWidth) {
                if (screen.font.width(text) <= availableWidth) {
                    return text;
                }
                String ellipsis = "\u2026";
                int textWidth = Math.max(0, availableWidth - screen.font.width(ellipsis));
                return screen.font.plainSubstrByWidth(text, textWidth) + ellipsis;
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // Only the button receives mouse and keyboard events; the label is drawn text, not
                // a widget.
                return List.of(button);
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return List.of(button);
            }
        }
    }
}
