// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder extends ArrayList<String> {

    public void suggest(String text) {
        add(text);
    }

    public CompletableFuture<List<String>> buildFuture() {
        // This completes with the plain list, not Brigadier's Suggestions object.
        return CompletableFuture.completedFuture(this);
    }
}
