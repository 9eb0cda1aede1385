// Stand-in for the Bukkit server API (stubs/): an item entity is about to spawn.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ItemSpawnEvent extends EntityEvent {
	public ItemSpawnEvent(Entity entity) {
		super(entity);
	}
}
