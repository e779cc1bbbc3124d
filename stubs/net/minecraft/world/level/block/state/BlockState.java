// Plain stand-in for Minecraft's BlockState: solid or air.
package net.minecraft.world.level.block.state;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(boolean solid) {

    public VoxelShape getCollisionShape(ClientLevel level, BlockPos pos) {
        return new VoxelShape(!solid);
    }
}
