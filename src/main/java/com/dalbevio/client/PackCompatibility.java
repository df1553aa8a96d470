/*
 * On each client resource reload, checks whether the active packs supply exactly the Patrix CTM
 * rule files and addon files described by signature tables bundled in the mod jar. The tables are
 * read once, at class initialization, into immutable maps of identifier to SHA-256 hex and a set
 * of required identifiers. A missing or unreadable table fails class initialization. The reload
 * listener registered by initialize runs validate and publishes the outcome in a shared volatile
 * field read through status, which reports CHECKING until the first reload finishes.
 */
package com.dalbevio.client;

import com.dalbevio.DalbeVio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public final class PackCompatibility {
    public enum Status { CHECKING, COMPATIBLE, MISSING, UNSUPPORTED }

    private static final Map<Identifier, String> EXPECTED = loadSignature("/patrix_bonus_blocks/pack-signature.tsv");
    private static final Map<Identifier, String> EXPECTED_ADDON = loadSignature("/patrix_bonus_blocks/addon-signature.tsv");
    private static final Set<Identifier> REQUIRED_ADDON_ASSETS = loadAddonAssets();
    /**
     * Volatile so that a result written by the reload listener is visible to threads that later
     * call status.
     */
    private static volatile Status status = Status.CHECKING;

    private PackCompatibility() {
    }

    public static void initialize() {
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                Identifier.fromNamespaceAndPath("patrix_bonus_blocks", "pack_compatibility"),
                new SimplePreparableReloadListener<Status>() {
                    // Validation, which opens and hashes files, happens here; apply only stores
                    // the result and warns on anything but COMPATIBLE.
                    @Override protected Status prepare(ResourceManager manager, ProfilerFiller profiler) {
                        return validate(manager);
                    }

                    @Override protected void apply(Status result, ResourceManager manager, ProfilerFiller profiler) {
                        status = result;
                        if (result != Status.COMPATIBLE) {
                            DalbeVio.LOGGER.warn(
                                    "Patrix pack compatibility check: {}. Bonus block models may be missing or mismatched.",
                                    result);
                        }
                    }
                });
    }

    public static Status status() {
        return status;
    }

    // Requires the addon files to come from a single pack with matching hashes, and the base pack's
    // CTM rules to come from one pack that provides exactly the expected rule set with matching hashes.
    private static Status validate(ResourceManager manager) {
        // Files whose names start with pbb_ are left out, so they never count toward the base rule
        // set compared below.
        Map<Identifier, Resource> actual = manager.listResources(
                "optifine/ctm/patrix",
                id -> id.getPath().endsWith(".properties") && !fileName(id).startsWith("pbb_"));
        // No base rules at all is reported as MISSING rather than UNSUPPORTED.
        if (actual.isEmpty()) return Status.MISSING;

        if (REQUIRED_ADDON_ASSETS.stream().anyMatch(id -> manager.getResource(id).isEmpty())) {
            return Status.MISSING;
        }

        Map<Identifier, Resource> addonResources = new HashMap<>();
        for (Identifier id : EXPECTED_ADDON.keySet()) {
            Resource resource = manager.getResource(id).orElse(null);
            if (resource == null) return Status.MISSING;
            addonResources.put(id, resource);
        }
        // Every addon file must come from the same pack; if a higher pack overrides any one of
        // them, two pack ids appear and the result is UNSUPPORTED.
        Set<String> addonSourcePacks = addonResources.values().stream()
                .map(Resource::sourcePackId).collect(Collectors.toSet());
        if (addonSourcePacks.size() != 1 || !hashesMatch(addonResources, EXPECTED_ADDON)) {
            return Status.UNSUPPORTED;
        }

        // This check must come first, because the next step calls actual.get for every expected id
        // and would throw on a missing one.
        if (!actual.keySet().containsAll(EXPECTED.keySet())) return Status.UNSUPPORTED;

        Set<String> sourcePacks = EXPECTED.keySet().stream()
                .map(id -> actual.get(id).sourcePackId())
                .collect(Collectors.toSet());
        if (sourcePacks.size() != 1) return Status.UNSUPPORTED;

        String sourcePack = sourcePacks.iterator().next();
        // Collects every base rule that pack provides, so extra rule files beyond the signature
        // fail the equality check below.
        Set<Identifier> sourceRules = actual.entrySet().stream()
                .filter(entry -> entry.getValue().sourcePackId().equals(sourcePack))
                .map(Map.Entry::getKey)
                .collect(Collectors.toSet());
        if (!sourceRules.equals(EXPECTED.keySet())) return Status.UNSUPPORTED;
        return hashesMatch(actual, EXPECTED) ? Status.COMPATIBLE : Status.UNSUPPORTED;
    }

    /**
     * Hashes the full bytes of each expected file and compares the lowercase hex; every expected
     * id must be a key of actual. Returns false at the first mismatch, and logs then returns false
     * on a read or algorithm failure.
     */
    private static boolean hashesMatch(Map<Identifier, Resource> actual, Map<Identifier, String> expected) {
        try {
            // One digest serves every file because digest(bytes) resets it after each call.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Map.Entry<Identifier, String> entry : expected.entrySet()) {
                String actualHash;
                try (InputStream stream = actual.get(entry.getKey()).open()) {
                    actualHash = HexFormat.of().formatHex(digest.digest(stream.readAllBytes()));
                }
                if (!actualHash.equals(entry.getValue())) return false;
            }
            return true;
        } catch (IOException | NoSuchAlgorithmException exception) {
            DalbeVio.LOGGER.warn("Could not validate the active Patrix packs", exception);
            return false;
        }
    }

    /**
     * For example, optifine/ctm/patrix/a/pbb_b.properties gives pbb_b.properties; a path without a
     * slash comes back whole.
     */
    private static String fileName(Identifier id) {
        String path = id.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static final String SIGNATURE_PATH = "/patrix_bonus_blocks/pack-signature.tsv";
    private static final String ADDON_SIGNATURE_PATH = "/patrix_bonus_blocks/addon-signature.tsv";
    private static final String ADDON_ASSETS_PATH = "/patrix_bonus_blocks/addon-assets.txt";

    /**
     * Reads tab-separated path and hash lines, skipping blank and # lines, with paths placed in
     * the minecraft namespace; a repeated path keeps its last hash.
     */
    private static Map<Identifier, String> loadSignature(String path) {
        InputStream stream = PackCompatibility.class.getResourceAsStream(path);
        if (stream == null) throw new IllegalStateException("Missing pack signature: " + path);
        Map<Identifier, String> signature = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] columns = line.split("\\t", -1);
                Identifier id = Identifier.fromNamespaceAndPath("minecraft", columns[0]);
                signature.put(id, columns[1]);
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not load pack signature", exception);
        }
        return Map.copyOf(signature);
    }

    /**
     * Uses the same blank and # skipping, one path per line, giving the identifiers that validate
     * requires to exist.
     */
    private static Set<Identifier> loadAddonAssets() {
        InputStream stream = PackCompatibility.class.getResourceAsStream(ADDON_ASSETS_PATH);
        if (stream == null) {
            throw new IllegalStateException("Missing addon asset manifest: " + ADDON_ASSETS_PATH);
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            return reader.lines()
                    .filter(line -> !line.isBlank() && !line.startsWith("#"))
                    .map(path -> Identifier.fromNamespaceAndPath("minecraft", path))
                    .collect(Collectors.toUnmodifiableSet());
        } catch (IOException exception) {
            throw new IllegalStateException("Could not load addon asset manifest", exception);
        }
    }
}
