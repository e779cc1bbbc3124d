// Stand-in for Fabric API's ClientCommands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public class ClientCommands {

    public static ArgumentBuilder literal(String name) {
        return new ArgumentBuilder(name, true);
    }

    public static ArgumentBuilder argument(String name, StringArgumentType type) {
        // The type is ignored, so any non-empty word is taken.
        return new ArgumentBuilder(name, false);
    }
}
