/*
 * Tests the CommandBlock plug-in end to end by starting StandInServer in a JUnit temporary folder,
 * typing console, player and tab lines into it, and checking both the printed text and the
 * config.yml it saves. Each test method gets its own folder, so saved settings do not carry
 * between tests, but within one test every typed line can change what later lines print. All
 * output lands in one shared buffer, which type() clears before each batch.
 */
package me.solrador.commandblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server as its main does, in a fresh folder each. */
class CommandBlockTest {

	@TempDir
	File directory;

	/**
	 * Shared by every server a test starts, so output from a second server in the same test lands
	 * here too.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private StandInServer start(String... playerPermissions) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(out, true, "UTF-8"), Arrays.asList(playerPermissions));
		server.enable(directory);
		return server;
	}

	/** What the lines printed, colour codes left out. */
	private String type(StandInServer server, String... lines) throws Exception {
		// Clearing first means only this batch's output is returned, not the enable message or
		// earlier batches.
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		// Drops each section sign together with the character after it, so a coloured "§aCommand
		// whitelist" compares as "Command whitelist".
		return new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00A7.", "");
	}

	private Path config() {
		return new File(directory, "plugins/CommandBlock/config.yml").toPath();
	}

	private String configText() throws Exception {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}

	@Test
	void startWritesDefaultConfig() throws Exception {
		start();
		assertTrue(out.toString("UTF-8").contains("CommandBlock enabled"));
		assertTrue(configText().contains("whitelist-commands: false"));
		assertTrue(configText().contains("command-blacklist: []"));
	}

	@Test
	void helpShowsStatusAndNeedsAdmin() throws Exception {
		StandInServer server = start();
		String typed = type(server, "commandblock");
		assertTrue(typed.contains("CommandBlock help:"));
		// Both modes start off because the default config has both flags false.
		assertTrue(typed.contains("Command whitelist: false\nCommand blacklist: false\n"));
		// Lines starting with a slash come from the player, who holds no permissions here, so each
		// of the three is refused.
		assertEquals("[player] No permission.\n[player] No permission.\n[player] No permission.\n",
				type(server, "/commandblock", "/commandblock whitelist", "/commandblock whitelist spawn"));
		assertFalse(configText().contains("spawn"));
	}

	@Test
	void listEntriesAreAddedListedRemovedAndSaved() throws Exception {
		StandInServer server = start();
		String typed = type(server, "commandblock whitelist spawn", "commandblock whitelist Home",
				"commandblock whitelist", "commandblock whitelist spawn", "commandblock blacklist warp",
				"commandblock blacklist");
		// The entry typed as "Home" is listed as "/home", so the plug-in lowercases entries and
		// adds a slash.
		assertTrue(typed.contains("/home added to the whitelist.\nWhitelisted commands:\n * /spawn\n * /home\n"));
		// Typing an entry that is already listed removes it instead of adding it again.
		assertTrue(typed.contains("/spawn removed from the whitelist."));
		assertTrue(typed.endsWith("Blacklisted commands:\n * /warp\n"));
		assertTrue(configText().contains("command-whitelist:\n- /home\ncommand-blacklist:\n- /warp\n"));
	}

	@Test
	void toggleFlipsAndSavesEachMode() throws Exception {
		StandInServer server = start();
		String typed = type(server, "commandblock toggle whitelist", "commandblock toggle blacklist",
				"commandblock toggle blacklist", "commandblock toggle foo");
		// An unknown mode name such as foo prints only the usage line and toggles nothing.
		assertEquals("Command whitelist: true\nCommand blacklist: true\nCommand blacklist: false\n"
				+ "/commandblock toggle <whitelist/blacklist> : toggle the whitelist/blacklist\n", typed);
		assertTrue(configText().contains("whitelist-commands: true\nblacklist-commands: false"));
	}

	@Test
	void reloadReadsEditedConfig() throws Exception {
		StandInServer server = start();
		type(server, "commandblock whitelist");
		// This replace only works if the saved file still holds the empty whitelist in the flow
		// form "[]".
		Files.write(config(), configText().replace("command-whitelist: []", "command-whitelist: [/fly]")
				.getBytes(StandardCharsets.UTF_8));
		assertTrue(type(server, "commandblock reload", "commandblock whitelist").endsWith("commands:\n * /fly\n"));
	}

	@Test
	void playerCommandsAreBlockedByTheOnMode() throws Exception {
		StandInServer server = start();
		String unknown = "[player] Unknown command. Type \"/help\" for help.\n";
		type(server, "commandblock whitelist spawn", "commandblock blacklist warp", "commandblock toggle whitelist");
		// In whitelist mode /spawn gets past the filter but no server command is named spawn, so
		// it ends as "Unknown command". /warp is refused.
		assertEquals(unknown + "[player] That command is not whitelisted.\n", type(server, "/spawn", "/warp"));
		type(server, "commandblock toggle whitelist", "commandblock toggle blacklist");
		// The blacklist catches "/WARP now" even though it is in capitals and has an argument, and
		// catches the namespaced essentials:warp.
		assertEquals("[player] That command is blacklisted.\n[player] That command is blacklisted.\n" + unknown,
				type(server, "/WARP now", "/essentials:warp", "/spawn"));
		// The arguments run before type() clears the buffer, so the second server's enable message
		// is dropped. That server reuses this folder and loads the saved blacklist mode, but the
		// bypass permission lets /warp through to dispatch.
		assertEquals(unknown, type(start("commandblock.bypass"), "/warp"));
	}

	@Test
	void tabCompletionsAreFilteredByTheOnMode() throws Exception {
		StandInServer server = start();
		assertEquals("[tab] spawn warp home\n", type(server, "tab spawn warp home"));
		type(server, "commandblock whitelist spawn", "commandblock blacklist warp", "commandblock toggle whitelist");
		assertEquals("[tab] spawn\n", type(server, "tab spawn warp home"));
		type(server, "commandblock toggle whitelist", "commandblock toggle blacklist");
		// With blacklist mode on, essentials:warp is removed as well as warp.
		assertEquals("[tab] spawn home\n", type(server, "tab spawn warp home essentials:warp"));
		assertEquals("[tab] spawn warp home\n", type(start("commandblock.bypass"), "tab spawn warp home"));
	}
}
