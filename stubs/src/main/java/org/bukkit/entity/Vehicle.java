// Stand-in for the Bukkit server API (stubs/): a vehicle entity (boat or minecart).
package org.bukkit.entity;

import org.bukkit.World;

public class Vehicle extends Entity {
	public Vehicle(EntityType type, World world) {
		super(type, world);
	}
}
