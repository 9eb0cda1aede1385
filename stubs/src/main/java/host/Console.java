// Stand-in for the Bukkit server's console (stubs/): starts the in-memory server with the plug-in
// that plugin.yml names, then turns each typed line into a command or an event of the current
// player, as ../shared/console.md describes. It holds no plug-in logic.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Console {
	private static final String VERBS = "Lines: /cg ..., join NAME, quit, as NAME, op, perm NODE,"
			+ " hold ID[:DATA], click block ID, click air, leftclick air, place ID, hit ID, break ID,"
			+ " boat, cart, use N, attack N, bump N, spawn TYPE, list, golem iron|snow, rain,"
			+ " lightning, creeper, enderman, redstone, flow ID, inventory, dispense, bed, throwegg,"
			+ " fish, drop, die, splash, shoot, spread, burn, ignite, time [T], tick [N]";

	private final Server server = new Server();
	private final PluginManager events = server.getPluginManager();
	private Player player;

	/**
	 * The first argument is the server's folder; the plug-in's data folder is plugins/NAME in it.
	 */
	public static void main(String[] args) throws Exception {
		Console console = new Console();
		// Chat colour codes are dropped, as a console without colours shows them
		console.server.setOutput(line -> System.out.println(line.replaceAll("\u00A7[0-9a-fA-F]", "")));
		console.server.loadPlugin(new File(args.length > 0 ? args[0] : "server", "plugins"));
		World world = console.server.createWorld("world");
		console.player = console.server.join("Steve", world);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				try {
					console.run(line.trim());
				} catch (RuntimeException e) {
					System.out.println("error: " + e);
				}
			}
		}
	}

	private void run(String line) {
		// A slash line runs as a command of the current player, and any other line is one of the
		// verbs below. The Bukkit server console differs: it takes commands typed without a slash
		// and runs them as the console itself, not as a player.
		if (line.startsWith("/")) {
			server.dispatchCommand(player, line.substring(1));
			return;
		}
		String[] words = line.split("\\s+");
		String arg = words.length > 1 ? words[1] : "";
		World world = player.getWorld();
		switch (words[0]) {
		case "join" -> player = server.join(arg, world);
		case "quit" -> server.quit(player);
		case "as" -> {
			Player other = server.getPlayer(arg);
			if (other == null) {
				System.out.println("no player " + arg);
			} else {
				player = other;
			}
		}
		case "op" -> player.setOp(true);
		case "perm" -> player.setPermission(arg, true);
		case "hold" -> {
			String[] item = arg.split(":");
			player.setItemInHand(new ItemStack(Integer.parseInt(item[0]),
					item.length > 1 ? Byte.parseByte(item[1]) : 0));
		}
		case "click" -> report(events.callEvent(arg.equals("block")
				? new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words[2]))
				: new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null)), "");
		case "leftclick" -> report(events.callEvent(
				new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, null)), "");
		case "place" -> report(events.callEvent(new BlockPlaceEvent(block(arg), player)), "");
		case "hit" -> {
			BlockDamageEvent hit = events.callEvent(new BlockDamageEvent(player, block(arg), true));
			report(hit, ", insta-break " + hit.getInstaBreak());
		}
		case "break" -> report(events.callEvent(new BlockBreakEvent(block(arg), player)), "");
		case "boat" -> placeVehicle(EntityType.BOAT);
		case "cart" -> placeVehicle(EntityType.MINECART);
		case "use" -> report(events.callEvent(new PlayerInteractEntityEvent(player, entity(arg))), "");
		case "attack" -> report(events.callEvent(new VehicleDamageEvent((Vehicle) entity(arg), player)), "");
		case "bump" -> report(events.callEvent(
				new VehicleEntityCollisionEvent((Vehicle) entity(arg), player)), "");
		case "spawn" -> {
			EntityType type = EntityType.fromName(arg);
			if (type == null) {
				System.out.println("no entity type " + arg);
			} else {
				System.out.println("spawned " + world.spawnEntity(type).getEntityId());
			}
		}
		case "list" -> {
			for (Entity entity : world.getEntities()) {
				System.out.println(entity.getEntityId() + " " + entity.getType().getName());
			}
		}
		case "golem" -> report(events.callEvent(arg.equals("iron")
				? new CreatureSpawnEvent(new Entity(EntityType.IRON_GOLEM, world), SpawnReason.BUILD_IRONGOLEM)
				: new CreatureSpawnEvent(new Entity(EntityType.SNOWMAN, world), SpawnReason.BUILD_SNOWMAN)), "");
		case "rain" -> report(events.callEvent(new WeatherChangeEvent(world, true)), "");
		case "lightning" -> report(events.callEvent(new LightningStrikeEvent(world)), "");
		case "creeper" -> report(events.callEvent(
				new EntityExplodeEvent(new Entity(EntityType.CREEPER, world))), "");
		case "enderman" -> report(events.callEvent(
				new EntityChangeBlockEvent(new Entity(EntityType.ENDERMAN, world))), "");
		case "redstone" -> {
			BlockRedstoneEvent redstone = events.callEvent(new BlockRedstoneEvent(block("55"), 15));
			report(redstone, ", new current " + redstone.getNewCurrent());
		}
		case "flow" -> report(events.callEvent(new BlockFromToEvent(block(arg))), "");
		case "inventory" -> report(events.callEvent(new InventoryOpenEvent(player)), "");
		case "dispense" -> report(events.callEvent(new BlockDispenseEvent(block("23"))), "");
		case "bed" -> report(events.callEvent(new PlayerBedEnterEvent(player)), "");
		case "throwegg" -> {
			PlayerEggThrowEvent egg = events.callEvent(new PlayerEggThrowEvent(player));
			report(egg, ", hatching " + egg.isHatching());
		}
		case "fish" -> report(events.callEvent(new PlayerFishEvent(player)), "");
		case "drop" -> report(events.callEvent(
				new ItemSpawnEvent(new Entity(EntityType.DROPPED_ITEM, world))), "");
		case "die" -> {
			PlayerDeathEvent death = events.callEvent(new PlayerDeathEvent(player, 10));
			report(death, ", dropped exp " + death.getDroppedExp());
		}
		case "splash" -> report(events.callEvent(
				new PotionSplashEvent(new Entity(EntityType.SPLASH_POTION, world))), "");
		case "shoot" -> report(events.callEvent(new EntityShootBowEvent(player)), "");
		case "spread" -> report(events.callEvent(new BlockSpreadEvent(block("0"), block("51"))), "");
		case "burn" -> report(events.callEvent(new BlockBurnEvent(block("5"))), "");
		case "ignite" -> report(events.callEvent(new BlockIgniteEvent(block("5"))), "");
		case "time" -> {
			if (arg.isEmpty()) {
				System.out.println("time " + world.getTime());
			} else {
				world.setTime(Long.parseLong(arg));
			}
		}
		case "tick" -> {
			for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
				server.tick();
			}
		}
		// An unknown verb prints the list of verbs. The Bukkit server console instead answers an
		// unknown command with an unknown-command message.
		default -> System.out.println(VERBS);
		}
	}

	private void placeVehicle(EntityType type) {
		Vehicle vehicle = server.placeVehicle(player, type);
		System.out.println(vehicle == null ? "cancelled" : "allowed");
		if (vehicle != null) {
			System.out.println(type.getName() + " " + vehicle.getEntityId() + (vehicle.isValid() ? "" : " removed"));
		}
	}

	private Block block(String id) {
		return new Block(player.getWorld(), Integer.parseInt(id), (byte) 0);
	}

	private Entity entity(String number) {
		for (Entity entity : player.getWorld().getEntities()) {
			if (entity.getEntityId() == Integer.parseInt(number)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("no entity " + number);
	}

	private static void report(Event event, String value) {
		System.out.println((event.isCancelled() ? "cancelled" : "allowed") + value);
	}
}
