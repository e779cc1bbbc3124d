// Plain stand-in for the Minecraft client: flat ground at y 64.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    // Both null in menus, before a world is joined.
    public LocalPlayer player;
    public ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void tick() {
        if (player != null) {
            // Gravity off the ground, and horizontal motion that nobody renews dies away.
            Vec3 pos = player.position();
            Vec3 motion = player.getDeltaMovement();
            double y = Math.max(64, pos.y + motion.y);
            player.setPos(pos.x + motion.x, y, pos.z + motion.z);
            // This falls 0.08 a tick with none of Minecraft's 0.98 drag, and horizontal motion
            // simply halves.
            player.setDeltaMovement(motion.x / 2, y > 64 ? motion.y - 0.08 : 0, motion.z / 2);
        }
        ClientTickEvents.END_CLIENT_TICK.forEach(l -> l.onEndTick(this));
    }
}
