// Stand-in for the Bukkit server API (stubs/): an event the server fires to the registered
// handlers. Every event here carries the cancelled flag that the cancellable ones use.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
