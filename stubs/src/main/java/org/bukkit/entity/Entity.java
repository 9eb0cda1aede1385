// Stand-in for the Bukkit server API (stubs/): an entity in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class Entity {
	private static int lastId;
	private final int id = ++lastId;
	private final UUID uuid = UUID.randomUUID();
	private final EntityType type;
	private final World world;
	private boolean removed;

	public Entity(EntityType type, World world) {
		this.type = type;
		this.world = world;
	}

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Takes the entity out of its world.
	 */
	public void remove() {
		removed = true;
	}

	public boolean isValid() {
		return !removed;
	}
}
