/*
 * Plugin entry point that, on enable, stores itself for static access, writes the default config
 * if none exists, and registers both listeners and the commandblock executor.
 */
package me.solrador.commandblock;

import me.solrador.commandblock.commands.CommandBlockCommand;
import me.solrador.commandblock.events.EventPlayerCommand;
import me.solrador.commandblock.events.EventTabComplete;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandBlock extends JavaPlugin {

	private static CommandBlock instance;

	@Override
	public void onEnable() {
		// Set before anything else so the registered handlers can reach the config through
		// getInstance.
		instance = this;
		saveDefaultConfig();

		// register events
		Bukkit.getPluginManager().registerEvents(new EventPlayerCommand(), this);
		Bukkit.getPluginManager().registerEvents(new EventTabComplete(), this);

		// registering commands
		this.getServer().getPluginCommand("commandblock").setExecutor(new CommandBlockCommand());
	}

	public static CommandBlock getInstance() {
		return instance;
	}
}
