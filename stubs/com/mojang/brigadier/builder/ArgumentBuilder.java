// Stand-in for Brigadier's argument builders, each also its node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

public class ArgumentBuilder {

    private final String name;
    private final boolean literal;
    private final List<ArgumentBuilder> arguments = new ArrayList<>();
    private ToIntFunction<CommandContext> command;
    private BiFunction<CommandContext, SuggestionsBuilder, ?> suggestions;

    public ArgumentBuilder(String name, boolean literal) {
        this.name = name;
        this.literal = literal;
    }

    public ArgumentBuilder then(ArgumentBuilder argument) {
        arguments.add(argument);
        return this;
    }

    public ArgumentBuilder executes(ToIntFunction<CommandContext> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder suggests(BiFunction<CommandContext, SuggestionsBuilder, ?> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public ToIntFunction<CommandContext> getCommand() {
        return command;
    }

    // A literal matches its own word, an argument any one word, kept in the context.
    public ArgumentBuilder child(String word, CommandContext context) {
        for (ArgumentBuilder a : arguments) {
            // Literals go into the context too, and an argument takes any non-empty word without
            // the word type's character check.
            if (a.literal ? word.equals(a.name) : !word.isEmpty()) {
                context.put(a.name, word);
                return a;
            }
        }
        return null;
    }

    public void suggest(String partial, CommandContext context, SuggestionsBuilder builder) {
        for (ArgumentBuilder a : arguments) {
            if (a.literal && a.name.startsWith(partial)) {
                builder.suggest(a.name);
            } else if (a.suggestions != null) {
                a.suggestions.apply(context, builder);
            }
        }
    }
}
