// Stand-in for Brigadier's CommandDispatcher: a tree of literal nodes that runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Follows the line's words through the nodes the source may use and runs the last one's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        int cursor = 0;
        String[] words = input.split(" ", -1);
        for (int index = 0; index < words.length; index++) {
            LiteralArgumentBuilder<S> child = node.getChild(words[index]);
            if (child == null || !child.canUse(source)) {
                throw new CommandSyntaxException(index == 0 ? "Unknown command" : "Incorrect argument for command",
                        input, cursor);
            }
            node = child;
            cursor += (index == 0 ? 0 : 1) + words[index].length();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown command", input, cursor);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
