// Plain stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class Player {

    private final String name;
    private Vec3 position = new Vec3(0, 64, 0);
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    private boolean sprinting;

    public Player(String name) {
        this.name = name;
    }

    public Component getName() {
        return () -> name;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + 1.62, position.z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean onGround() {
        // On ground is just y at most 64, not a collision test.
        return position.y <= 64;
    }

    public void jumpFromGround() {
        // This sets only the 0.42 rise, with no forward sprint push as Minecraft adds.
        deltaMovement = new Vec3(deltaMovement.x, 0.42, deltaMovement.z);
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }
}
