// Stand-in for the Bukkit API, not the real one: only what CommandBlock calls.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_GRAY('8'), GREEN('a'), RED('c');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altColorChar before a colour or format code (0-9, a-f, k-o, r) into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// An upper-case code stays as typed here, where Bukkit lowers it.
		return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "" + COLOR_CHAR);
	}
}
