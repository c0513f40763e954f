// Stand-in for the Bukkit API, not the real one: only what CommandBlock calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
