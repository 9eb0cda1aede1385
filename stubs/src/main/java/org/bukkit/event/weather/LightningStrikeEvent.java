// Stand-in for the Bukkit server API (stubs/): lightning is about to strike in a world.
package org.bukkit.event.weather;

import org.bukkit.World;

public class LightningStrikeEvent extends WeatherEvent {
	public LightningStrikeEvent(World world) {
		super(world);
	}
}
