// Stand-in for Fabric's ModelModifier: the model modifier kinds and the phases they run in.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public final class ModelModifier {
    public static final Identifier OVERRIDE_PHASE = Identifier.fromNamespaceAndPath("fabric", "override");
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");
    public static final Identifier WRAP_PHASE = Identifier.fromNamespaceAndPath("fabric", "wrap");
    public static final Identifier WRAP_LAST_PHASE = Identifier.fromNamespaceAndPath("fabric", "wrap_last");
    // The order modifiers of the same kind run in.
    public static final List<Identifier> PHASES = List.of(OVERRIDE_PHASE, DEFAULT_PHASE, WRAP_PHASE, WRAP_LAST_PHASE);

    private ModelModifier() {
    }

    @FunctionalInterface
    public interface OnLoadBlock {
        BlockStateModel.UnbakedRoot modifyModelOnLoad(BlockStateModel.UnbakedRoot model, Context context);

        @FunctionalInterface
        interface Context {
            BlockState state();
        }
    }

    @FunctionalInterface
    public interface AfterBakeBlock {
        BlockStateModel modifyModelAfterBake(BlockStateModel model, Context context);

        @FunctionalInterface
        interface Context {
            BlockState state();
        }
    }
}
