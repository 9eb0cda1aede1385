// Stand-in for the Bukkit server API (stubs/): an entity is about to change a block (an enderman moving one).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityChangeBlockEvent extends EntityEvent {
	public EntityChangeBlockEvent(Entity entity) {
		super(entity);
	}
}
