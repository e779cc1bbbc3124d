// Stand-in for Brigadier's CommandContext: the words that arguments took.
package com.mojang.brigadier.context;

import java.util.HashMap;

public class CommandContext extends HashMap<String, String> {
}
