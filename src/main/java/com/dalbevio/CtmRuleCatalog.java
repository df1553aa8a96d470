/*
 * Loads a tab-separated catalog of CTM rules from the classpath once, during class initialisation,
 * and uses it to rewrite the properties of matching CTM rules according to the compatibility
 * settings. Rules are keyed by resource path alone, so the identifier's namespace plays no part in
 * lookup. Each rule either names a feature whose mode applies or falls back to the global mode.
 */
package com.dalbevio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.minecraft.resources.Identifier;

/** Catalog of CTM rules whose rendering follows the selected compatibility configuration. */
public final class CtmRuleCatalog {
    private static final String CATALOG_PATH = "/patrix_bonus_blocks/ctm-rules.tsv";
    private static final String LOG_CABIN_RULE_PREFIX = "optifine/ctm/patrix/001_double_slabs/dark_oak/dark_oak_planks";
    /**
     * Built while the class initialises, so any catalog error thrown by load stops this class from
     * initialising, and no rule can be applied until the file is corrected.
     */
    private static final Map<String, Rule> RULES = load();

    private CtmRuleCatalog() {
    }

    /** Applies the rendering mode associated with the catalogued rule, if any, to the CTM properties. */
    public static void applyRenderingMode(Identifier resourceId, Properties properties, CompatibilitySettings settings) {
        // Paths not in the catalog leave the properties untouched.
        Rule rule = RULES.get(resourceId.getPath());
        if (rule == null) {
            return;
        }
        // A rule with no feature column follows the global mode; any other rule uses the mode
        // chosen for its feature.
        ConversionMode mode = rule.feature() == null ? settings.globalMode() : settings.modeFor(rule.feature());
        String blocks = rule.stableBlockIds();
        // Rules under this prefix are rewritten in every mode, not disabled.
        if (resourceId.getPath().startsWith(LOG_CABIN_RULE_PREFIX)) {
            String vanilla = properties.getProperty("matchBlocks", "").trim();
            // For stable ids "a,b" this gives "a patrix_bonus_blocks:b"; prefixing then yields
            // "patrix_bonus_blocks:a patrix_bonus_blocks:b", because only the first id lacks a
            // namespace after the replace.
            String stable = blocks.replace(",", " patrix_bonus_blocks:");
            // Vanilla-rendering modes keep the existing matchBlocks list and append the namespaced
            // ids; an empty list leaves a leading space. Other modes match only the namespaced
            // ids.
            properties.setProperty("matchBlocks", mode.rendersVanillaCarriers()
                    ? vanilla + " patrix_bonus_blocks:" + stable
                    : "patrix_bonus_blocks:" + stable);
            properties.setProperty("connect", "block");
            properties.setProperty("prioritize", "true");
            return;
        }
        // Every other catalogued rule is left as is whenever the mode renders vanilla carriers.
        if (mode.rendersVanillaCarriers()) {
            return;
        }
        // Clean mode: make the rule match nothing.
        properties.remove("matchTiles");
        // With matchTiles removed, matchBlocks is the only match criterion left, and pointing it
        // at air keeps the rule off placed blocks.
        properties.setProperty("matchBlocks", "minecraft:air");
    }

    public static int size() {
        return RULES.size();
    }

    /**
     * Reads the file line by line as UTF-8 and fails with IllegalStateException on a missing file,
     * an I/O error, a malformed line or a repeated path.
     */
    private static Map<String, Rule> load() {
        try (InputStream stream = CtmRuleCatalog.class.getResourceAsStream(CATALOG_PATH)) {
            if (stream == null) {
                throw new IllegalStateException("Missing CTM compatibility catalog: " + CATALOG_PATH);
            }
            Map<String, Rule> rules = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                int lineNumber = 0;
                for (String line; (line = reader.readLine()) != null; ) {
                    // Counted before the skip check, so error messages give the physical line
                    // number, comments and blank lines included.
                    lineNumber++;
                    // Only a "#" in the first column marks a comment; indented "#" lines are
                    // parsed as data.
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    // The -1 limit keeps trailing empty fields, so "path<TAB>ids<TAB>" yields
                    // three fields with a blank third.
                    String[] fields = line.split("\\t", -1);
                    if ((fields.length != 2 && fields.length != 3)
                            || fields[0].isBlank() || fields[1].isBlank()) {
                        throw new IllegalStateException(
                                "Invalid CTM catalog line " + lineNumber + ": " + line);
                    }
                    // A blank or absent third column means the rule has no feature.
                    CompatibilityFeature feature = fields.length == 3 && !fields[2].isBlank()
                            ? CompatibilityFeature.fromSerializedName(fields[2]) : null;
                    // put returns the earlier rule for a repeated path, which is treated as an
                    // error rather than letting the later line win.
                    if (rules.put(fields[0], new Rule(fields[1], feature)) != null) {
                        throw new IllegalStateException("Duplicate CTM rule in catalog: " + fields[0]);
                    }
                }
            }
            // Returned as an unmodifiable copy so the shared map cannot change after loading.
            return Map.copyOf(rules);
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read CTM compatibility catalog", exception);
        }
    }

    private record Rule(String stableBlockIds, CompatibilityFeature feature) {
    }
}
