// Stand-in for the Bukkit server API (stubs/): a creature is about to spawn, for a reason.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class CreatureSpawnEvent extends EntityEvent {
	private final SpawnReason spawnReason;

	public CreatureSpawnEvent(Entity entity, SpawnReason spawnReason) {
		super(entity);
		this.spawnReason = spawnReason;
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	public enum SpawnReason {
		BUILD_IRONGOLEM, BUILD_SNOWMAN
	}
}
