// Stand-in for Continuity's BaseCtmProperties: a CTM rule file's properties and where they came from.
package me.pepperbell.continuity.client.properties;

import java.util.Arrays;
import java.util.Properties;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;

public class BaseCtmProperties {
    protected final Properties properties;
    protected final Identifier resourceId;
    private final String method;

    public BaseCtmProperties(Properties properties, Identifier resourceId, PackResources pack, int packPriority,
            ResourceManager resourceManager, String method) {
        this.properties = properties;
        this.resourceId = resourceId;
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    // Read when asked, so after the constructor (and what hooks it) has run.
    public boolean matchesBlock(Identifier block) {
        return Arrays.stream(properties.getProperty("matchBlocks", "").trim().split("\\s+"))
                .anyMatch(name -> !name.isEmpty() && Identifier.parse(name).equals(block));
    }

    public Identifier getResourceId() {
        return resourceId;
    }
}
