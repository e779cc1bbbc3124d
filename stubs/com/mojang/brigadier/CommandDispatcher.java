// Stand-in for Brigadier's CommandDispatcher: runs and completes typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class CommandDispatcher {

    private final ArgumentBuilder root = new ArgumentBuilder("", true);

    public void register(ArgumentBuilder command) {
        root.then(command);
    }

    public int execute(String input) {
        String[] words = input.split(" ");
        CommandContext context = new CommandContext();
        ArgumentBuilder node = find(words, words.length, context);
        if (node == null || node.getCommand() == null) {
            // This throws IllegalArgumentException where Brigadier throws CommandSyntaxException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().applyAsInt(context);
    }

    // Completes the last word, after the words before it.
    public List<String> getCompletionSuggestions(String input) {
        String[] words = input.split(" ", -1);
        CommandContext context = new CommandContext();
        ArgumentBuilder node = find(words, words.length - 1, context);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        if (node != null) {
            node.suggest(words[words.length - 1], context, builder);
        }
        return builder;
    }

    private ArgumentBuilder find(String[] words, int count, CommandContext context) {
        ArgumentBuilder node = root;
        for (int i = 0; i < count && node != null; i++) {
            node = node.child(words[i], context);
        }
        return node;
    }
}
