// Stand-in for the Bukkit API, not the real one: only what CommandBlock calls.
package org.bukkit.event;

public interface Listener {
}
