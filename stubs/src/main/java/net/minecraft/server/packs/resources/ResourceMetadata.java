// Stand-in for Minecraft's ResourceMetadata: the JSON of a resource's ".mcmeta" file.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;

public record ResourceMetadata(JsonObject json) {
    public static final ResourceMetadata EMPTY = new ResourceMetadata(new JsonObject());
}
