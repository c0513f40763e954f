// Stand-in for a Minecraft server running the Bukkit API, not a real one: it loads the plug-in
// named in plugin.yml and feeds it the lines typed on standard input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final CommandSender console;
	private final PrintStream out;
	private final Player player;

	/** The console has every permission, the player only the given ones. */
	public StandInServer(PrintStream out, List<String> playerPermissions) {
		this.out = out;
		console = new CommandSender() {
			public boolean hasPermission(String name) {
				return true;
			}

			public void sendMessage(String message) {
				out.println(message);
			}
		};
		player = new Player() {
			public boolean hasPermission(String name) {
				return playerPermissions.contains(name);
			}

			public void sendMessage(String message) {
				out.println("[player] " + message);
			}
		};
	}

	/**
	 * Arguments: the player's permissions. Lines: /command from the player, tab word... for the commands
	 * sent to the player's client for Tab, any other from the console.
	 */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(System.out, true, "UTF-8"), Arrays.asList(args));
		server.enable(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.type(line);
		}
	}

	/** Loads the plug-in from plugin.yml with its data folder plugins/<name>/ under directory. */
	@SuppressWarnings("unchecked")
	public void enable(File directory) throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new PluginCommand(name));
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(directory, "plugins/" + name));
		Bukkit.setServer(this);
		plugin.onEnable();
		console.sendMessage(name + " enabled");
	}

	public void type(String line) throws Exception {
		if (line.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, line.substring(1));
			}
		} else if (line.startsWith("tab ")) {
			PlayerCommandSendEvent event = new PlayerCommandSendEvent(player,
					new ArrayList<>(Arrays.asList(line.substring(4).split(" "))));
			callEvent(event);
			out.println("[tab] " + String.join(" ", event.getCommands()));
		} else if (!line.trim().isEmpty()) {
			dispatch(console, line);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only commands listed in plugin.yml are known here, so any other name, including Bukkit's
		// built-in server commands such as help, is reported unknown in this stub.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			// Handlers run in registration order with no priority ordering, unlike Bukkit, which
			// calls them by their EventHandler priority.
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
