// Stand-in for Fabric's ModelLoadingPlugin: plugins run at every model load to register modifiers.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> REGISTERED = new CopyOnWriteArrayList<>();

    void initialize(Context pluginContext);

    static void register(ModelLoadingPlugin plugin) {
        REGISTERED.add(plugin);
    }

    interface Context {
        PhasedEvent<ModelModifier.OnLoadBlock> modifyBlockModelOnLoad();

        PhasedEvent<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake();
    }

    // Fabric's phased Event, as far as model modifiers use it.
    final class PhasedEvent<T> {
        private final List<Map.Entry<Identifier, T>> entries = new ArrayList<>();

        public void register(Identifier phase, T listener) {
            if (!ModelModifier.PHASES.contains(phase)) {
                throw new IllegalArgumentException("Unknown model modifier phase " + phase);
            }
            entries.add(Map.entry(phase, listener));
        }

        // By phase, then in registration order.
        public List<T> listeners() {
            return entries.stream()
                    .sorted(Comparator.comparingInt(entry -> ModelModifier.PHASES.indexOf(entry.getKey())))
                    .map(Map.Entry::getValue).toList();
        }
    }
}
