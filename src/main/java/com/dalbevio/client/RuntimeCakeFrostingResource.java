/*
 * Builds a frosting mask texture on demand from whichever pack supplies the vanilla cake item
 * texture. create returns a Resource attributed to that pack whose opener rereads the cake image
 * and reruns createMask on every open, so nothing is computed until the texture is loaded.
 * createMask keeps light pixels from the upper part of the image, excluding the ellipses that
 * isTopping tests, and rejects results with implausible coverage.
 */
package com.dalbevio.client;

import com.dalbevio.DalbeVio;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/** Derives a grayscale frosting mask from the active cake item texture. */
public final class RuntimeCakeFrostingResource {
    public static final Identifier FILE = Identifier.fromNamespaceAndPath(
            "patrix_bonus_blocks", "textures/item/cake_frosting.png");
    public static final Identifier SPRITE = Identifier.fromNamespaceAndPath(
            "patrix_bonus_blocks", "item/cake_frosting");

    private static final Identifier SOURCE = Identifier.withDefaultNamespace(
            "textures/item/cake.png");
    /**
     * Each row holds centre x, centre y, radius x and radius y, laid out for a 128-pixel-wide
     * image.
     */
    private static final double[][] TOPPING_EXCLUSIONS = {
            {38, 27, 7, 10}, {55, 20, 7, 11}, {49, 42, 9, 11}, {75, 36, 8, 11},
            {39, 56, 9, 11}, {59, 66, 8, 10}, {82, 58, 8, 10}, {93, 48, 8, 10}
    };
    private RuntimeCakeFrostingResource() {
    }

    public static boolean isItemDirectory(String directory) {
        return directory.equals("textures/item");
    }

    public static Optional<Resource> create(ResourceManager manager, String lookupPath) {
        Optional<Resource> source = manager.getResource(SOURCE);
        if (source.isEmpty()) {
            DalbeVio.LOGGER.warn(
                    "Cake frosting atlas bridge could not resolve source {} during {}", SOURCE, lookupPath);
            return Optional.empty();
        }
        Resource resolvedSource = source.get();
        return Optional.of(new Resource(resolvedSource.source(),
                () -> openGeneratedMask(resolvedSource)));
    }

    /**
     * IllegalArgumentException rejections from createMask are logged and rethrown as IOException,
     * the type the opener may throw.
     */
    private static ByteArrayInputStream openGeneratedMask(Resource source) throws IOException {
        try (InputStream input = source.open()) {
            return new ByteArrayInputStream(createMask(input.readAllBytes()));
        } catch (IllegalArgumentException exception) {
            DalbeVio.LOGGER.warn(
                    "Could not derive the runtime cake frosting mask from {}",
                    source.sourcePackId(), exception);
            throw new IOException("Could not derive runtime cake frosting mask", exception);
        }
    }

    private static byte[] createMask(byte[] sourceBytes) throws IOException {
        BufferedImage cake = ImageIO.read(new ByteArrayInputStream(sourceBytes));
        // ImageIO.read returns null for unreadable data, which is rejected here as well.
        if (cake == null || cake.getWidth() != cake.getHeight() || cake.getWidth() < 16) {
            throw new IllegalArgumentException("Unexpected cake item image dimensions");
        }
        int width = cake.getWidth();
        int height = cake.getHeight();
        // For a 16-pixel texture the scale is 0.125, so rows from round(12.5)=13 down are skipped;
        // at full size the cut is row 100.
        double scale = width / 128.0;
        BufferedImage overlay = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int opaqueSource = 0;
        int selected = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = cake.getRGB(x, y);
                int alpha = argb >>> 24;
                if (alpha != 0) opaqueSource++;
                if (alpha == 0 || y >= Math.round(100 * scale)) continue;
                int r = (argb >>> 16) & 0xff;
                int g = (argb >>> 8) & 0xff;
                int b = argb & 0xff;
                if (isTopping(x, y, scale) || r < 105 || g < 90 || b < 70
                        || r - g > 58 || g - b > 65) continue;
                // Rec. 709 luma weights: r=200, g=180, b=150 gives 182, written to all three
                // channels while the source alpha is kept.
                int luminance = (int) Math.round(0.2126 * r + 0.7152 * g + 0.0722 * b);
                overlay.setRGB(x, y, (alpha << 24) | (luminance << 16) | (luminance << 8) | luminance);
                selected++;
            }
        }
        // Kept pixels must make up 20 to 50 percent of opaque pixels; with 1000 opaque pixels, 200
        // to 500 pass.
        if (selected < opaqueSource * 0.20 || selected > opaqueSource * 0.50) {
            throw new IllegalArgumentException("Unsafe frosting coverage " + selected + "/" + opaqueSource);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (!ImageIO.write(overlay, "PNG", output)) throw new IOException("No PNG writer available");
        return output.toByteArray();
    }

    /**
     * At scale 1 the first ellipse excludes (38,32), since nx=0 and ny=0.5 give 0.25, which is at
     * most 1.
     */
    private static boolean isTopping(int x, int y, double scale) {
        for (double[] exclusion : TOPPING_EXCLUSIONS) {
            double nx = (x - exclusion[0] * scale) / (exclusion[2] * scale);
            double ny = (y - exclusion[1] * scale) / (exclusion[3] * scale);
            if (nx * nx + ny * ny <= 1) return true;
        }
        return false;
    }
}
