package se.dorvaria.CreativeGuard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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

	@TempDir
	Path dir;

	@Test
	void enableWritesEveryDefaultAndStartsEachPart() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Host host;
		try {
			host = new Host(dir, "Alex");
		} finally {
			System.setOut(out);
		}

		Path file = dir.resolve("CreativeGuard/config.yml");
		assertEquals(new Yaml().load(DEFAULTS), (Object) new Yaml().load(Files.readString(file)));
		assertTrue(CreativeGuard.playersession.stream().anyMatch(s -> s.getName().equals("Alex")));
		assertTrue(printed.toString().contains("Metrics Started"));
		assertTrue(printed.toString().contains("Update checking is disabled"));
		// the listener is registered
		assertTrue(host.cancelled(new BlockFromToEvent(host.block(9))));
		// the repeating task runs
		Entity orb = host.world.spawnEntity(EntityType.EXPERIENCE_ORB);
		host.tick(1);
		assertFalse(orb.isValid());
	}
}
