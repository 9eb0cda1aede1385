/*
 * Tests that starting the plug-in writes the full default config.yml, gives the starting player a
 * session, prints the start-up notices, registers its event listener and starts a repeating task.
 * The later tests check what that task does each tick: it removes vehicles on the first tick only
 * and holds the world clock inside the window chosen with "cg time".
 */
package se.dorvaria.CreativeGuard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockFromToEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Jobs 1 and 2: enabling the plug-in and its tick task.
 */
class StartTest {
	/**
	 * The config.yml expected after a first start; it is compared as parsed YAML, so key order and
	 * flow or block style do not matter.
	 */
	static final String DEFAULTS = """
			settings:
			  debug: false
			  debug-level: 0
			  general: {removebanneditems: false}
			  block:
			    drops: true
			    vehicles: true
			    inventory: false
			    redstone: false
			    dispensers: true
			    waterflow: true
			    lavaflow: true
			    chests: true
			    enderchests: true
			    beds: true
			    bow: true
			    fishing: true
			    exporbs: true
			    eggs: true
			    fire: {ignite: true, blockdamage: true, spread: true}
			    potionsplash: true
			    enderman: {building: true}
			    creeper: {explosion: true}
			    weather: {lightning: true, rain: true}
			    snow_golem: true
			    iron_golem: true
			    spawnegg: {creeper: true, skeleton: true, enderman: true, ozelot: true, wolf: true,
			      spider: true, cavespider: true, mushroomcow: true, cow: true, chicken: true, pig: true,
			      sheep: true, squid: true, zombie: true, blaze: true, ghast: true, silverfish: true,
			      slime: true, lavaslime: true, villager: true, pigzombie: true, witch: true, bat: true}
			  vehicles: {limit: true, protect: true}
			  time: {freeze: none}
			  blocked: [8, 10]
			""";

	/**
	 * JUnit gives each test a fresh folder, so a config written by one test never reaches another.
	 */
	@TempDir
	Path dir;

	@Test
	void enableWritesEveryDefaultAndStartsEachPart() throws Exception {
		// A one-element array because a lambda can only assign to effectively final locals; it
		// carries the Host built inside printed(...) out of the lambda.
		Host[] started = new Host[1];
		String printed = Host.printed(() -> started[0] = new Host(dir, "Alex"));
		Host host = started[0];

		Path file = dir.resolve("CreativeGuard/config.yml");
		// The cast fixes load's generic result as Object, so the Object overload of assertEquals
		// is chosen.
		assertEquals(new Yaml().load(DEFAULTS), (Object) new Yaml().load(Files.readString(file)));
		// The player named when the host was built must already have a session once start-up ends.
		assertTrue(CreativeGuard.playersession.stream().anyMatch(s -> s.getName().equals("Alex")));
		assertTrue(printed.contains("Metrics Started"));
		assertTrue(printed.contains("Update checking is disabled"));
		// the listener is registered
		assertTrue(host.cancelled(new BlockFromToEvent(host.block(9))));
		// the repeating task runs
		Entity orb = host.world.spawnEntity(EntityType.EXPERIENCE_ORB);
		// Exporbs is true in the defaults, so one tick of the task must remove the orb.
		host.tick(1);
		assertFalse(orb.isValid());
	}

	@Test
	void tickTaskLocksTimeAndClearsUnownedVehiclesOnTheFirstTickOnly() {
		Host host = new Host(dir);
		// Exporbs is unblocked so the orb survives, showing that the first tick removes only
		// vehicles.
		host.cmd("cg unblock exporbs");
		host.cmd("cg time day");
		Entity boat = host.world.spawnEntity(EntityType.BOAT);
		Entity cart = host.world.spawnEntity(EntityType.MINECART);
		Entity orb = host.world.spawnEntity(EntityType.EXPERIENCE_ORB);
		host.tick(1);
		assertFalse(boat.isValid());
		assertFalse(cart.isValid());
		assertTrue(orb.isValid());
		// The clock starts at 0 and the tick makes it 1, which is below the day window, so the
		// lock sets it to 5500.
		assertEquals(5500, host.world.getTime());
		Entity later = host.world.spawnEntity(EntityType.BOAT);
		Entity laterCart = host.world.spawnEntity(EntityType.MINECART);
		host.tick(1);
		// A boat spawned after the first tick survives, because vehicles are cleared only once.
		assertTrue(later.isValid());
		// a world name equal in text but held by another String object still finds the world
		Function.updateBoats(new String("world"));
		Function.updateMinecarts(new String("world"));
		assertFalse(later.isValid());
		assertFalse(laterCart.isValid());
	}

	@Test
	void timeLocksKeepTheClockInTheirWindow() {
		Host host = new Host(dir);
		host.cmd("cg time day");
		// a tick moves the clock on by one before the task runs
		assertTimeAfterTick(host, 6499, 6500);
		// 6500 plus the tick's 1 is 6501, past the window's end, so the clock returns to 5500;
		// 5000 plus 1 is 5001, before the start, which also gives 5500.
		assertTimeAfterTick(host, 6500, 5500);
		assertTimeAfterTick(host, 5000, 5500);
		host.cmd("cg time night");
		assertTimeAfterTick(host, 16499, 16500);
		// 17500 plus 1 is 17501, past 16500, so the night lock returns the clock to 16500.
		assertTimeAfterTick(host, 17500, 16500);
		host.cmd("cg time none");
		// With no lock, the tick's single step is all that changes the clock.
		assertTimeAfterTick(host, 5000, 5001);
	}

	static void assertTimeAfterTick(Host host, long before, long after) {
		host.world.setTime(before);
		host.tick(1);
		assertEquals(after, host.world.getTime());
	}
}
