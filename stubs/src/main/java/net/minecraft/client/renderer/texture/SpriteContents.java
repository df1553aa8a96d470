// Stand-in for Minecraft's SpriteContents: a sprite's image, known here by its name only.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record SpriteContents(Identifier name) {
}
