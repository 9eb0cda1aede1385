package se.dorvaria.CreativeGuard.util;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the usage-statistics client: the service it reports to can't be reached, so it
 * collects and sends nothing. It keeps the two calls onEnable makes.
 */
public class Metrics {

	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
