// Stand-in for the Minecraft client launched by Fabric Loader, and the start (see README).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class Main {

    public static final CommandDispatcher DISPATCHER = new CommandDispatcher();

    /**
     * Unlike Minecraft's main, this reads typed lines from standard input, or with datagen runs
     * only the data generators.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("datagen")) {
            List<Object> generators = entrypoints("fabric-datagen");
            for (Object generator : generators) {
                ((DataGeneratorEntrypoint) generator).onInitializeDataGenerator(new FabricDataGenerator());
            }
            System.out.println("datagen entrypoints run: " + generators.size());
            return;
        }
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            Optional.ofNullable(run(line)).ifPresent(System.out::println);
        }
    }

    public static List<Object> entrypoints(String key) throws Exception {
        List<Object> entrypoints = new ArrayList<>();
        // A key absent from entrypoints throws NullPointerException here, where Fabric Loader
        // gives none.
        for (JsonElement name : JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream(
                "/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // Only plain class names with a public no-argument constructor load; Fabric Loader
            // also accepts Class::member forms.
            entrypoints.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return entrypoints;
    }

    public static void start() throws Exception {
        for (Object mod : entrypoints("main")) {
            ((ModInitializer) mod).onInitialize();
        }
        for (Object mod : entrypoints("client")) {
            ((ClientModInitializer) mod).onInitializeClient();
        }
        joinWorld();
        ClientCommandRegistrationCallback.EVENT.forEach(l -> l.register(DISPATCHER, new CommandBuildContext()));
    }

    // The local player, "Player", at 0 64 0 in a new level.
    public static void joinWorld() {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer("Player");
        mc.level.players().add(mc.player);
    }

    // Runs one typed line; returns what it prints, or null.
    public static String run(String line) {
        Minecraft mc = Minecraft.getInstance();
        String[] w = line.split(" ");
        try {
            if (line.startsWith("/")) {
                DISPATCHER.execute(line.substring(1));
            } else if (line.startsWith("suggest ")) {
                return String.join(" ", DISPATCHER.getCompletionSuggestions(line.substring(8)));
            } else if (w[0].equals("player") && w.length == 5) {
                Player player = mc.level.players().stream()
                        .filter(p -> p.getName().getString().equals(w[1])).findFirst().orElse(null);
                if (player == null) {
                    mc.level.players().add(player = new Player(w[1]));
                }
                player.setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            } else if (w[0].equals("block") && w.length == 4) {
                mc.level.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
            } else if (w[0].equals("tick") && w.length == 2) {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    mc.tick();
                }
                Player p = mc.player;
                return String.format(Locale.ROOT, "Player %.2f %.2f %.2f yaw %.1f pitch %.1f sprinting %b",
                        p.position().x, p.position().y, p.position().z, p.getYRot(), p.getXRot(), p.isSprinting());
            } else {
                return "unknown line: " + line;
            }
        } catch (RuntimeException e) {
            return "error: " + e.getMessage();
        }
        return null;
    }
}
