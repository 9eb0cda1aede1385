/*
 * Sends each /cg subcommand as a chat command from the host's player and checks the exact reply
 * lines, stripped of colour codes, along with what the command leaves in Config, in the config
 * file on disk or among the world's entities. Every test builds a fresh Host in its own temporary
 * folder, so config changes and the plug-in's static fields do not carry from one test to the
 * next. Replies are compared as whole lists where the count and order of lines matter, and with
 * contains where only one line is checked.
 */
package se.dorvaria.CreativeGuard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Jobs 3 to 12: the /cg commands, sent by a player through the server.
 */
class CommandTest {
	/**
	 * JUnit gives each test a new empty folder, and Host loads the plug-in from it, so the
	 * config.yml that later tests read sits under CreativeGuard inside this folder.
	 */
	@TempDir
	Path dir;
	Host host;

	@BeforeEach
	void start() {
		host = new Host(dir);
	}

	@Test
	void bareCommandShowsTheBannerAndDebugStateWhenOn() {
		// With debug off, the bare command answers with exactly these three lines, and no debug
		// status lines.
		List<String> banner = host.cmd("cg");
		assertEquals(List.of("[CG] Creative Guard 1.0", "[CG] /cg help", "[CG] /cg reload - reload config"),
				banner);
		host.cmd("cg debug");
		// The banner's three lines fill indexes 0 to 2, so subList(3, 5) takes the two debug lines
		// that follow once debug is on; the level reads 0 because nothing here changes it.
		assertEquals(List.of("[CG] Debug is on", "[CG] Debug level is 0"), host.cmd("cg").subList(3, 5));
	}

	@Test
	void consoleIsRefusedWithANotice() {
		List<String> replies = new ArrayList<String>();
		// The sender is a method reference that collects messages, not a player, so the plug-in
		// treats it as the console: it prints the refusal to standard output, which Host.printed
		// captures, and sends the sender nothing, as the empty list checks.
		String printed = Host.printed(() -> host.server.dispatchCommand(replies::add, "cg info"));
		assertTrue(printed.contains("Console can not use these commands"));
		assertEquals(List.of(), replies);
	}

	@Test
	void helpListsTheCommands() {
		List<String> help = host.cmd("cg help");
		assertEquals("[CG] Creative Guard Help", help.get(0));
		assertTrue(help.contains("[CG] /cg debug - toggles debug mode"));
	}

	@Test
	void flagsListsTheFlags() {
		List<String> flags = host.cmd("cg flags");
		assertTrue(flags.contains("[CG] Vehicles: vehicles,limit,protect"));
		assertTrue(flags.contains("[CG] Fire: ignite,blockdamage,spread"));
	}

	@Test
	void infoShowsTheWorldsFlagsAndCounts() {
		// Drops start blocked, so unblocking them first shows that the info line follows the
		// current flag, while chests and the vehicle limit keep their starting values. One sheep
		// gives the entity count of 1.
		host.cmd("cg unblock drops");
		host.world.spawnEntity(EntityType.SHEEP);
		List<String> info = host.cmd("cg info");
		assertEquals("[CG] world's settings", info.get(0));
		assertTrue(info.contains("[CG] Entities: 1"));
		assertTrue(info.contains("[CG] Drops: unblocked"));
		assertTrue(info.contains("[CG] Chests: blocked"));
		assertTrue(info.contains("[CG] Limit: enabled"));
		// 12000 ticks at 20 ticks a second gives the 600 seconds shown.
		assertTrue(info.contains("[CG] -- Weather -- Changes in 12000 ticks | 600 seconds"));
	}

	@Test
	void timeStoresTheWorldsLock() {
		assertEquals(List.of("[CG] /cg time day|night|none"), host.cmd("cg time"));
		assertEquals(List.of("[CG] Time frozen to night in world by Steve"), host.cmd("cg time night"));
		// The lock is stored under the world's name and read back through Config, so this checks
		// the stored value, not the world's clock.
		assertEquals("night", Config.getTimeStatus("world"));
		host.cmd("cg time none");
		assertEquals("none", Config.getTimeStatus("world"));
	}

	@Test
	void removeTakesOutTheNamedEntitiesAndTellsAdmins() {
		// Four entities are spawned so that each removal has its own target: the creeper for mobs,
		// the unknown entity for null, and the sheep and the boat left over for all.
		Entity creeper = host.world.spawnEntity(EntityType.CREEPER);
		Entity sheep = host.world.spawnEntity(EntityType.SHEEP);
		host.world.spawnEntity(EntityType.BOAT);
		host.world.spawnEntity(EntityType.UNKNOWN);
		assertEquals(List.of("[CG] Removed all (1) mobs in world by Steve"), host.cmd("cg remove mobs"));
		assertFalse(creeper.isValid());
		assertTrue(sheep.isValid());
		assertEquals(List.of("[CG] Removed all (1) null entities in world by Steve"),
				host.cmd("cg remove null"));
		// removeAll sums six passes. Here the vehicle pass removes the boat and the animal pass
		// removes the sheep, while the other four find nothing, which gives 2 and leaves the world
		// empty.
		assertEquals(List.of("[CG] Removed all (2) entities in world by Steve"), host.cmd("cg remove all"));
		assertEquals(List.of(), host.world.getEntities());
		// An unknown category gets a single error line instead of the usage line.
		assertEquals(List.of("[CG] Invalid entity"), host.cmd("cg remove ghosts"));
		assertEquals("[CG] /cg remove <entity> - removes entities", host.cmd("cg remove").get(0));
		// a world name equal in text but held by another String object still finds the world
		host.world.spawnEntity(EntityType.EXPERIENCE_ORB);
		// Remove all has already emptied the world, so the orb is its only entity and both calls
		// count 1.
		assertEquals(1, Remover.countEntities(new String("world")));
		assertEquals(1, Remover.removeOrbs(new String("world")));
	}

	@Test
	void blockAndUnblockAnId() {
		// The reply names the id and the world, and the same id then cancels a place event in that
		// world.
		assertEquals(List.of("[CG] The ID (46) is now blocked in world world by Steve"), host.cmd("cg block 46"));
		assertTrue(host.cancelled(new BlockPlaceEvent(host.block(46), host.steve)));
		assertEquals(List.of("[CG] The ID (46) is now unblocked in world world by Steve"),
				host.cmd("cg unblock 46"));
		// Unblocking takes the id out of the world's list, so both the direct check and a new
		// place event pass.
		assertFalse(Config.isBlockDisabled("world", 46));
		assertFalse(host.cancelled(new BlockPlaceEvent(host.block(46), host.steve)));
	}

	@Test
	void blockAndUnblockEachFlagAndSaveIt() throws Exception {
		// The ordered map toggles the flags in a fixed sequence, and each flag's name is passed to
		// its assertions so that a failure names it. Each flag is first unblocked and then
		// blocked, so every flag ends blocked and every step must produce exactly one reply line.
		Map<String, Predicate<String>> flags = new LinkedHashMap<String, Predicate<String>>();
		flags.put("drops", Config::isDropsDisabled);
		flags.put("snowgolem", Config::isSnowgolemDisabled);
		flags.put("irongolem", Config::isIrongolemDisabled);
		flags.put("vehicles", Config::isVehicleDisabled);
		flags.put("bow", Config::isBowDisabled);
		flags.put("waterflow", Config::isWaterflowDisabled);
		flags.put("lavaflow", Config::isLavaflowDisabled);
		flags.put("redstone", Config::isRedstoneDisabled);
		flags.put("fishing", Config::isFishingDisabled);
		flags.put("exporbs", Config::isOrbsDisabled);
		flags.put("eggs", Config::isEggsDisabled);
		flags.put("ignite", Config::isFireIgniteDisabled);
		flags.put("blockdamage", Config::isFireBlockDamageDisabled);
		flags.put("spread", Config::isFireSpreadDisabled);
		flags.put("potionsplash", Config::isPotionsplashDisabled);
		flags.put("limit", Config::isVehiclesLimited);
		flags.put("protect", Config::isVehiclesProtected);
		flags.put("beds", Config::isBedsDisabled);
		flags.put("chests", Config::isChestsDisabled);
		flags.put("enderchests", Config::isEnderchestsDisabled);
		flags.put("rain", Config::isRainDisabled);
		flags.put("lightning", Config::isLightningDisabled);
		flags.put("dispensers", Config::isDispensersDisabled);
		for (Map.Entry<String, Predicate<String>> flag : flags.entrySet()) {
			assertEquals(1, host.cmd("cg unblock " + flag.getKey()).size(), flag.getKey());
			assertFalse(flag.getValue().test("world"), flag.getKey());
			assertEquals(1, host.cmd("cg block " + flag.getKey()).size(), flag.getKey());
			assertTrue(flag.getValue().test("world"), flag.getKey());
		}
		// The file is read back from disk rather than from the plug-in's memory, which shows that
		// each toggle is saved. The protect key shows that limit and protect are kept under the
		// world's vehicles section.
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(dir.resolve("CreativeGuard/config.yml").toFile());
		assertTrue(saved.getBoolean("settings.worlds.world.block.drops"));
		assertTrue(saved.getBoolean("settings.worlds.world.vehicles.protect"));
		// An unknown flag gets one error line, and a bare unblock gets only its usage line.
		assertEquals(List.of("[CG] Invalid flag"), host.cmd("cg block sneaking"));
		assertEquals(List.of("[CG] /cg unblock <flag> - unblocks flag for current world"), host.cmd("cg unblock"));
	}

	@Test
	void flagRepliesSayWhatTheyDo() {
		// Block and unblock use different wording for each flag, so each pair checks both
		// directions of one flag.
		assertEquals("[CG] Snow golems are no longer creatable in world by Steve", host.cmd("cg block snowgolem").get(0));
		assertEquals("[CG] Snow golems are now creatable in world by Steve", host.cmd("cg unblock snowgolem").get(0));
		assertEquals("[CG] Iron golems are no longer creatable in world by Steve", host.cmd("cg block irongolem").get(0));
		assertEquals("[CG] Iron golems are now creatable in world by Steve", host.cmd("cg unblock irongolem").get(0));
		assertEquals("[CG] Vehicles are now protected in world by Steve", host.cmd("cg block protect").get(0));
		assertEquals("[CG] Vehicles are now unprotected in world by Steve", host.cmd("cg unblock protect").get(0));
		assertEquals("[CG] Redstone no longer works in world by Steve", host.cmd("cg block redstone").get(0));
		assertEquals("[CG] Redstone now works in world by Steve", host.cmd("cg unblock redstone").get(0));
	}

	@Test
	void reloadReadsConfigFromDisk() throws Exception {
		Path file = dir.resolve("CreativeGuard/config.yml");
		// Editing the file alone changes nothing that the plug-in reports until reload reads it
		// again, which the checks before and after the reply show.
		Files.writeString(file, Files.readString(file).replace("drops: true", "drops: false"));
		assertTrue(Config.isDropsDisabled("world"));
		assertEquals(List.of("[CG] Config reloaded by Steve"), host.cmd("cg reload"));
		assertFalse(Config.isDropsDisabled("world"));
	}

	@Test
	void debugTogglesAndIsSaved() throws Exception {
		// Each toggle flips the mode and writes it to config.yml at once, and the second call
		// turns it off again.
		assertEquals(List.of("[CG] Debug mode enabled by Steve"), host.cmd("cg debug"));
		assertTrue(Files.readString(dir.resolve("CreativeGuard/config.yml")).contains("debug: true"));
		assertEquals(List.of("[CG] Debug mode disabled by Steve"), host.cmd("cg debug"));
		assertFalse(Config.isDebugEnabled());
	}
}
