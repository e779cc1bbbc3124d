package arthur.followthem;

import static net.minecraft.client.main.Main.run;
import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Loads the mod once as the start does, then plays typed lines.
class FollowControllerTest {

    /**
     * Once per class: the listener counts checked below must stay at one.
     */
    @BeforeAll
    static void load() throws Exception {
        Main.start();
    }

    /**
     * Ends the last test's follow, then starts a new level with only the local player at 0 64 0.
     */
    @BeforeEach
    void newWorld() {
        run("/follow stop");
        Main.joinWorld();
    }

    @Test
    void loadsEveryEntrypointAndRegistersOnce() throws Exception {
        assertEquals(1, ClientCommandRegistrationCallback.EVENT.size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.size());
        // Throws if a class listed under fabric-datagen fails to load or is of the wrong type.
        Main.main(new String[] {"datagen"});
    }

    @Test
    void walksTowardFirstMatchAndFacesItsEyes() {
        run("player Steve 3 65 4");
        run("player STEVE -3 65 -4");
        run("/follow steve");
        // One 0.25 step has landed, toward 3 4, giving 0.15 0.20; the yaw is atan2(-3, 4) = -36.9.
        assertEquals("Player 0.15 64.00 0.20 yaw -36.9 pitch -11.9 sprinting false", run("tick 2"));
    }

    @Test
    void sprintsBeyondSixBlocksAndWalksWithin() {
        run("player Steve 10 64 0");
        run("/follow Steve");
        assertEquals("Player 0.32 64.00 0.00 yaw -90.0 pitch -0.0 sprinting true", run("tick 2"));
        run("player Steve 5 64 0");
        // Motion set at a tick's end moves the player on the next tick, so 0.32 sprinted plus 0.25
        // walked at 4.68 blocks gives 0.89.
        assertEquals("Player 0.89 64.00 0.00 yaw -90.0 pitch -0.0 sprinting false", run("tick 2"));
    }

    @Test
    void stopsWithinTwoBlocksKeepingVerticalMotion() {
        run("player Player 0 66 0");
        run("player Steve 1.5 64 0");
        run("/follow Steve");
        // Falling from 66, 0.08 faster each tick, gives 66, 65.92, then 65.76.
        assertTrue(run("tick 3").startsWith("Player 0.00 65.76 0.00"));
    }

    @Test
    void jumpsOverABlockAheadOnlyFromTheGround() {
        // Each case is player y, block y, then y after two ticks. 64.42 is a 0.42 jump, and 65.92
        // a fall from the air.
        String[][] cases = {{"64", "64", "64.42"}, {"64", "65", "64.42"}, {"66", "66", "65.92"}};
        run("/follow Steve");
        for (String[] c : cases) {
            Main.joinWorld();
            run("player Steve 5 64 5");
            run("player Player 0.8 " + c[0] + " 0.8");
            run("block 1 " + c[1] + " 1");
            assertEquals(c[2], run("tick 2").split(" ")[2]);
        }
        Main.joinWorld();
        run("player Steve 5 64 5");
        run("/follow Steve orbit on");
        for (String block : new String[] {"0 65 0", "-1 65 0", "0 65 -1", "-1 65 -1"}) {
            run("block " + block);
        }
        // The player stands where these four cells meet, so any heading orbit picks runs into one.
        assertEquals("64.42", run("tick 2").split(" ")[2]);
    }

    @Test
    void stopIdlesAndTurnsOrbitOff() {
        run("player Steve 10 64 0");
        run("/follow Steve orbit on");
        run("/follow stop");
        run("/follow Steve");
        // This matches a plain follow, so the stop cleared orbit.
        assertEquals("Player 0.32 64.00 0.00 yaw -90.0 pitch -0.0 sprinting true", run("tick 2"));
        run("/follow stop");
        // Look on after a stop starts no follow, so nothing moves or turns.
        run("/follow Steve look on");
        run("player Steve 0 64 10");
        String still = run("tick 20");
        assertTrue(still.endsWith("yaw -90.0 pitch -0.0 sprinting true"));
        assertEquals(still, run("tick 5"));
    }

    @Test
    void turnsMoveAndLookOffAndOn() {
        run("player Steve 10 64 0");
        run("/follow Steve");
        run("/follow Steve move off");
        assertEquals("Player 0.00 64.00 0.00 yaw -90.0 pitch -0.0 sprinting true", run("tick 2"));
        run("/follow Steve move on");
        run("/follow Steve look off");
        run("player Steve 0 64 10");
        assertEquals("Player 0.00 64.00 0.32 yaw -90.0 pitch -0.0 sprinting true", run("tick 2"));
        run("/follow Steve look on");
        assertEquals("Player 0.00 64.00 0.64 yaw 0.0 pitch -0.0 sprinting true", run("tick 1"));
    }

    @Test
    void orbitsWithinThreeBlocksUntilTurnedOff() {
        run("player Steve 3 64 0");
        run("/follow Steve orbit on");
        run("/follow Steve");
        Player p = Minecraft.getInstance().player;
        double minZ = 0, maxZ = 0;
        for (int i = 0; i < 84; i++) {
            Minecraft.getInstance().tick();
            double dx = p.position().x - 3, dz = p.position().z;
            assertTrue(Math.sqrt(dx * dx + dz * dz) < 3.01);
            minZ = Math.min(minZ, dz);
            maxZ = Math.max(maxZ, dz);
        }
        assertTrue(minZ < -1 && maxZ > 1);
        run("/follow Steve orbit off");
        assertEquals(run("tick 20"), run("tick 5"));
    }

    @Test
    void suggestsLoadedPlayerNames() {
        run("player Steve 5 64 0");
        // The stop literal comes first, then loaded names in level order.
        assertEquals("stop Player Steve", run("suggest follow "));
    }

    @Test
    void waitsForTargetToLoadAndIgnoresMenuTicks() {
        run("/follow Bob");
        assertEquals("Player 0.00 64.00 0.00 yaw 0.0 pitch 0.0 sprinting false", run("tick 2"));
        // Lower case bob still matches Bob.
        run("player bob 5 64 0");
        assertEquals("Player 0.25 64.00 0.00 yaw -90.0 pitch -0.0 sprinting false", run("tick 2"));
        // Player and level are null, as in menus, and the tick must not throw.
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().level = null;
        Minecraft.getInstance().tick();
    }

    @Test
    void refusesIncompleteOrUnknownCommandsAndChangesNothing() {
        run("player Steve 10 64 0");
        run("/follow Steve");
        run("/follow Steve move off");
        for (String bad : new String[] {"/follow", "/follow Steve look", "/follow Alex jump"}) {
            assertTrue(run(bad).startsWith("error: Unknown or incomplete command"));
        }
        // No bad line undid the move off.
        assertEquals("Player 0.00 64.00 0.00 yaw -90.0 pitch -0.0 sprinting true", run("tick 2"));
    }
}
