package com.dalbevio.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class PatrixModMenuApi implements ModMenuApi {
    @Override public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen, which this constructor reference receives.
        return ConversionConfigScreen::new;
    }
}
