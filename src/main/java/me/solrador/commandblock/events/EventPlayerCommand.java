/*
 * Intercepts each player command before it runs and cancels it with a configured, color-coded
 * message when whitelist mode is on and the first word is not listed, or when blacklist mode is on
 * and that word is listed with or without its namespace. Players with commandblock.bypass are
 * never checked.
 */
package me.solrador.commandblock.events;

import java.util.List;
import java.util.regex.Pattern;

import me.solrador.commandblock.CommandBlock;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventPlayerCommand implements Listener {

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        String preCommand = event.getMessage();
        String[] splitCommand = preCommand.split(Pattern.quote(" "));
        // First word including the slash; e.g. "/Spawn home" gives "/Spawn", compared lowercased
        // against stored entries like "/spawn".
        String command = splitCommand[0];

        if (!player.hasPermission("commandblock.bypass")) {
            if (CommandBlock.getInstance().getConfig().getBoolean("whitelist-commands")) {
                if (CommandBlock.getInstance().getConfig().getStringList("command-whitelist")
                        .contains(command.toLowerCase()) == false) {
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
                            CommandBlock.getInstance().getConfig().getString("command-not-whitelisted")));
                    event.setCancelled(true);
                    // Returning here means a whitelist rejection sends only one message even when
                    // blacklist mode is also on.
                    return;
                }
            }
            if (CommandBlock.getInstance().getConfig().getBoolean("blacklist-commands")) {
                List<String> blacklist = CommandBlock.getInstance().getConfig().getStringList("command-blacklist");
                String lowerCommand = command.toLowerCase();
                if (blacklist.contains(lowerCommand) || blacklist.contains(withoutNamespace(lowerCommand))) {
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
                            CommandBlock.getInstance().getConfig().getString("command-blacklisted")));
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }

    private static String withoutNamespace(String command) {
        int colon = command.indexOf(':');
        // colon > 1 needs a character between slash and colon; e.g. "/essentials:spawn" becomes
        // "/spawn", while "/:x" stays unchanged.
        if (command.startsWith("/") && colon > 1) {
            return "/" + command.substring(colon + 1);
        }
        return command;
    }
}
