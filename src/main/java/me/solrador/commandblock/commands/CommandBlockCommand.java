/*
 * Handles the commandblock admin command by the number of arguments: none shows help and both mode
 * flags, one lists a stored command list or reloads the config, and two adds or removes a command
 * in a list or flips a mode flag. Each form that acts first requires commandblock.admin. Changes
 * go to the plugin's shared config and are saved at once, and the listeners read that config on
 * every event, so they take effect immediately.
 */
package me.solrador.commandblock.commands;

import java.util.List;

import me.solrador.commandblock.CommandBlock;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandBlockCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("commandblock")) {
            // With no arguments, admins get the help text plus the current whitelist and blacklist
            // flags, which read false if their keys are missing.
            if (args.length == 0) {
                if (!sender.hasPermission("commandblock.admin")) {
                    sender.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                } else {
                    sender.sendMessage(ChatColor.GREEN + "CommandBlock help: ");
                    sender.sendMessage(ChatColor.GREEN + "/commandblock whitelist [command] : whitelist a command");
                    sender.sendMessage(ChatColor.GREEN + "/commandblock blacklist [command] : blacklist a command");
                    sender.sendMessage(
                            ChatColor.GREEN + "(if no arguments are provided it will show a list of commands)");
                    sender.sendMessage(ChatColor.GREEN
                            + "/commandblock toggle <whitelist/blacklist> : toggle the whitelist/blacklist");
                    sender.sendMessage(ChatColor.GREEN + "/commandblock reload : reload CommandBlock");
                    sender.sendMessage(ChatColor.GREEN + " ");
                    sender.sendMessage(ChatColor.GREEN + "CommandBlock status: ");
                    sender.sendMessage(ChatColor.GREEN + "Command whitelist: " + ChatColor.DARK_GREEN
                            + CommandBlock.getInstance().getConfig().getBoolean("whitelist-commands"));
                    sender.sendMessage(ChatColor.GREEN + "Command blacklist: " + ChatColor.DARK_GREEN
                            + CommandBlock.getInstance().getConfig().getBoolean("blacklist-commands"));
                    return true;
                }
            } else
            if (args.length == 1) {
                if (!sender.hasPermission("commandblock.admin")) {
                    sender.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                } else {
                    if (args[0].equalsIgnoreCase("whitelist")) {
                        sender.sendMessage(ChatColor.GREEN + "Whitelisted commands:");
                        // Entries are shown as stored, with their leading slash.
                        for (String s : CommandBlock.getInstance().getConfig().getStringList("command-whitelist")) {
                            sender.sendMessage(ChatColor.DARK_GRAY + " * " + ChatColor.GREEN + s);
                        }
                    }

                    if (args[0].equalsIgnoreCase("blacklist")) {
                        sender.sendMessage(ChatColor.GREEN + "Blacklisted commands:");
                        for (String s : CommandBlock.getInstance().getConfig().getStringList("command-blacklist")) {
                            sender.sendMessage(ChatColor.DARK_GRAY + " * " + ChatColor.GREEN + s);
                        }
                    }

                    if (args[0].equalsIgnoreCase("reload")) {
                        // Rereads config.yml from disk, so hand edits made while the server runs
                        // take effect without a restart.
                        CommandBlock.getInstance().reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "CommandBlock reloaded.");
                    }
                }
            } else if (args.length == 2) {
                if (!sender.hasPermission("commandblock.admin")) {
                    sender.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                } else {
                    if (args[0].equalsIgnoreCase("whitelist")) {
                        List<String> list = CommandBlock.getInstance().getConfig().getStringList("command-whitelist");
                        // Entries are normalized to a lowercase name with one leading slash,
                        // matching how the listener compares the typed first word; e.g. "whitelist
                        // Spawn" stores "/spawn", and repeating it removes that entry.
                        if (list.contains("/" + args[1].toLowerCase())) {
                            list.remove("/" + args[1].toLowerCase());
                            sender.sendMessage(ChatColor.GREEN + "/" + args[1].toLowerCase()
                                    + " removed from the whitelist.");
                        } else {
                            list.add("/" + args[1].toLowerCase());
                            sender.sendMessage(ChatColor.GREEN + "/" + args[1].toLowerCase() + " added to the whitelist.");
                        }
                        // The edited list is written back under its key and saved to disk right
                        // away, so it survives a reload or restart.
                        CommandBlock.getInstance().getConfig().set("command-whitelist", list);
                        CommandBlock.getInstance().saveConfig();
                    }

                    if (args[0].equalsIgnoreCase("blacklist")) {
                        List<String> list = CommandBlock.getInstance().getConfig().getStringList("command-blacklist");
                        if (list.contains("/" + args[1].toLowerCase())) {
                            list.remove("/" + args[1].toLowerCase());
                            sender.sendMessage(ChatColor.GREEN + "/" + args[1].toLowerCase()
                                    + " removed from the blacklist.");
                        } else {
                            list.add("/" + args[1].toLowerCase());
                            sender.sendMessage(
                                    ChatColor.GREEN + "/" + args[1].toLowerCase() + " added to the blacklist.");
                        }
                        CommandBlock.getInstance().getConfig().set("command-blacklist", list);
                        CommandBlock.getInstance().saveConfig();
                    }

                    if (args[0].equalsIgnoreCase("toggle")) {
                        if (args[1].equalsIgnoreCase("whitelist")) {
                            // Flips the stored flag; a missing key reads as false, so the first
                            // toggle turns it on. The whitelist and blacklist flags are
                            // independent, and the listener checks both when both are on.
                            CommandBlock.getInstance().getConfig().set("whitelist-commands",
                                    !CommandBlock.getInstance().getConfig().getBoolean("whitelist-commands"));
                            sender.sendMessage(ChatColor.GREEN + "Command whitelist: " + ChatColor.DARK_GREEN
                                    + CommandBlock.getInstance().getConfig().getBoolean("whitelist-commands"));
                            CommandBlock.getInstance().saveConfig();
                        } else if (args[1].equalsIgnoreCase("blacklist")) {
                            CommandBlock.getInstance().getConfig().set("blacklist-commands",
                                    !CommandBlock.getInstance().getConfig().getBoolean("blacklist-commands"));
                            sender.sendMessage(ChatColor.GREEN + "Command blacklist: " + ChatColor.DARK_GREEN
                                    + CommandBlock.getInstance().getConfig().getBoolean("blacklist-commands"));
                            CommandBlock.getInstance().saveConfig();
                        } else {
                            // Any other second word just repeats the toggle usage line.
                            sender.sendMessage(ChatColor.GREEN
                                    + "/commandblock toggle <whitelist/blacklist> : toggle the whitelist/blacklist");
                        }
                    }
                }
            }
            // True for every handled form, including unknown subcommands, so the server never
            // prints its own usage for them.
            return true;
        }
       // Returning false makes the server show the command's usage text; reached only when the
       // name check above fails.
       return false;
    }
}
