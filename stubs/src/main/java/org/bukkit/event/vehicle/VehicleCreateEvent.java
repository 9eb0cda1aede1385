// Stand-in for the Bukkit server API (stubs/): a vehicle was just created in its world.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Vehicle;

public class VehicleCreateEvent extends VehicleEvent {
	public VehicleCreateEvent(Vehicle vehicle) {
		super(vehicle);
	}
}
