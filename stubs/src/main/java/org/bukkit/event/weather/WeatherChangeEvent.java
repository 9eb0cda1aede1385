// Stand-in for the Bukkit server API (stubs/): a world's weather is about to change, to rain (true)
// or to clear (false).
package org.bukkit.event.weather;

import org.bukkit.World;

public class WeatherChangeEvent extends WeatherEvent {
	private final boolean to;

	public WeatherChangeEvent(World world, boolean to) {
		super(world);
		this.to = to;
	}

	public boolean toWeatherState() {
		return to;
	}
}
