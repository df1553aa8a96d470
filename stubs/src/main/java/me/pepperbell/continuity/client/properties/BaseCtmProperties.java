// Stand-in for Continuity's BaseCtmProperties: a CTM rule file's properties and where they came from.
package me.pepperbell.continuity.client.properties;

import java.util.Properties;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;

public class BaseCtmProperties {
    protected final Properties properties;
    protected final Identifier resourceId;

    public BaseCtmProperties(Properties properties, Identifier resourceId, PackResources pack, int packPriority,
            ResourceManager resourceManager, String method) {
        this.properties = properties;
        this.resourceId = resourceId;
    }

    public Identifier getResourceId() {
        return resourceId;
    }
}
