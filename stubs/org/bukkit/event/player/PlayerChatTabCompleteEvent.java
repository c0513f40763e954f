// Stand-in for the Bukkit API, not the real one: only what CommandBlock calls.
package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.entity.Player;

public class PlayerChatTabCompleteEvent {

	private final Player player;
	private final Collection<String> completions;

	public PlayerChatTabCompleteEvent(Player player, Collection<String> completions) {
		this.player = player;
		this.completions = completions;
	}

	public final Player getPlayer() {
		return player;
	}

	public Collection<String> getTabCompletions() {
		return completions;
	}
}
