// Stand-in for the Bukkit server API (stubs/): an entity is about to push a vehicle.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;

public class VehicleEntityCollisionEvent extends VehicleEvent {
	private final Entity entity;

	public VehicleEntityCollisionEvent(Vehicle vehicle, Entity entity) {
		super(vehicle);
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
