// Stand-in for the Bukkit server API (stubs/): a world with its entities, clock and weather timer.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Vehicle;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private long time;
	private int weatherDuration = 12000;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A copy of the entities still in the world, so callers may remove entities while they iterate.
	 */
	public List<Entity> getEntities() {
		entities.removeIf(entity -> !entity.isValid());
		return new ArrayList<Entity>(entities);
	}

	public Entity spawnEntity(EntityType type) {
		Entity entity = type == EntityType.BOAT || type == EntityType.MINECART
				? new Vehicle(type, this) : new Entity(type, this);
		entities.add(entity);
		return entity;
	}

	/**
	 * The time of day, from 0 to 23999.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = Math.floorMod(time, 24000L);
	}

	public int getWeatherDuration() {
		return weatherDuration;
	}

	public void setWeatherDuration(int ticks) {
		weatherDuration = ticks;
	}
}
