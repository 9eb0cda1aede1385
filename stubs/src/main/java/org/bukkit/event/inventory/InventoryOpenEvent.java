// Stand-in for the Bukkit server API (stubs/): a human entity is about to open an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class InventoryOpenEvent extends Event {
	private final HumanEntity player;

	public InventoryOpenEvent(HumanEntity player) {
		this.player = player;
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
