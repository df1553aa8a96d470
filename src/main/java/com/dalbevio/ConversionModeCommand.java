/*
 * Registers a "dalbevio mode" command. The bare form reports the world's current global mode to
 * anyone who runs it. Its two subcommands need gamemaster permission and set the mode through the
 * service, which also syncs clients.
 */
package com.dalbevio;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class ConversionModeCommand {
        private ConversionModeCommand() {
        }

        /**
         * The callback has to be registered during startup, before the dispatcher is built.
         */
        public static void initialize() {
                CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
        }

        private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
                // Only the legacy and clean branches carry a permission check, so querying is open
                // to any source.
                dispatcher.register(Commands.literal("dalbevio")
                                .then(Commands.literal("mode")
                                                .executes(ConversionModeCommand::query)
                                                .then(Commands.literal("legacy")
                                                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                                                .executes(context -> set(context, ConversionMode.LEGACY)))
                                                .then(Commands.literal("clean")
                                                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                                                .executes(context -> set(context, ConversionMode.CLEAN)))));
        }

        /**
         * Returns ordinal + 1, so the command result is 1 for LEGACY and 2 for CLEAN and never 0,
         * which lets command blocks tell the modes apart.
         */
        private static int query(CommandContext<CommandSourceStack> context) {
                var mode = ConversionModeService.mode(context.getSource().getServer());
                context.getSource().sendSuccess(
                                () -> Component.translatable("patrix_bonus_blocks.command.mode.current", modeName(mode)),
                                false
                );
                return mode.ordinal() + 1;
        }

        private static int set(CommandContext<CommandSourceStack> context, ConversionMode mode) {
                ConversionModeService.setMode(context.getSource().getServer(), mode);
                // The true flag broadcasts the change to other operators as well as the sender.
                context.getSource().sendSuccess(
                                () -> Component.translatable("patrix_bonus_blocks.command.mode.changed", modeName(mode)),
                                true
                );
                return Command.SINGLE_SUCCESS;
        }

        private static Component modeName(ConversionMode mode) {
                // Any mode other than LEGACY gets the clean label.
                return Component.translatable(mode == ConversionMode.LEGACY
                                ? "patrix_bonus_blocks.config.legacy"
                                : "patrix_bonus_blocks.config.clean");
        }
}
