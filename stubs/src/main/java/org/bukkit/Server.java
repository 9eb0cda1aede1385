// Stand-in for the Bukkit server API (stubs/): a small in-memory server holding worlds, online
// players, the plug-ins it loaded, their event handlers and their scheduled tasks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<World> worlds = new ArrayList<World>();
	private final List<Player> players = new ArrayList<Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	// Where the host shows what players are sent and what is broadcast
	private Consumer<String> output = line -> {
	};

	/**
	 * The new server is the one Bukkit's static calls reach from now on.
	 */
	public Server() {
		Bukkit.setServer(this);
	}

	public void setOutput(Consumer<String> output) {
		this.output = output;
	}

	public void print(String line) {
		output.accept(line);
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	/**
	 * The online player of that name, or null for an unknown or null name.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return players.size();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player join(String name, World world) {
		Player player = new Player(name, world);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	/**
	 * A player places a boat or minecart: the right click on a block with its item (333 or 328),
	 * then, unless that was cancelled, the new vehicle in the world and its VehicleCreateEvent.
	 * Null when the click was cancelled.
	 */
	public Vehicle placeVehicle(Player player, EntityType type) {
		player.setItemInHand(new ItemStack(type == EntityType.BOAT ? 333 : 328, (byte) 0));
		Block clicked = new Block(player.getWorld(), 9, (byte) 0);
		if (pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, clicked))
				.isCancelled()) {
			return null;
		}
		Vehicle vehicle = (Vehicle) player.getWorld().spawnEntity(type);
		pluginManager.callEvent(new VehicleCreateEvent(vehicle));
		return vehicle;
	}

	/**
	 * One server tick: every world's clock and weather timer move on, then the scheduled tasks run.
	 */
	public void tick() {
		for (World world : worlds) {
			world.setTime(world.getTime() + 1);
			world.setWeatherDuration(Math.max(0, world.getWeatherDuration() - 1));
		}
		scheduler.tick();
	}

	/**
	 * Loads the plug-in that plugin.yml on the class path names, as a server does: its main class
	 * is instantiated, given its description and a data folder named after it, then enabled.
	 */
	public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain())
				.getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs a command line without its slash for the sender: the plug-in whose plugin.yml declares
	 * the command gets it.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getCommands().containsKey(words[0])) {
				return plugin.onCommand(sender, new Command(words[0]), words[0],
						Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
