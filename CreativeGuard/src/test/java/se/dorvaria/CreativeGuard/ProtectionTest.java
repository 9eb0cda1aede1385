/*
 * Fires server events at the loaded plug-in and checks whether its handlers cancel them, change
 * their values or message players, according to the world's flags and banned ids. Each test gets a
 * fresh Host in its own temporary folder plus a second player without permissions, while the
 * host's player holds the admin notify permission and receives alerts. Most tests start from the
 * initial config, in which many flags are blocked, and change it through /cg commands or Config
 * setters before firing. Results are read from the event after dispatch or from the last message a
 * player received.
 */
package se.dorvaria.CreativeGuard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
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
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Jobs 13 to 22: the event handlers, with events fired through the server, and the rules they
 * rest on.
 */
class ProtectionTest {
	@TempDir
	Path dir;
	Host host;
	Player steve;
	Player alex;

	@BeforeEach
	void start() {
		host = new Host(dir);
		steve = host.steve;
		// The second player joins after the plug-in is enabled and has no permissions until a test
		// grants them.
		alex = host.join("Alex");
	}

	/**
	 * Right-clicks a block of the given id with whatever the player holds and reports whether a
	 * handler cancelled the event; tests set the hand first with Host.hold.
	 */
	boolean rightClick(Player player, int blockId) {
		return host.cancelled(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, host.block(blockId)));
	}

	@Test
	void joinCreatesASessionAndQuitRemovesItWithItsVehicles() {
		// Vehicles start blocked and are removed as soon as they are placed, so they are unblocked
		// first; one boat and one minecart per player stay within the limit.
		host.cmd("cg unblock vehicles");
		Vehicle alexBoat = host.place(alex, EntityType.BOAT);
		Vehicle alexCart = host.place(alex, EntityType.MINECART);
		Vehicle steveBoat = host.place(steve, EntityType.BOAT);
		// Placing a vehicle records the placer as its owner, looked up by the vehicle's id.
		assertEquals("Alex", Function.getBoatOwner(alexBoat.getUniqueId()));
		// Quitting drops the player's session and removes that player's vehicles, while the other
		// player's boat stays.
		host.server.quit(alex);
		assertFalse(CreativeGuard.playersession.stream().anyMatch(s -> s.getName().equals("Alex")));
		assertFalse(alexBoat.isValid());
		assertFalse(alexCart.isValid());
		assertTrue(steveBoat.isValid());
	}

	@Test
	void bannedIdsAreRefusedWithAMessageAndAnAlert() {
		// Blocking 46 gives this world its own list, which replaces the global one.
		host.cmd("cg block 46");
		Host.hold(alex, 46, 3);
		assertTrue(host.cancelled(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, null)));
		assertEquals("[CG] The item 46 is banned!", Host.last(alex));
		// The alert to the notify holder shows the id together with the data value as 46:3, while
		// the player's own message shows only the id.
		assertEquals("[CG] [ALERT] Player [Alex] tried to use banned item 46:3 in world [world]", Host.last(steve));
		assertTrue(host.cancelled(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR, null)));
		assertTrue(host.cancelled(new BlockPlaceEvent(host.block(46), alex)));
		assertTrue(host.cancelled(new BlockBreakEvent(host.block(46), alex)));
		// Hitting an allowed block while holding a banned item is cancelled and its insta-break is
		// cleared, so the block cannot break at once.
		BlockDamageEvent hit = host.fire(new BlockDamageEvent(alex, host.block(1), true));
		assertTrue(hit.isCancelled());
		assertFalse(hit.getInstaBreak());
		// hitting with a banned item always empties the hand
		assertEquals(0, alex.getItemInHand().getTypeId());
		// hitting a banned block with an allowed tool keeps the tool
		Host.hold(alex, 5, 0);
		assertTrue(host.cancelled(new BlockDamageEvent(alex, host.block(46), true)));
		assertEquals(5, alex.getItemInHand().getTypeId());
		// Id 1 is not in this world's list, so placing it passes.
		assertFalse(host.cancelled(new BlockPlaceEvent(host.block(1), alex)));
	}

	@Test
	void removeBannedItemsEmptiesTheHand() {
		host.cmd("cg block 46");
		// With this setting on, a refused right-click also takes the banned item out of the hand,
		// even when no block is hit.
		Config.setRemoveBannedItem(CreativeGuard.plugin, "world", true);
		Host.hold(alex, 46, 0);
		assertTrue(host.cancelled(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, null)));
		assertEquals(0, alex.getItemInHand().getTypeId());
	}

	@Test
	void idRulesPerWorldListZeroAndBypass() {
		World nether = host.server.createWorld("nether");
		// the global list [8, 10] holds where a world has no list of its own
		assertTrue(Config.isBlockDisabled("world", 8));
		host.cmd("cg block 46");
		// a world's own list replaces the global one
		assertFalse(Config.isBlockDisabled("world", 8));
		assertTrue(Config.isBlockDisabled(nether.getName(), 8));
		// Blocking an id in one world leaves other worlds on the global list, so 46 stays allowed
		// in the new world.
		assertFalse(Config.isBlockDisabled(nether.getName(), 46));
		// 0 in a list bans every other id, and id 0 is never banned
		host.cmd("cg block 0");
		assertTrue(Config.isBlockDisabled("world", 1));
		assertFalse(Config.isBlockDisabled("world", 0));
		// the per-id bypass permission lets that id alone through
		alex.setPermission("CreativeGuard.unblock.46", true);
		// The list now holds 0, which would ban 46 too, yet the per-id bypass wins for 46, while
		// 47 has no bypass and stays banned.
		assertFalse(host.cancelled(new BlockPlaceEvent(host.block(46), alex)));
		assertTrue(host.cancelled(new BlockPlaceEvent(host.block(47), alex)));
	}

	@Test
	void blockedSpawnEggsAreRefusedUnlessUnblocked() {
		// A spawn egg held with data 50 is blocked from the start, and the reply names the
		// creature along with the data value.
		Host.hold(alex, 383, 50);
		assertTrue(rightClick(alex, 2));
		assertEquals("[CG] Spawn Egg: creeper 50 is blocked!", Host.last(alex));
		// The general unblock permission lifts the egg block without naming an id.
		alex.setPermission("CreativeGuard.unblock", true);
		assertFalse(rightClick(alex, 2));
	}

	@Test
	void chestsAndEnderChestsDontOpenWhereBlocked() {
		// Ids 54 and 130 are refused with separate messages, and unblocking chests lets 54 open
		// again.
		assertTrue(rightClick(alex, 54));
		assertEquals("[CG] Chests are blocked", Host.last(alex));
		assertTrue(rightClick(alex, 130));
		assertEquals("[CG] Ender Chests are blocked", Host.last(alex));
		host.cmd("cg unblock chests");
		assertFalse(rightClick(alex, 54));
	}

	@Test
	void vehiclesAreRemovedWhereBlockedAndLimitedToOneEach() {
		// With vehicles blocked at the start, the placed boat is removed at once and the placer is
		// told why.
		Vehicle refused = host.place(alex, EntityType.BOAT);
		assertFalse(refused.isValid());
		assertEquals("[CG] Vehicles are disabled", Host.last(alex));

		host.cmd("cg unblock vehicles");
		// With the limit on, each player keeps one boat and one minecart. Placing a second vehicle
		// of a kind removes the first of that kind and leaves the other kind alone, so both second
		// vehicles survive.
		Vehicle first = host.place(alex, EntityType.BOAT);
		Vehicle firstCart = host.place(alex, EntityType.MINECART);
		Vehicle second = host.place(alex, EntityType.BOAT);
		Vehicle secondCart = host.place(alex, EntityType.MINECART);
		assertFalse(first.isValid());
		assertFalse(firstCart.isValid());
		assertTrue(second.isValid());
		assertTrue(secondCart.isValid());

		host.cmd("cg unblock limit");
		// With the limit unblocked, a third boat no longer removes the second one.
		Vehicle third = host.place(alex, EntityType.BOAT);
		assertTrue(second.isValid());
		assertTrue(third.isValid());
	}

	@Test
	void protectedVehiclesServeTheirOwnerOnly() {
		host.cmd("cg unblock vehicles");
		// Protect is on from the start, so the owner's vehicles refuse the other player for use,
		// damage and collision, and the messages name the owner and the kind of vehicle.
		Vehicle boat = host.place(steve, EntityType.BOAT);
		Vehicle cart = host.place(steve, EntityType.MINECART);
		assertTrue(host.cancelled(new PlayerInteractEntityEvent(alex, boat)));
		assertEquals("[CG] You can not use Steve's boat!", Host.last(alex));
		assertTrue(host.cancelled(new PlayerInteractEntityEvent(alex, cart)));
		assertTrue(host.cancelled(new VehicleDamageEvent(boat, alex)));
		assertEquals("[CG] You can not destroy Steve's boat!", Host.last(alex));
		assertTrue(host.cancelled(new VehicleEntityCollisionEvent(cart, alex)));
		// the owner is known by the text of the name, whatever String object holds it
		Function.getPlayerSession("Steve").setName(new String("Steve"));
		assertFalse(host.cancelled(new PlayerInteractEntityEvent(steve, boat)));
		assertFalse(host.cancelled(new VehicleDamageEvent(cart, steve)));
		assertFalse(host.cancelled(new VehicleEntityCollisionEvent(boat, steve)));
	}

	@Test
	void ownerRules() {
		host.cmd("cg unblock vehicles");
		Vehicle boat = host.place(steve, EntityType.BOAT);
		Vehicle cart = host.place(steve, EntityType.MINECART);
		// admins may break other players' boats, not their minecarts
		alex.setPermission("CreativeGuard.admin", true);
		assertFalse(host.cancelled(new VehicleDamageEvent(boat, alex)));
		assertTrue(host.cancelled(new VehicleDamageEvent(cart, alex)));
		// a vehicle nobody owns is nobody's to use while protected
		Entity stray = host.world.spawnEntity(EntityType.BOAT);
		assertTrue(host.cancelled(new PlayerInteractEntityEvent(steve, stray)));
		// damage by anything but a player is never refused
		assertFalse(host.cancelled(new VehicleDamageEvent(boat, new Entity(EntityType.ZOMBIE, host.world))));
		// With protect unblocked, a non-owner is refused neither use nor damage.
		host.cmd("cg unblock protect");
		assertFalse(host.cancelled(new PlayerInteractEntityEvent(alex, boat)));
		assertFalse(host.cancelled(new VehicleDamageEvent(cart, alex)));
	}

	@Test
	void golemsAreNotBuiltWhereBlocked() {
		// The same entity is sent with both build reasons. Both are refused while both golem flags
		// are blocked, and unblocking irongolem lets only the iron golem build go through.
		Entity golem = new Entity(EntityType.IRON_GOLEM, host.world);
		assertTrue(host.cancelled(new CreatureSpawnEvent(golem, SpawnReason.BUILD_IRONGOLEM)));
		assertTrue(host.cancelled(new CreatureSpawnEvent(golem, SpawnReason.BUILD_SNOWMAN)));
		host.cmd("cg unblock irongolem");
		assertFalse(host.cancelled(new CreatureSpawnEvent(golem, SpawnReason.BUILD_IRONGOLEM)));
	}

	@Test
	void rainStartingAndLightningAreStoppedButClearingIsNot() {
		// True means the world is turning to rain; only that change is refused, so rain can still
		// stop.
		assertTrue(host.cancelled(new WeatherChangeEvent(host.world, true)));
		assertFalse(host.cancelled(new WeatherChangeEvent(host.world, false)));
		assertTrue(host.cancelled(new LightningStrikeEvent(host.world)));
	}

	@Test
	void creeperExplosionsAndEndermenAreStopped() {
		// Only the creeper's explosion is refused and a ghast's goes through, while an enderman
		// changing a block is refused.
		assertTrue(host.cancelled(new EntityExplodeEvent(new Entity(EntityType.CREEPER, host.world))));
		assertFalse(host.cancelled(new EntityExplodeEvent(new Entity(EntityType.GHAST, host.world))));
		assertTrue(host.cancelled(new EntityChangeBlockEvent(new Entity(EntityType.ENDERMAN, host.world))));
		// recording a world's parent leaves its endermen blocked
		Config.setWorldParent(CreativeGuard.plugin, "world", "nether");
		assertEquals("nether", Config.getWorldParent("world", null));
		assertTrue(host.cancelled(new EntityChangeBlockEvent(new Entity(EntityType.ENDERMAN, host.world))));
	}

	@Test
	void eachBlockedFlagStopsItsEvent() {
		// Redstone and the inventory both start unblocked, so one is blocked by command and the
		// other through the Config setter.
		host.cmd("cg block redstone");
		Config.setInventoryDisabled(CreativeGuard.plugin, "world", true);
		// A blocked redstone change is not cancelled; its new current is forced from 15 to 0.
		assertEquals(0, host.fire(new BlockRedstoneEvent(host.block(55), 15)).getNewCurrent());
		// Flow from ids 9 and 11 is refused, while flow from id 8 is not.
		assertTrue(host.cancelled(new BlockFromToEvent(host.block(9))));
		assertTrue(host.cancelled(new BlockFromToEvent(host.block(11))));
		assertFalse(host.cancelled(new BlockFromToEvent(host.block(8))));
		assertTrue(host.cancelled(new InventoryOpenEvent(alex)));
		assertEquals("[CG] Inventory is blocked", Host.last(alex));
		assertTrue(host.cancelled(new BlockDispenseEvent(host.block(23))));
		assertTrue(host.cancelled(new PlayerBedEnterEvent(alex)));
		// Egg throws are not cancelled; the blocked eggs flag turns hatching off. Likewise a death
		// event goes through, but its dropped experience falls from 10 to 0.
		assertFalse(host.fire(new PlayerEggThrowEvent(alex)).isHatching());
		assertTrue(host.cancelled(new PlayerFishEvent(alex)));
		assertTrue(host.cancelled(new ItemSpawnEvent(new Entity(EntityType.DROPPED_ITEM, host.world))));
		assertEquals(0, host.fire(new PlayerDeathEvent(alex, 10)).getDroppedExp());
		assertTrue(host.cancelled(new PotionSplashEvent(new Entity(EntityType.SPLASH_POTION, host.world))));
		assertTrue(host.cancelled(new EntityShootBowEvent(alex)));
		// Spread involving id 51 is refused, while spread involving id 2 is not.
		assertTrue(host.cancelled(new BlockSpreadEvent(host.block(0), host.block(51))));
		assertFalse(host.cancelled(new BlockSpreadEvent(host.block(0), host.block(2))));
		assertTrue(host.cancelled(new BlockBurnEvent(host.block(5))));
		assertTrue(host.cancelled(new BlockIgniteEvent(host.block(5))));
	}

	@Test
	void unblockedFlagsLetTheirEventsThrough() {
		// These twelve flags are unblocked by command, and redstone and the inventory start
		// unblocked, so every event below passes unchanged.
		for (String flag : new String[] { "waterflow", "dispensers", "beds", "eggs", "fishing", "drops",
				"exporbs", "potionsplash", "bow", "spread", "blockdamage", "ignite" }) {
			host.cmd("cg unblock " + flag);
		}
		assertEquals(15, host.fire(new BlockRedstoneEvent(host.block(55), 15)).getNewCurrent());
		assertFalse(host.cancelled(new BlockFromToEvent(host.block(9))));
		assertFalse(host.cancelled(new InventoryOpenEvent(alex)));
		assertFalse(host.cancelled(new BlockDispenseEvent(host.block(23))));
		assertFalse(host.cancelled(new PlayerBedEnterEvent(alex)));
		assertTrue(host.fire(new PlayerEggThrowEvent(alex)).isHatching());
		assertFalse(host.cancelled(new PlayerFishEvent(alex)));
		assertFalse(host.cancelled(new ItemSpawnEvent(new Entity(EntityType.DROPPED_ITEM, host.world))));
		assertEquals(10, host.fire(new PlayerDeathEvent(alex, 10)).getDroppedExp());
		assertFalse(host.cancelled(new PotionSplashEvent(new Entity(EntityType.SPLASH_POTION, host.world))));
		assertFalse(host.cancelled(new EntityShootBowEvent(alex)));
		assertFalse(host.cancelled(new BlockSpreadEvent(host.block(0), host.block(51))));
		assertFalse(host.cancelled(new BlockBurnEvent(host.block(5))));
		assertFalse(host.cancelled(new BlockIgniteEvent(host.block(5))));
	}

	@Test
	void debugLinesReachNotifyHoldersOnlyWhenOn() {
		// With debug off, lightning is still refused but no debug line goes out.
		host.fire(new LightningStrikeEvent(host.world));
		assertFalse(Host.last(steve).contains("DEBUG"));
		host.cmd("cg debug");
		host.fire(new LightningStrikeEvent(host.world));
		// Once debug is on, the lightning handler sends its debug line to the notify holder, and
		// the second player, who lacks that permission, gets none.
		assertEquals("[CG] [DEBUG] If this failed, and it still struck, make a bug report", Host.last(steve));
		assertFalse(alex.getMessages().stream().anyMatch(m -> m.contains("DEBUG")));
	}

	@Test
	void perWorldValueWinsOverGlobal() {
		World nether = host.server.createWorld("nether");
		// Unblocking beds writes only this world's value. The other world has no value of its own
		// and reads the global blocked one.
		host.cmd("cg unblock beds");
		assertFalse(Config.isBedsDisabled("world"));
		assertTrue(Config.isBedsDisabled(nether.getName()));
		// a world value of another type falls back to the global one
		CreativeGuard.plugin.getConfig().set("settings.worlds.world.block.beds", "no");
		assertTrue(Config.isBedsDisabled("world"));
	}
}
