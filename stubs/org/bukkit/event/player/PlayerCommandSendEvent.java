// Stand-in for the Bukkit API, not the real one: only what CommandBlock calls.
package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.entity.Player;

public class PlayerCommandSendEvent {

	private final Player player;
	private final Collection<String> commands;

	public PlayerCommandSendEvent(Player player, Collection<String> commands) {
		this.player = player;
		this.commands = commands;
	}

	public final Player getPlayer() {
		return player;
	}

	public Collection<String> getCommands() {
		return commands;
	}
}
