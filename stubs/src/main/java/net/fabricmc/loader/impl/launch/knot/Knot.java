// Stand-in for Fabric Loader's Knot: applies every mod's mixin configs with the real Mixin library, then starts the
// launcher in a class loader of its own that hands each game and mod class to Mixin before defining it.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class Knot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    // Left to the application class loader: the JDK, this package, and one copy of each library.
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.",
            "org.xml.", "org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.slf4j.", "it.unimi.dsi.fastutil.",
            Knot.class.getPackageName() + ".");
    private static final ClassLoader APP = Knot.class.getClassLoader();
    private static final GameClassLoader GAME = new GameClassLoader();
    private static IConsumer<MixinEnvironment.Phase> phaseSetter;
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Throwable {
        System.setProperty("mixin.service", Knot.class.getName());
        MixinBootstrap.init();
        for (URL url : Collections.list(APP.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject description = JsonParser.parseReader(reader).getAsJsonObject();
                if (description.has("mixins")) {
                    // Each entry is read as a plain string, and any failure propagates out of
                    // main. Fabric's fabric.mod.json also allows an object entry carrying a config
                    // name and an environment. In this stub, Gson's getAsString throws on such an
                    // object instead of applying the config for its side.
                    description.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                }
            }
        }
        // The side is fixed to CLIENT in this stub. Fabric Loader's Knot takes the side from
        // whether it was launched as a client or as a dedicated server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = ((Knot) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        Thread.currentThread().setContextClassLoader(GAME);
        try {
            Class.forName("net.fabricmc.loader.impl.launch.Launcher", true, GAME).getMethod("main", String[].class)
                    .invoke(null, (Object) args);
        } catch (InvocationTargetException exception) {
            throw exception.getCause();
        }
    }

    // A class file's bytes from the class path, or null.
    private static byte[] classBytes(String name) throws IOException {
        try (InputStream input = APP.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return input == null ? null : input.readAllBytes();
        }
    }

    private static final class GameClassLoader extends ClassLoader {
        private GameClassLoader() {
            super("knot", APP);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_FIRST.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes;
                    try {
                        // Null bytes too: that is how Mixin hands over the classes it generates.
                        bytes = transformer.transformClassBytes(name, name, classBytes(name));
                    } catch (IOException exception) {
                        throw new ClassNotFoundException(name, exception);
                    }
                    if (bytes == null) {
                        throw new ClassNotFoundException(name);
                    }
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }
    }

    @Override
    public String getName() {
        return "Knot (stand-in)";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> setter) {
        super.wire(phase, setter);
        phaseSetter = setter;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return APP.getResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, GAME);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, GAME);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, APP);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        byte[] bytes = classBytes(name);
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    // Mixin's messages go through SLF4J, to the log and not to the launcher's console.
    @Override
    protected ILogger createLogger(String name) {
        org.slf4j.Logger logger = LoggerFactory.getLogger(name);
        return new LoggerAdapterAbstract(name) {
            @Override
            public String getType() {
                return "SLF4J";
            }

            @Override
            public void catching(Level level, Throwable thrown) {
                log(level, "Catching", thrown);
            }

            @Override
            public void log(Level level, String message, Object... params) {
                logger.atLevel(slf4jLevel(level)).log(message, params);
            }

            @Override
            public void log(Level level, String message, Throwable thrown) {
                logger.atLevel(slf4jLevel(level)).log(message, thrown);
            }

            @Override
            public <T extends Throwable> T throwing(T thrown) {
                log(Level.WARN, "Throwing", thrown);
                return thrown;
            }
        };
    }

    // SLF4J has no FATAL; it logs as ERROR.
    private static org.slf4j.event.Level slf4jLevel(Level level) {
        return org.slf4j.event.Level.valueOf(level == Level.FATAL ? "ERROR" : level.name());
    }

    // Mixin's global properties: a map (named in META-INF/services).
    public static final class GlobalProperties implements IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> VALUES = Collections.synchronizedMap(new HashMap<>());

        private record Key(String name) implements IPropertyKey {
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) {
            return (T) VALUES.get(key);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            VALUES.put(key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) VALUES.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = VALUES.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }
}
