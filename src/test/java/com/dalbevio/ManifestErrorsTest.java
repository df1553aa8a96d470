/*
 * Runs DalbeVio's private static loadBlockSpecs against manifests given as strings. A child class
 * loader defines a fresh copy of DalbeVio and its nested classes and serves the manifest resource
 * path from the given text; every other class and resource comes from the parent. The method is
 * called through reflection, and the exception it threw is returned. The test checks the messages
 * for a malformed line, an empty manifest and an unknown decorative kind.
 */
package com.dalbevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The manifest reader run on other manifests: DalbeVio is loaded again by a loader that serves them. */
class ManifestErrorsTest {
    private static Throwable loadFailure(String manifest) throws Exception {
        ClassLoader parent = DalbeVio.class.getClassLoader();
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Nested classes are matched by the "$" suffix so they bind to the new copy; all
                // other classes load through the parent.
                if (!name.equals(DalbeVio.class.getName()) && !name.startsWith(DalbeVio.class.getName() + "$")) {
                    return super.loadClass(name, resolve);
                }
                // The lock and findLoadedClass keep a class from being defined twice, which
                // defineClass would reject.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        // The class bytes are read from the parent, which holds the compiled
                        // DalbeVio.
                        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = in.readAllBytes();
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        } catch (IOException exception) {
                            throw new UncheckedIOException(exception);
                        }
                    }
                    return loaded;
                }
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                // Only the manifest path is replaced; any other resource goes to the usual lookup.
                return name.equals("patrix_bonus_blocks/blocks.tsv")
                        ? new ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8))
                        : super.getResourceAsStream(name);
            }
        };
        // The fresh copy has its own static state, apart from the DalbeVio the other tests use.
        Method load = loader.loadClass(DalbeVio.class.getName()).getDeclaredMethod("loadBlockSpecs");
        load.setAccessible(true);
        // Reflection wraps whatever loadBlockSpecs throws in InvocationTargetException, so the
        // cause is the real failure.
        return assertThrows(InvocationTargetException.class, () -> load.invoke(null)).getCause();
    }

    @Test
    void badManifestsAndUnknownDecorKindsStopTheStart() throws Exception {
        // Comments and blank lines still count, so the number is the file's line.
        Throwable malformed = loadFailure("# header\ncoin\tdecor_coin\n\nbottle\tdecor_bottle\textra\n");
        assertInstanceOf(IllegalStateException.class, malformed);
        assertEquals("Invalid block manifest line 4: bottle\tdecor_bottle\textra", malformed.getMessage());
        // A manifest with only a comment and a blank line has no entries.
        assertEquals("Generated block manifest is empty", loadFailure("# only a comment\n\n").getMessage());

        // decorativeBlock is public and static, so it is called on the usual DalbeVio class.
        var unknown = assertThrows(IllegalArgumentException.class,
                () -> DalbeVio.decorativeBlock("decor_teapot", BlockBehaviour.Properties.of()));
        assertEquals("Unknown decorative block kind: decor_teapot", unknown.getMessage());
    }
}
