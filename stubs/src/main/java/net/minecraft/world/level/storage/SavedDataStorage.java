// Stand-in for Minecraft's SavedDataStorage: saved data kept in memory and in <world>/data/<ns>_<path>.json.
package net.minecraft.world.level.storage;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SavedDataStorage {
    private static final Logger LOGGER = LoggerFactory.getLogger("SavedDataStorage");

    private final Path dataFolder;
    private final Map<Identifier, Stored<?>> cache = new HashMap<>();

    public SavedDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** The stored data, read from the world folder the first time; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedDataType<T> type) {
        Stored<?> stored = cache.get(type.id());
        if (stored != null) {
            return (T) stored.data();
        }
        T data = read(type);
        // A missing or unreadable file is not remembered here, so each later get reads the disk
        // again; Minecraft caches the miss.
        if (data != null) {
            set(type, data);
        }
        return data;
    }

    public <T extends SavedData> void set(SavedDataType<T> type, T data) {
        cache.put(type.id(), new Stored<>(type, data));
    }

    /** Writes every dirty entry as {"data": codec output}. */
    public void saveAndJoin() throws IOException {
        // Entries are written one by one on the calling thread, and an IOException ends the loop,
        // leaving later dirty entries unwritten; Minecraft writes in the background, logs failures
        // and waits for all.
        for (Stored<?> stored : cache.values()) {
            if (stored.data().isDirty()) {
                stored.write(this);
                stored.data().setDirty(false);
            }
        }
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = file(type);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try {
            return type.codec().decode(JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("data"));
        } catch (IOException | RuntimeException exception) {
            LOGGER.error("Error loading saved data {} from {}", type.id(), file, exception);
            return null;
        }
    }

    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace() + "_" + type.id().getPath().replace('/', '_') + ".json");
    }

    private record Stored<T extends SavedData>(SavedDataType<T> type, T data) {
        void write(SavedDataStorage storage) throws IOException {
            JsonObject file = new JsonObject();
            file.add("data", type.codec().encode(data));
            Files.createDirectories(storage.dataFolder);
            Files.writeString(storage.file(type), new GsonBuilder().setPrettyPrinting().create().toJson(file));
        }
    }
}
