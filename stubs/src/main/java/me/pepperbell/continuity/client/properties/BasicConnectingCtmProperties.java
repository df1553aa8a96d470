// Stand-in for Continuity's BasicConnectingCtmProperties: a "method=ctm" rule, with how it joins its neighbours.
package me.pepperbell.continuity.client.properties;

import java.util.Locale;
import java.util.Properties;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.state.BlockState;

public class BasicConnectingCtmProperties extends BaseCtmProperties {
    public BasicConnectingCtmProperties(Properties properties, Identifier resourceId, PackResources pack, int packPriority,
            ResourceManager resourceManager, String method) {
        super(properties, resourceId, pack, packPriority, resourceManager, method);
    }

    // From "connect", "block" when absent; read when asked.
    public ConnectionType getConnectionType() {
        return ConnectionType.valueOf(properties.getProperty("connect", "block").trim().toUpperCase(Locale.ROOT));
    }

    /**
     * Only block and state exist here, so connect=tile makes getConnectionType throw
     * IllegalArgumentException; Continuity also has a tile type, which joins neighbours that show
     * the same sprite.
     */
    public enum ConnectionType {
        BLOCK {
            @Override
            public boolean shouldConnect(BlockAndTintGetter level, BlockPos pos, BlockState appearanceState, BlockState state,
                    BlockPos otherPos, BlockState otherAppearanceState, BlockState otherState, Direction face,
                    TextureAtlasSprite quadSprite) {
                return otherState.getBlock() == state.getBlock();
            }
        },
        STATE {
            @Override
            public boolean shouldConnect(BlockAndTintGetter level, BlockPos pos, BlockState appearanceState, BlockState state,
                    BlockPos otherPos, BlockState otherAppearanceState, BlockState otherState, Direction face,
                    TextureAtlasSprite quadSprite) {
                return otherState == state;
            }
        };

        public abstract boolean shouldConnect(BlockAndTintGetter level, BlockPos pos, BlockState appearanceState,
                BlockState state, BlockPos otherPos, BlockState otherAppearanceState, BlockState otherState, Direction face,
                TextureAtlasSprite quadSprite);
    }
}
