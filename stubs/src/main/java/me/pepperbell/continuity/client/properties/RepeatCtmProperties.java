// Stand-in for Continuity's RepeatCtmProperties: the properties of a "method=repeat" CTM rule.
package me.pepperbell.continuity.client.properties;

import java.util.Properties;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;

public class RepeatCtmProperties extends BaseCtmProperties {
    public RepeatCtmProperties(Properties properties, Identifier resourceId, PackResources pack, int packPriority,
            ResourceManager resourceManager, String method) {
        super(properties, resourceId, pack, packPriority, resourceManager, method);
    }

    // Tiles per row; the rows repeat along z.
    public int getWidth() {
        return Integer.parseInt(properties.getProperty("width", "1"));
    }
}
