// Stand-in for Continuity's rule loading: on every client resource reload, each optifine/ctm/**/*.properties file is
// built by its method, with the processor or sprite provider that the method uses.
package me.pepperbell.continuity.client.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import me.pepperbell.continuity.client.processor.CompactCtmQuadProcessor;
import me.pepperbell.continuity.client.processor.simple.RandomSpriteProvider;
import me.pepperbell.continuity.client.processor.simple.RepeatSpriteProvider;
import me.pepperbell.continuity.client.properties.BaseCtmProperties;
import me.pepperbell.continuity.client.properties.BasicConnectingCtmProperties;
import me.pepperbell.continuity.client.properties.CompactConnectingCtmProperties;
import me.pepperbell.continuity.client.properties.RandomCtmProperties;
import me.pepperbell.continuity.client.properties.RepeatCtmProperties;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class CtmPropertiesLoader {
    /** A loaded rule; processor is its QuadProcessor or SpriteProvider, or null. */
    public record Rule(BaseCtmProperties properties, Object processor) {
    }

    private static volatile List<Rule> rules = List.of();

    private CtmPropertiesLoader() {
    }

    public static List<Rule> rules() {
        return rules;
    }

    public static void reload(ResourceManager manager) {
        List<Rule> loaded = new ArrayList<>();
        manager.listResources("optifine/ctm", id -> id.getPath().endsWith(".properties"))
                .forEach((id, resource) -> loaded.add(load(manager, id, resource)));
        rules = List.copyOf(loaded);
    }

    private static Rule load(ResourceManager manager, Identifier id, Resource resource) {
        Properties properties = new Properties();
        try (InputStream input = resource.open()) {
            properties.load(input);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        String method = properties.getProperty("method", "ctm").trim();
        TextureAtlasSprite[] sprites = sprites(id, properties.getProperty("tiles", ""));
        // Only four methods are told apart here, and ctm gets no processor; Continuity also
        // supports methods such as horizontal, vertical, top, fixed and overlay, each with its own
        // processor.
        return switch (method) {
            case "ctm" -> new Rule(new BasicConnectingCtmProperties(properties, id, resource.source(), 0, manager, method), null);
            case "ctm_compact" -> {
                var compact = new CompactConnectingCtmProperties(properties, id, resource.source(), 0, manager, method);
                yield new Rule(compact, new CompactCtmQuadProcessor.Factory().createProcessor(compact, sprites, null));
            }
            case "random" -> {
                var random = new RandomCtmProperties(properties, id, resource.source(), 0, manager, method);
                yield new Rule(random, new RandomSpriteProvider.Factory().createSpriteProvider(sprites, random));
            }
            case "repeat" -> {
                var repeat = new RepeatCtmProperties(properties, id, resource.source(), 0, manager, method);
                yield new Rule(repeat, new RepeatSpriteProvider.Factory().createSpriteProvider(sprites, repeat));
            }
            default -> new Rule(new BaseCtmProperties(properties, id, resource.source(), 0, manager, method), null);
        };
    }

    // "0-2 10" names tiles 0, 1, 2 and 10 in the rule's folder.
    private static TextureAtlasSprite[] sprites(Identifier rule, String tiles) {
        // Tile names resolve only inside the rule's folder here, whereas OptiFine-style tile lists
        // may also hold full paths and the special <skip> and <default> entries.
        String folder = rule.getPath().substring(0, rule.getPath().lastIndexOf('/') + 1);
        List<String> names = new ArrayList<>();
        for (String tile : tiles.trim().split("\\s+")) {
            String[] range = tile.split("-");
            if (range.length == 2) {
                for (int index = Integer.parseInt(range[0]); index <= Integer.parseInt(range[1]); index++) {
                    names.add(String.valueOf(index));
                }
            } else if (!tile.isEmpty()) {
                names.add(tile);
            }
        }
        return names.stream().map(name -> new TextureAtlasSprite(Identifier.fromNamespaceAndPath(rule.getNamespace(), folder + name)))
                .toArray(TextureAtlasSprite[]::new);
    }
}
