// Plain stand-in for Minecraft's ClientLevel: players, and placed solid blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClientLevel {

    private final List<Player> players = new ArrayList<>();
    private final Set<BlockPos> solid = new HashSet<>();

    public List<Player> players() {
        return players;
    }

    public void setBlock(BlockPos pos) {
        solid.add(pos);
    }

    public BlockState getBlockState(BlockPos pos) {
        // Only placed blocks are solid, even under the floor at y 64.
        return new BlockState(solid.contains(pos));
    }
}
