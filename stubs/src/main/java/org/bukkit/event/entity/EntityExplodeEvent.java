// Stand-in for the Bukkit server API (stubs/): an entity is about to explode.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends EntityEvent {
	public EntityExplodeEvent(Entity entity) {
		super(entity);
	}
}
