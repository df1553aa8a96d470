// Stand-in for Continuity's CompactConnectingCtmProperties: the properties of a "method=ctm_compact" CTM rule.
package me.pepperbell.continuity.client.properties;

import java.util.Properties;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;

public class CompactConnectingCtmProperties extends BasicConnectingCtmProperties {
    public CompactConnectingCtmProperties(Properties properties, Identifier resourceId, PackResources pack, int packPriority,
            ResourceManager resourceManager, String method) {
        super(properties, resourceId, pack, packPriority, resourceManager, method);
    }
}
