// Stand-in for the Bukkit server API (stubs/): a human entity, such as a player.
package org.bukkit.entity;

import org.bukkit.World;

public class HumanEntity extends Entity {
	public HumanEntity(EntityType type, World world) {
		super(type, world);
	}
}
