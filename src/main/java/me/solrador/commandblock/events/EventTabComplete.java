/*
 * Trims the command list sent to a player for tab completion to match the active mode: with
 * whitelist on only listed commands remain, otherwise with blacklist on listed ones are dropped.
 * Bypass holders keep the full list, and whitelist mode takes precedence.
 */
package me.solrador.commandblock.events;

import java.util.ArrayList;
import java.util.regex.Pattern;

import me.solrador.commandblock.CommandBlock;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;

public class EventTabComplete implements Listener {

    @EventHandler
    public void onPlayerCommandSend(PlayerCommandSendEvent event) {
        Player player = event.getPlayer();

        if (player.hasPermission("commandblock.bypass")) {
            return;
        }

        if (CommandBlock.getInstance().getConfig().getBoolean("whitelist-commands")) {
            ArrayList<String> toRemove = new ArrayList<String>();

            for (String s : event.getCommands()) {
                boolean found = false;
                for (String ss : CommandBlock.getInstance().getConfig().getStringList("command-whitelist")) {
                    // Stored entries carry a leading slash and sent names do not, so the first
                    // slash is stripped; "/spawn" matches "spawn" but not "essentials:spawn".
                    if (ss.toLowerCase().replaceFirst(Pattern.quote("/"), "").equals(s)) {
                        found = true;
                    }
                }
                if (found) {
                    continue;
                } else {
                    toRemove.add(s);
                }
            }
            // Removal is deferred to this loop so the collection is not changed while being
            // iterated.
            for (String s : toRemove) {
                event.getCommands().remove(s);
            }
            return;
        } else if (CommandBlock.getInstance().getConfig().getBoolean("blacklist-commands")) {
            ArrayList<String> toRemove = new ArrayList<String>();
            for (String s : event.getCommands()) {
                for (String ss : CommandBlock.getInstance().getConfig().getStringList("command-blacklist")) {
                    // The sent name is cut after its first colon, so "/spawn" drops both "spawn"
                    // and "essentials:spawn".
                    if (ss.toLowerCase().replaceFirst(Pattern.quote("/"), "").equals(s.substring(s.indexOf(':') + 1))) {
                        toRemove.add(s);
                    }
                }
            }
            for (String s : toRemove) {
                event.getCommands().remove(s);
            }
            return;
        }
    }
}
