// Stand-in for Minecraft's SimplePreparableReloadListener: prepare a result, then apply it.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> {
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    // Called by the reload: apply receives what prepare returned.
    public final void reload(ResourceManager manager) {
        T prepared = prepare(manager, ProfilerFiller.EMPTY);
        apply(prepared, manager, ProfilerFiller.EMPTY);
    }
}
