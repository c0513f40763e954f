// Stand-in for the Bukkit API, not the real one: only what CommandBlock calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		// Setting it again replaces the server here, where Bukkit throws.
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
