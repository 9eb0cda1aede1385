// Stand-in for the Bukkit server API (stubs/): a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
