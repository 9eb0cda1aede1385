package se.dorvaria.CreativeGuard;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * The stand-in server with the plug-in loaded the way the console loads it, in a world named
 * "world" with the player Steve, who is sent admin notices. The plug-in's static fields start
 * as a newly loaded class has them.
 */
class Host {
	final Server server = new Server();
	final World world = server.createWorld("world");
	final Player steve;

	/**
	 * The players named join before the plug-in is enabled.
	 */
	Host(Path dir, String... joinedBefore) {
		CreativeGuard.cleanupran = false;
		CreativeGuard.lastplayername = null;
		Config.blocked = new ArrayList<Integer>();
		for (String name : joinedBefore) {
			server.join(name, world);
		}
		try {
			server.loadPlugin(dir.toFile());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		steve = join("Steve");
		steve.setPermission("CreativeGuard.admin.notify", true);
	}

	Player join(String name) {
		return server.join(name, world);
	}

	/**
	 * The messages the player gets from the command, without colour codes.
	 */
	List<String> cmd(Player player, String line) {
		int before = player.getMessages().size();
		server.dispatchCommand(player, line);
		List<String> got = new ArrayList<String>();
		for (String message : player.getMessages().subList(before, player.getMessages().size())) {
			got.add(plain(message));
		}
		return got;
	}

	List<String> cmd(String line) {
		return cmd(steve, line);
	}

	<T extends Event> T fire(T event) {
		return server.getPluginManager().callEvent(event);
	}

	boolean cancelled(Event event) {
		return fire(event).isCancelled();
	}

	Block block(int id) {
		return new Block(world, id, (byte) 0);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	Vehicle place(Player player, EntityType type) {
		return server.placeVehicle(player, type);
	}

	static void hold(Player player, int id, int data) {
		player.setItemInHand(new ItemStack(id, (byte) data));
	}

	static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? "" : plain(messages.get(messages.size() - 1));
	}

	/**
	 * The message without its colour codes.
	 */
	static String plain(String message) {
		return message.replaceAll("\u00A7.", "");
	}

	/**
	 * What the plug-in prints to standard output while the action runs.
	 */
	static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
