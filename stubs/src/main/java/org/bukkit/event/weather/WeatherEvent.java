// Stand-in for the Bukkit server API (stubs/): an event about one world's weather.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class WeatherEvent extends Event {
	private final World world;

	public WeatherEvent(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
