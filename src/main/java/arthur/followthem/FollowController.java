/*
 * Adds a client-side /follow command that picks another player by name and then, every client
 * tick, steers the local player toward them. The command callbacks only set the shared static
 * flags below. The end-of-tick handler reads those flags, finds the target by a case-insensitive
 * name match and calls follow. follow chooses the speed from the horizontal distance, then either
 * walks straight in (handleFollow) or circles the target (handleOrbit), both using shouldJump to
 * hop a block ahead, and finally turns the camera with lookAt. init must run once for any of this
 * to be registered.
 */
package arthur.followthem;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FollowController {

    /**
     * Name given to /follow, or null when nothing is followed, in which case the tick handler
     * returns at once.
     */
    private static String targetName = null;
    /**
     * The follow command with a target sets both flags true and stop sets both false, so after a
     * stop the flags stay off until a new target is chosen.
     */
    private static boolean lookAt = true;
    private static boolean move = true;

    /**
     * Choosing a new target does not reset this, so orbiting carries over to the next target until
     * it is turned off or stopped.
     */
    private static boolean orbitMode = false;
    /**
     * Radians, grown by 0.15 on each orbit tick and never wrapped or reset, so a later orbit
     * resumes from the last angle.
     */
    private static double orbitAngle = 0;

    public static void init() {
        registerCommand();
        registerTick();
    }

    private static void registerCommand() {

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            dispatcher.register(
                    ClientCommands.literal("follow")

                            .then(ClientCommands.literal("stop")
                                    .executes(ctx -> {
                                        // Clearing targetName alone would stop the tick work; the
                                        // flags are cleared too, so a later toggle command starts
                                        // from off.
                                        targetName = null;
                                        lookAt = false;
                                        move = false;
                                        orbitMode = false;
                                        return 1;
                                    })
                            )

                            .then(ClientCommands.argument("target", StringArgumentType.word())

                                    .suggests((ctx, builder) -> {
                                        // Suggests every player in the loaded level, and nothing
                                        // while no level is loaded.
                                        Minecraft mc = Minecraft.getInstance();
                                        if (mc.level != null) {
                                            for (Player p : mc.level.players()) {
                                                builder.suggest(p.getName().getString());
                                            }
                                        }
                                        return builder.buildFuture();
                                    })

                                    .executes(ctx -> {
                                        // Replaces any earlier target and re-enables look and
                                        // move, but leaves orbitMode as it was.
                                        targetName = StringArgumentType.getString(ctx, "target");
                                        lookAt = true;
                                        move = true;
                                        return 1;
                                    })

                                    .then(ClientCommands.literal("look")
                                            .then(ClientCommands.literal("on")
                                                    .executes(ctx -> {
                                                        // These toggles sit under the target argument but
                                                        // never read it, so "/follow Bob look off" only
                                                        // changes the flag and keeps the current target.
                                                        lookAt = true;
                                                        return 1;
                                                    })
                                            )
                                            .then(ClientCommands.literal("off")
                                                    .executes(ctx -> {
                                                        lookAt = false;
                                                        return 1;
                                                    })
                                            )
                                    )

                                    .then(ClientCommands.literal("move")
                                            .then(ClientCommands.literal("on")
                                                    .executes(ctx -> {
                                                        move = true;
                                                        return 1;
                                                    })
                                            )
                                            .then(ClientCommands.literal("off")
                                                    .executes(ctx -> {
                                                        move = false;
                                                        return 1;
                                                    })
                                            )
                                    )

                                    .then(ClientCommands.literal("orbit")
                                            .then(ClientCommands.literal("on")
                                                    .executes(ctx -> {
                                                        orbitMode = true;
                                                        return 1;
                                                    })
                                            )
                                            .then(ClientCommands.literal("off")
                                                    .executes(ctx -> {
                                                        orbitMode = false;
                                                        return 1;
                                                    })
                                            )
                                    )
                            )



            );
        });
    }

    private static void registerTick() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            // Nothing runs before a world is joined.
            if (client.player == null || client.level == null) return;
            if (targetName == null) return;

            // Only players in the client's loaded level are searched. If the target is out of
            // range, the tick is skipped but the flags stay, so following resumes when the target
            // appears again.
            Player target = client.level.players().stream()
                    .filter(p -> p.getName().getString().equalsIgnoreCase(targetName))
                    .findFirst()
                    .orElse(null);

            if (target == null) return;

            follow(client, target);
        });
    }

    private static void follow(Minecraft client, Player target) {

        Vec3 playerPos = client.player.position();
        Vec3 targetPos = target.position();

        double dx = targetPos.x - playerPos.x;
        double dz = targetPos.z - playerPos.z;

        // Distance is horizontal only, so height differences do not affect speed or the stop
        // radius.
        double distance = Math.sqrt(dx * dx + dz * dz);

        double speed = 0.25;

        // Example: a target 8 blocks east gives dx=8, dz=0 and distance 8, so the player sprints
        // at 0.32 per tick. Sprint is set even when move is off.
        if (distance > 6) {
            client.player.setSprinting(true);
            speed = 0.32;
        } else {
            client.player.setSprinting(false);
        }

        if (move) {

            if (orbitMode) {
                handleOrbit(client, targetPos, playerPos, speed);
            } else {
                handleFollow(client, dx, dz, distance, speed);
            }
        }

        if (lookAt) {
            lookAt(client, target);
        }
    }

    private static void handleOrbit(Minecraft client, Vec3 targetPos, Vec3 playerPos, double speed) {

        // At 0.15 rad per tick, one full lap takes about 42 ticks (2π/0.15 ≈ 41.9).
        orbitAngle += 0.15;

        double radius = 3.0;

        // At angle 0 the aim point is 3 blocks on the +x side of the target; the target's height
        // is kept but only x and z are used.
        double offsetX = Math.cos(orbitAngle) * radius;
        double offsetZ = Math.sin(orbitAngle) * radius;

        Vec3 orbitTarget = new Vec3(
                targetPos.x + offsetX,
                targetPos.y,
                targetPos.z + offsetZ
        );

        double dx = orbitTarget.x - playerPos.x;
        double dz = orbitTarget.z - playerPos.z;

        double len = Math.sqrt(dx * dx + dz * dz);
        // Skipping the division when the player stands exactly on the aim point avoids dividing by
        // zero, and the velocity then becomes zero.
        if (len > 0) {
            dx /= len;
            dz /= len;
        }

        if (shouldJump(client, dx, dz)) {
            client.player.jumpFromGround();
        }

        // Only horizontal velocity is replaced; keeping y lets gravity and jumps still act.
        client.player.setDeltaMovement(
                dx * speed,
                client.player.getDeltaMovement().y,
                dz * speed
        );
    }

    private static void handleFollow(Minecraft client, double dx, double dz, double distance, double speed) {

        // Within 2 blocks the player stops horizontally and skips the jump check.
        if (distance < 2.0) {
            client.player.setDeltaMovement(0, client.player.getDeltaMovement().y, 0);
            return;
        }

        // Distance is at least 2 here, so dividing is safe. Example: dx=3, dz=4, distance 5 gives
        // (0.6, 0.8), which times 0.25 is a velocity of (0.15, 0.2).
        dx /= distance;
        dz /= distance;

        // jump if obstacle ahead
        if (shouldJump(client, dx, dz)) {
            client.player.jumpFromGround();
        }

        client.player.setDeltaMovement(
                dx * speed,
                client.player.getDeltaMovement().y,
                dz * speed
        );
    }

    private static void lookAt(Minecraft client, Player target) {

        Vec3 eye = client.player.getEyePosition();
        Vec3 targetEye = target.getEyePosition();

        double dx = targetEye.x - eye.x;
        double dy = targetEye.y - eye.y;
        double dz = targetEye.z - eye.z;

        double distXZ = Math.sqrt(dx * dx + dz * dz);

        // atan2 measures from +x, while yaw 0 faces +z, hence the 90° shift. A target straight
        // along +z gives atan2 = 90°, so yaw = 0.
        float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
        // Positive pitch looks down, so a target above (dy > 0) gives a negative pitch.
        float pitch = (float)(-Math.atan2(dy, distXZ) * (180.0 / Math.PI));

        client.player.setYRot(yaw);
        client.player.setXRot(pitch);
    }

    private static boolean shouldJump(Minecraft client, double dx, double dz) {

        LocalPlayer player = client.player;
        ClientLevel level = client.level;

        Vec3 pos = player.position();

        // Probes half a block ahead along the unit direction, at foot height and one block up.
        double x = pos.x + dx * 0.5;
        double z = pos.z + dz * 0.5;

        BlockPos blockPos = new BlockPos(
                (int)Math.floor(x),
                (int)Math.floor(pos.y),
                (int)Math.floor(z)
        );

        BlockPos blockAbove = new BlockPos(
                (int)Math.floor(x),
                (int)Math.floor(pos.y + 1),
                (int)Math.floor(z)
        );

        // Any non-empty collision shape counts as blocking, including partial blocks such as
        // slabs.
        boolean blocked =
                !level.getBlockState(blockPos).getCollisionShape(level, blockPos).isEmpty()
                        || !level.getBlockState(blockAbove).getCollisionShape(level, blockAbove).isEmpty();

        // Requiring ground contact stops the player from trying to jump again while already in the
        // air.
        return blocked && player.onGround();
    }
}
