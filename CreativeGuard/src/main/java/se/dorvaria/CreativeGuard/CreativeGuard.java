/*
 * Runs a Bukkit plugin that applies per-world rules. Enabling sets up config, listeners, metrics
 * and an update check, then schedules a task that runs on every server tick. Each tick the task
 * locks a world's time to day or night when configured and removes experience orbs where they are
 * blocked; on its first pass only, it also updates boats and minecarts. The /cg command lets a
 * player block or unblock flags and item ids, remove entities, freeze time, view settings, reload
 * the config or toggle debug, always for the world the player stands in. Shared state lives in
 * public static fields written during onEnable, so onEnable must run before that state is relied
 * on.
 */
package se.dorvaria.CreativeGuard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import se.dorvaria.CreativeGuard.storage.Boat;
import se.dorvaria.CreativeGuard.util.Config;
import se.dorvaria.CreativeGuard.util.Metrics;

/**
 * The static collections are created when the class loads, so they exist before onEnable runs;
 * plugin stays null until onEnable assigns it.
 */
public class CreativeGuard extends JavaPlugin {

	// Public
	public static CreativeGuard plugin;
	/**
	 * Stays false until the tick task has finished its first pass over the loaded worlds, and
	 * guards the one-time boat and minecart update.
	 */
	public static boolean cleanupran = false;
	/**
	 * Set equal to the running version in onEnable before the update check is made.
	 */
	public static String latestversion;
	public static Collection<PlayerSession> playersession = new ArrayList<PlayerSession>();
	public static UUID lastboatUUID;
	public static UUID lastcartUUID;
	public static String lastplayername;
	/**
	 * Replaced by a new Config on every /cg reload; the command code reads and writes settings
	 * through Config's static methods, not through this field.
	 */
	public static Config config;
	/**
	 * Taken from the plugin description, that is, the version declared in plugin.yml.
	 */
	public static String version;
	public static Collection<Boat> boats = new ArrayList<Boat>();

	public void onEnable() {
		// Assigned before anything else in onEnable so the static reference is set before Config,
		// the listener and the task are created.
		plugin = this;

		config = new Config(plugin);
		version = this.getDescription().getVersion();
		latestversion = version;
		Chat.consoleMessage("Version: " + version + " , enabled!");

		// Called before EventListener is constructed, so the session reset comes before the
		// listener is set up.
		Function.resetPlayerSessions();

		// Load Listeners
		new EventListener(plugin);

		// Load Metrics
		try {
			// A Metrics failure that throws IOException is only reported to the console, and
			// enabling carries on.
			Metrics metrics = new Metrics(plugin);
			metrics.start();
			Chat.consoleMessage("Metrics Started");
		} catch (IOException e) {
			Chat.consoleMessage("Metrics Failed");
		}

		// Check for updates
		try {
			// Any exception from the update check is printed and swallowed, so a failed check does
			// not stop the repeating task from being scheduled below.
			Function.checkUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runnable
		getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
				new Runnable() {
					// Scheduled with a delay of 1 tick and a period of 1 tick, so this runs on the
					// main server thread about 20 times per second.
					public void run() {

						// TIME FREEZE, remover, boat checks/fixes
						CreativeGuard.this.timeFreeze();
						// The world list is read fresh on each tick, so a world loaded later still
						// gets orb removal but misses the boat and minecart pass once that has
						// run.
						List<World> worldlist = Bukkit.getWorlds();
						Iterator<World> itr = worldlist.iterator();
						while (itr.hasNext()) {
							String worldname = itr.next().getName();
							// Remove orbs if blocked
							if ((Config.isOrbsDisabled(worldname)))
								Remover.removeOrbs(worldname);

							// Boat and minecart check, only on the first run
							if (!cleanupran){
								// Boats and minecarts are updated for each world only while
								// cleanupran is still false, which means only on the first tick.
								Function.updateBoats(worldname);
								Function.updateMinecarts(worldname);
							}
						}

						// Set after the loop rather than inside it, so every world loaded on the
						// first tick receives both updates before the flag closes them off.
						cleanupran = true;

					}
				}, 1, 1);

	}

	/**
	 * getTime gives the world's time of day in ticks, from 0 to 23999. A day lock lets time run
	 * from 5500 to 6500, then snaps it back to 5500, so time keeps moving one tick per tick inside
	 * a window of about 1000 ticks. A night lock does the same between 16500 and 17500. Any other
	 * stored status leaves the world alone.
	 */
	public void timeFreeze() {
		List<World> worlds = Bukkit.getServer().getWorlds();
		Iterator<World> itr = worlds.iterator();
		while (itr.hasNext()) {
			World currentw = itr.next();
			String worldname = currentw.getName();
			
			// contentEquals matches case exactly, which is why the command stores day and night in
			// lower case.
			if (Config.getTimeStatus(worldname).contentEquals("day")) {
				  // With the non-short-circuit | both comparisons are evaluated, and either being
				  // true forces the reset. Example: time 6000 is kept, while 6501 or 100 is set
				  // back to 5500.
				  if (currentw.getTime() < 5500 | currentw.getTime() > 6500) {
						currentw.setTime(5500);
						// With debug on, a day-locked world logs this each time it snaps back.
						// From 5500 that happens again after 1001 ticks, when time reaches 6501,
						// about every 50 seconds.
						if (Config.isDebugEnabled())
							Chat.debugBcast(0,
									"Day lock attempted on world [" + 
									worldname + "]");
					}
				}
			
			if (Config.getTimeStatus(worldname).contentEquals("night")) {
				  // Example: time 17000 is kept, while 18000 or 12000 is moved to 16500. The next
				  // snap back comes once time passes 17500.
				  if (currentw.getTime() > 17500 | currentw.getTime() < 16500) {
						currentw.setTime(16500);
						if (Config.isDebugEnabled())
							Chat.debugBcast(0,
									"Night lock attempted on world [" + 
									worldname + "]");
					}
				}
		}
	}

	/**
	 * parseInt throws on text that is not a number and on values outside int range. For example,
	 * "3000000000" returns false, so such arguments go on to the flag-name checks.
	 */
	public boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Handles /cg and its subcommands for players. Every path returns true, so Bukkit never prints
	 * the usage text from the plugin description. Subcommands are tested with separate if
	 * statements rather than an else chain. time, remove, unblock and block fall through to the
	 * final return; help, flags, info, reload and debug return at once.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player player = null;
		Boolean console = false;

		// Check if player
		if (!(sender instanceof Player)) {
			console = true;
			Chat.consoleMessage("Console can not use these commands right now, sorry.");
			return true;
		}
		player = (Player) sender;

		// Only the cg command name is handled; any other name reaches the final return true with
		// no output.
		if (cmd.getName().equalsIgnoreCase("cg")) {
			// With no subcommand, the player sees the version and a short usage list, plus the
			// debug level when debug is on.
			if (args.length < 1) {

				if (!console) {
					Chat.playerMessage(player, "&5Creative Guard &6" + version);
					Chat.playerMessage(player, "/cg help");
					Chat.playerMessage(player, "/cg reload - &7reload config");
					if (Config.isDebugEnabled()) {
						Chat.playerMessage(player, "&2Debug is on");
						Chat.playerMessage(player, "Debug level is "
								+ Config.getDebugLevel() );
					}
				}

			} else {
				// An empty msg means no branch has matched yet. Each matching branch sets it, and
				// the emptiness checks later choose between an error for the player and a
				// broadcast to admins.
				String msg = "";
				// Every subcommand works on the world the player is currently in; no world name is
				// ever taken from the arguments.
				String worldname = player.getWorld().getName();

				// TIME commands
				if (args[0].equalsIgnoreCase("time")) {
					if (args.length > 1) {

						// Time subcommand: day, night and none are tested case-insensitively, and
						// each match saves a new status for this world and announces it.
						if (args[1].equalsIgnoreCase("day")) {
							// The argument is stored in lower case, as the tick task compares the
							// stored status by exact case.
							Config.setTimeStatus(plugin, worldname, args[1].toLowerCase());
							Chat.adminMessage("Time frozen to day in " + worldname + " by "
										+ player.getName());
						}
						if (args[1].equalsIgnoreCase("night")) {
							// Stored in lower case for the same reason as day, so that
							// timeFreeze's exact comparison matches.
							Config.setTimeStatus(plugin, worldname, args[1].toLowerCase());
							Chat.adminMessage("Time frozen to night in " + worldname
										+ " by " + player.getName());
						}
						if (args[1].equalsIgnoreCase("none")) {
							// Stored exactly as typed, so /cg time NONE stores NONE. timeFreeze
							// treats any value other than exactly day or night as unlocked, so the
							// result is the same.
							Config.setTimeStatus(plugin, worldname, args[1]);
							Chat.adminMessage("Time unfrozen in " + worldname
									+ " by " + player.getName());
						}
					} else {
						// Without a second argument the player only gets the usage line, and
						// nothing is changed.
						Chat.playerMessage(player, "/cg time day|night|none");
					}
				}

				// REMOVE entity commands
				if (args[0].equalsIgnoreCase("remove")) {
					if (args.length > 1) {

						// all and drops both run removeAll. With |, both comparisons are
						// evaluated, but the outcome is the same as with ||. The count returned by
						// Remover goes into the broadcast.
						if (args[1].equalsIgnoreCase("all")
								| args[1].equalsIgnoreCase("drops")) {
							int count = Remover.removeAll(worldname);
							msg = "Removed all (" + count + ") entities in " + worldname
									+ " by " + player.getName();
						}
						if (args[1].equalsIgnoreCase("item")
								| args[1].equalsIgnoreCase("items")) {
							int count = Remover.removeItems(worldname);
							msg = "Removed all (" + count + ") items in " + worldname
									+ " by " + player.getName();
						}
						if (args[1].equalsIgnoreCase("vehicle")
								| args[1].equalsIgnoreCase("vehicles")) {
							// Uses the player's world name directly, which is the same value held
							// in worldname.
							int count = Remover.removeVehicles(player.getWorld().getName());
							msg = "Removed all (" + count + ") vehicles in "
									+ worldname + " by " + player.getName();
						}
						if (args[1].equalsIgnoreCase("exporb")
								| args[1].equalsIgnoreCase("exporbs")
								| args[1].equalsIgnoreCase("orbs")) {
							int count = Remover.removeOrbs(worldname);
							msg = "Removed all (" + count + ") orbs in " + worldname
									+ " by " + player.getName();
						}
						if (args[1].equalsIgnoreCase("fire")) {
						}
						if (args[1].equalsIgnoreCase("mobs")) {
							int count = Remover.removeMobs(worldname);
							msg = "Removed all (" + count + ") mobs in " + worldname
									+ " by " + player.getName();
						}
						if (args[1].equalsIgnoreCase("animals")) {
							int count = Remover.removeAnimals(worldname);
							msg = "Removed all (" + count + ") animals in " + worldname
									+ " by " + player.getName();
						}
						if (args[1].equalsIgnoreCase("null")
								| args[1].equalsIgnoreCase("nulls")) {
							int count = Remover.removeNull(worldname);
							msg = "Removed all (" + count + ") null entities in " + worldname
									+ " by " + player.getName();
						}

						// If no entity name matched, msg is still empty and only the player sees
						// the error; nothing is broadcast.
						if (msg.equalsIgnoreCase("")) {
							Chat.playerMessage(player, "Invalid entity");
						}

						// Report the result
						if (!msg.equalsIgnoreCase("")) {
							if (console) {
								sender.sendMessage(msg);
							} else {
								Chat.adminMessage(msg);
							}
						}
					} else {
						// With no entity name given, the player gets usage and the accepted names,
						// and nothing is removed.
						Chat.playerMessage(player, "/cg remove <entity> - removes entities");
						Chat.playerMessage(player, "all,items,vehicles,exporbs,mobs,animals,null");
					}
				}

				// UNBLOCK
				// /cg unblock <id>
				// /cg unblock <name>
				if (args[0].equalsIgnoreCase("unblock")) {
					if (args.length > 1) {

						// A numeric argument is treated as a block id and removed from this
						// world's disabled list; any other text falls through to the flag names.
						if (isInteger(args[1])) {
							int id = Integer.valueOf(args[1]);
							Config.removeDisabledBlock(plugin, worldname, id);
							msg = "The ID (" + id + ") is now unblocked in world "
									+ worldname + " by " + player.getName();
						} else {

							// Each flag name below writes false to its matching per-world setting
							// through Config. The accepted names are all distinct, so at most one
							// branch sets msg.
							if (args[1].equalsIgnoreCase("drop")
									| args[1].equalsIgnoreCase("drops")) {
								msg = "Drops are no longer blocked in " + worldname
										+ " by " + player.getName();
								Config.setDropsDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("snowgolem")
									| args[1].equalsIgnoreCase("snow_golem")) {
								msg = "Snow golems are now creatable in "
										+ worldname + " by " + player.getName();
								Config.setSnowgolemDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("irongolem")
									| args[1].equalsIgnoreCase("iron_golem")) {
								msg = "Iron golems are now creatable in " + worldname
										+ " by " + player.getName();
								Config.setIrongolemDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("vehicle")
									| args[1].equalsIgnoreCase("vehicles")) {
								msg = "Vehicles are no longer blocked in " + worldname
										+ " by " + player.getName();
								Config.setVehicleDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("bow")
									| args[1].equalsIgnoreCase("bows")) {
								msg = "Bows are no longer blocked in " + worldname
										+ " by " + player.getName();
								Config.setBowDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("waterflow")) {
								msg = "Water now flows in " + worldname + " by "
										+ player.getName();
								Config.setWaterflowDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("lavaflow")) {
								msg = "Lava now flows in " + worldname + " by "
										+ player.getName();
								Config.setLavaflowDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("redstone")) {
								msg = "Redstone now works in " + worldname
										+ " by " + player.getName();
								Config.setRedstoneDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("fishing")) {
								msg = "Fishing is no longer blocked in " + worldname
										+ " by " + player.getName();
								Config.setFishingDisabled(plugin, worldname, false);
							}

							// Unblock accepts orbs as an alias as well, while the block branch
							// further down accepts only exporb and exporbs.
							if (args[1].equalsIgnoreCase("exporb")
									| args[1].equalsIgnoreCase("exporbs")
									| args[1].equalsIgnoreCase("orbs")) {
								msg = "Exporbs are no longer blocked in " + worldname
										+ " by " + player.getName();
								Config.setOrbsDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("eggs")) {
								msg = "Eggs are no longer blocked in " + worldname
										+ " by " + player.getName();
								Config.setEggsDisabled(plugin, worldname, false);
							}

							if (args[1].equalsIgnoreCase("ignite")) {
								msg = "Blocks now set fire in " + worldname
										+ " by " + player.getName();
								Config.setFireIgniteDisabled(plugin, worldname,
										false);
							}
							if (args[1].equalsIgnoreCase("blockdamage")) {
								msg = "Blocks are now damaged by fire in "
										+ worldname + " by " + player.getName();
								Config.setFireBlockDamageDisabled(plugin, worldname,
										false);
							}
							if (args[1].equalsIgnoreCase("spread")) {
								msg = "Fire spread is now enabled in " + worldname
										+ " by " + player.getName();
								Config.setFireSpreadDisabled(plugin, worldname,
										false);
							}
							if (args[1].equalsIgnoreCase("potionsplash")) {
								msg = "Potion splash now enabled in " + worldname
										+ " by " + player.getName();
								Config.setPotionsplashDisabled(plugin, worldname,
										false);
							}
							// limit and protect switch a vehicle rule off rather than unblocking a
							// feature; info shows these two as enabled or disabled.
							if (args[1].equalsIgnoreCase("limit")) {
								msg = "Vehicles are no longer limited in " + worldname
										+ " by " + player.getName();
								Config.setVehiclesLimited(plugin, worldname, false);
							}
							if (args[1].equalsIgnoreCase("protect")) {
								msg = "Vehicles are now unprotected in " + worldname
										+ " by " + player.getName();
								Config.setVehiclesProtected(plugin, worldname, false);
							}
							if (args[1].equalsIgnoreCase("beds")) {
								msg = "Beds are now allowed in " + worldname
										+ " by " + player.getName();
								Config.setBedsDisabled(plugin, worldname, false);
							}
							if (args[1].equalsIgnoreCase("chests")
									| args[1].equalsIgnoreCase("chest")) {
								msg = "Chests are now enabled in " + worldname
										+ " by " + player.getName();
								Config.setChestsDisabled(plugin, worldname, false);
							}
							if (args[1].equalsIgnoreCase("enderchests")
									| args[1].equalsIgnoreCase("enderchest")) {
								msg = "Ender Chests are now enabled in " + worldname
										+ " by " + player.getName();
								Config.setEnderchestsDisabled(plugin, worldname,
										false);
							}
							if (args[1].equalsIgnoreCase("rain")) {
								msg = "Rain is now enabled in " + worldname
										+ " by " + player.getName();
								Config.setRainDisabled(plugin, worldname, false);
							}
							if (args[1].equalsIgnoreCase("lightning")) {
								msg = "Lightning is now enabled in " + worldname
										+ " by " + player.getName();
								Config.setLightningDisabled(plugin, worldname,
										false);
							}
							if (args[1].equalsIgnoreCase("dispensers")) {
								msg = "Dispensers is now enabled in " + worldname
										+ " by " + player.getName();
								Config.setDispensersDisabled(plugin, worldname,
										false);
							}
							
							// Reached with msg empty only when the argument was neither a number
							// nor a known flag name.
							if (msg.equalsIgnoreCase("")) {
								Chat.playerMessage(player, "Invalid flag");
							}

						}

						// Report the result
						if (!msg.equalsIgnoreCase("")) {
							if (console) {
								sender.sendMessage(msg);
							} else {
								Chat.adminMessage(msg);
							}
						}
					} else {
						// With no flag or id given, the player only sees the usage line.
						Chat.playerMessage(player,
								"/cg unblock <flag> - unblocks flag for current world");
					}
				}

				// BLOCK
				// /cg block <id>
				// /cg block <name>
				if (args[0].equalsIgnoreCase("block")) {
					if (args.length > 1) {

						// A numeric argument is added to this world's disabled block ids; anything
						// else is looked up as a flag name below.
						if (isInteger(args[1])) {
							int id = Integer.valueOf(args[1]);
							Config.addDisabledBlock(plugin, worldname, id);
							msg = "The ID (" + id + ") is now blocked in world "
									+ worldname + " by " + player.getName();
						} else {

							// Mirrors the unblock branch with true, so each flag name here marks
							// the matching feature as blocked for this world.
							if (args[1].equalsIgnoreCase("drop")
									| args[1].equalsIgnoreCase("drops")) {
								msg = "Drops are now blocked in " + worldname
										+ " by " + player.getName();
								Config.setDropsDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("snowgolem")
									| args[1].equalsIgnoreCase("snow_golem")) {
								msg = "Snow golems are no longer creatable in "
										+ worldname + " by " + player.getName();
								Config.setSnowgolemDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("irongolem")
									| args[1].equalsIgnoreCase("iron_golem")) {
								msg = "Iron golems are no longer creatable in "
										+ worldname + " by " + player.getName();
								Config.setIrongolemDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("vehicle")
									| args[1].equalsIgnoreCase("vehicles")) {
								msg = "Vehicles are now blocked in " + worldname
										+ " by " + player.getName();
								Config.setVehicleDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("bow")
									| args[1].equalsIgnoreCase("bows")) {
								msg = "Bows are now blocked in " + worldname + " by "
										+ player.getName();
								Config.setBowDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("waterflow")) {
								msg = "Water no longer flows in " + worldname
										+ " by " + player.getName();
								Config.setWaterflowDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("lavaflow")) {
								msg = "Lava no longer flows in " + worldname
										+ " by " + player.getName();
								Config.setLavaflowDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("redstone")) {
								msg = "Redstone no longer works in " + worldname
										+ " by " + player.getName();
								Config.setRedstoneDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("fishing")) {
								msg = "Fishing is now blocked in " + worldname
										+ " by " + player.getName();
								Config.setFishingDisabled(plugin, worldname, true);
							}

							// orbs alone is not accepted here and ends in the Invalid flag
							// message.
							if (args[1].equalsIgnoreCase("exporb")
									| args[1].equalsIgnoreCase("exporbs")) {
								msg = "Exporbs are now blocked in " + worldname
										+ " by " + player.getName();
								Config.setOrbsDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("eggs")) {
								msg = "Eggs are now blocked in " + worldname
										+ " by " + player.getName();
								Config.setEggsDisabled(plugin, worldname, true);
							}

							if (args[1].equalsIgnoreCase("ignite")) {
								msg = "Blocks will not set fire in " + worldname
										+ " by " + player.getName();
								Config.setFireIgniteDisabled(plugin, worldname,
										true);
							}
							if (args[1].equalsIgnoreCase("blockdamage")) {
								msg = "Blocks will no longer be damaged by fire in "
										+ worldname + " by " + player.getName();
								Config.setFireBlockDamageDisabled(plugin, worldname,
										true);
							}
							if (args[1].equalsIgnoreCase("spread")) {
								msg = "Fire spread is now disabled in " + worldname
										+ " by " + player.getName();
								Config.setFireSpreadDisabled(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("potionsplash")) {
								msg = "Potion splash is now disabled in " + worldname
										+ " by " + player.getName();
								Config.setPotionsplashDisabled(plugin, worldname,
										true);
							}
							// Turns on the vehicle limit setting for this world; the message text
							// states the limit as one per person.
							if (args[1].equalsIgnoreCase("limit")) {
								msg = "Vehicles are now limited to 1 per person in "
										+ worldname + " by " + player.getName();
								Config.setVehiclesLimited(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("protect")) {
								msg = "Vehicles are now protected in " + worldname
										+ " by " + player.getName();
								Config.setVehiclesProtected(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("beds")) {
								msg = "Beds are now disabled in " + worldname
										+ " by " + player.getName();
								Config.setBedsDisabled(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("chests")
									| args[1].equalsIgnoreCase("chest")) {
								msg = "Chests are now disabled in " + worldname
										+ " by " + player.getName();
								Config.setChestsDisabled(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("enderchests")
									| args[1].equalsIgnoreCase("enderchest")) {
								msg = "Ender Chests are now disabled in " + worldname
										+ " by " + player.getName();
								Config.setEnderchestsDisabled(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("rain")) {
								msg = "Rain is now disabled in " + worldname
										+ " by " + player.getName();
								Config.setRainDisabled(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("lightning")) {
								msg = "Lightning is now disabled in " + worldname
										+ " by " + player.getName();
								Config.setLightningDisabled(plugin, worldname, true);
							}
							if (args[1].equalsIgnoreCase("dispensers")) {
								msg = "Dispensers is now disabled in " + worldname
										+ " by " + player.getName();
								Config.setDispensersDisabled(plugin, worldname,
										true);
							}
							
							// Reached with msg empty only when nothing matched; the player sees
							// the error and nothing is broadcast.
							if (msg.equalsIgnoreCase("")) {
								Chat.playerMessage(player, "Invalid flag");
							}

						}

						// Report the result
						if (!msg.equalsIgnoreCase("")) {
							if (console) {
								sender.sendMessage(msg);
							} else {
								Chat.adminMessage(msg);
							}
						}
					} else {
						Chat.playerMessage(player,
								"/cg block <flag> - blocks flag for current world");
					}
				}

				// HELP ===================================
				if (args[0].equalsIgnoreCase("help")) {
					// A console sender gets only a placeholder; players get the command list. The
					// method returns at once in both cases.
					if (console) {
						sender.sendMessage("??");
					} else {
						Chat.playerMessage(player, "&5Creative Guard Help");
						Chat.playerMessage(player,
								"/cg remove <entity> - &7removes entities from world");
						Chat.playerMessage(player,
								"/cg unblock <id>|<flag> - &7unblocks an event flag or id for current world");
						Chat.playerMessage(player,
								"/cg block <id>|<flag> - &7blocks an event flag or id for current world");
						Chat.playerMessage(player,
								"/cg time day|night|none - &7Freezes time for current world");
						Chat.playerMessage(player, "/cg flags");
						Chat.playerMessage(player,
								"/cg info - &7shows what's enabled and disabled in current world");
						Chat.playerMessage(player, "/cg reload - &7reloads config");
						Chat.playerMessage(player, "/cg debug - &7toggles debug mode");
					}
					return true;
				}

				// FLAGS ===================================
				if (args[0].equalsIgnoreCase("flags")) {
					if (console) {
						sender.sendMessage("??");
					} else {
						// Lists flag names grouped by area, as accepted by block and unblock.
						Chat.playerMessage(player, "Creative Guard Flags");
						Chat.playerMessage(player,
								"General: drops,redstone,exporbs");
						Chat.playerMessage(player,
								"eggs,beds,chests,enderchests,dispensers");
						Chat.playerMessage(player,
								"Golem Creation: snowgolem,irongolem");
						Chat.playerMessage(player,
								"Weather: lightning,rain");
						Chat.playerMessage(player, "Fire: ignite,blockdamage,spread");
						Chat.playerMessage(player,
								"Vehicles: vehicles,limit,protect");
						Chat.playerMessage(player, "Players: bow,fishing");
					}
					return true;
				}

				// INFO ======================================
				if (args[0].equalsIgnoreCase("info")) {

					// Each result is boxed to Boolean so that toString yields exactly true or
					// false, which the replacements below turn into coloured words.
					String drops = ((Boolean)Config.isDropsDisabled(worldname)).toString();
					String waterflow = ((Boolean)Config.isWaterflowDisabled(worldname)).toString();
					String lavaflow = ((Boolean)Config.isLavaflowDisabled(worldname)).toString();
					String redstone = ((Boolean)Config.isRedstoneDisabled(worldname)).toString();
					String exporbs = ((Boolean)Config.isOrbsDisabled(worldname)).toString();
					String chests = ((Boolean)Config.isChestsDisabled(worldname)).toString();
					String enderchests = ((Boolean)Config.isEnderchestsDisabled(worldname)).toString();
					String irongolems = ((Boolean)Config.isIrongolemDisabled(worldname)).toString();
					String snowgolems = ((Boolean)Config.isSnowgolemDisabled(worldname)).toString();
					String eggs = ((Boolean)Config.isEggsDisabled(worldname)).toString();
					String beds = ((Boolean)Config.isBedsDisabled(worldname)).toString();
					String lightning = ((Boolean)Config.isLightningDisabled(worldname)).toString();
					String rain = ((Boolean)Config.isRainDisabled(worldname)).toString();
					String vehicles = ((Boolean)Config.isVehicleDisabled(worldname)).toString();
					String limit = ((Boolean)Config.isVehiclesLimited(worldname)).toString();
					String protect = ((Boolean)Config.isVehiclesProtected(worldname)).toString();
					String ignite = ((Boolean)Config.isFireIgniteDisabled(worldname)).toString();
					String spread = ((Boolean)Config.isFireSpreadDisabled(worldname)).toString();
					String blockdamage = ((Boolean)Config.isFireBlockDamageDisabled(worldname)).toString();
					String bows = ((Boolean)Config.isBowDisabled(worldname)).toString();
					String fishing = ((Boolean)Config.isFishingDisabled(worldname)).toString();

					// Each string is exactly true or false, so only one of the two replacements
					// changes it: false becomes red unblocked via &c, and true becomes green
					// blocked via &a.
					drops = drops.replaceAll("false", "&cunblocked");
					drops = drops.replaceAll("true", "&ablocked");
					redstone = redstone.replaceAll("false", "&cunblocked");
					redstone = redstone.replaceAll("true", "&ablocked");
					waterflow = waterflow.replaceAll("false", "&cunblocked");
					waterflow = waterflow.replaceAll("true", "&ablocked");
					lavaflow = lavaflow.replaceAll("false", "&cunblocked");
					lavaflow = lavaflow.replaceAll("true", "&ablocked");
					exporbs = exporbs.replaceAll("false", "&cunblocked");
					exporbs = exporbs.replaceAll("true", "&ablocked");
					chests = chests.replaceAll("false", "&cunblocked");
					chests = chests.replaceAll("true", "&ablocked");
					enderchests = enderchests.replaceAll("false", "&cunblocked");
					enderchests = enderchests.replaceAll("true", "&ablocked");
					irongolems = irongolems.replaceAll("false", "&cunblocked");
					irongolems = irongolems.replaceAll("true", "&ablocked");
					snowgolems = snowgolems.replaceAll("false", "&cunblocked");
					snowgolems = snowgolems.replaceAll("true", "&ablocked");
					eggs = eggs.replaceAll("false", "&cunblocked");
					eggs = eggs.replaceAll("true", "&ablocked");
					beds = beds.replaceAll("false", "&cunblocked");
					beds = beds.replaceAll("true", "&ablocked");
					lightning = lightning.replaceAll("false", "&cunblocked");
					lightning = lightning.replaceAll("true", "&ablocked");
					rain = rain.replaceAll("false", "&cunblocked");
					rain = rain.replaceAll("true", "&ablocked");
					vehicles = vehicles.replaceAll("false", "&cunblocked");
					vehicles = vehicles.replaceAll("true", "&ablocked");
					// For limit and protect, true means the rule is active, so these read enabled
					// and disabled instead of blocked and unblocked.
					limit = limit.replaceAll("false", "&cdisabled");
					limit = limit.replaceAll("true", "&aenabled");
					protect = protect.replaceAll("false", "&cdisabled");
					protect = protect.replaceAll("true", "&aenabled");
					ignite = ignite.replaceAll("false", "&cunblocked");
					ignite = ignite.replaceAll("true", "&ablocked");
					spread = spread.replaceAll("false", "&cunblocked");
					spread = spread.replaceAll("true", "&ablocked");
					blockdamage = blockdamage.replaceAll("false", "&cunblocked");
					blockdamage = blockdamage.replaceAll("true", "&ablocked");
					bows = bows.replaceAll("false", "&cunblocked");
					bows = bows.replaceAll("true", "&ablocked");
					fishing = fishing.replaceAll("false", "&cunblocked");
					fishing = fishing.replaceAll("true", "&ablocked");

					if (console) {
						sender.sendMessage("??");
					} else {
						// Settings are listed in groups for the player's world, starting with the
						// total entity count from Remover.
						Chat.playerMessage(player, "&b" + worldname + "'s settings");
						Chat.playerMessage(player, "&aEntities: "
								+ Remover.countEntities(worldname));
						Chat.playerMessage(player, "-- &9General&f --");
						Chat.playerMessage(player, "Drops: " + drops);
						Chat.playerMessage(player, "Redstone: " + redstone);
						Chat.playerMessage(player, "Water flow: " + waterflow);
						Chat.playerMessage(player, "Lava flow: " + lavaflow);
						Chat.playerMessage(player, "Experience orbs: &7" + exporbs);
						Chat.playerMessage(player, "Chests: &7" + chests);
						Chat.playerMessage(player, "Ender Chests: &7" + enderchests);
						Chat.playerMessage(player, "Iron Golems: &7" + irongolems);
						Chat.playerMessage(player, "Snow Golems: &7" + snowgolems);
						Chat.playerMessage(player, "Eggs: &7" + eggs);
						Chat.playerMessage(player, "Beds: &7" + beds);
						
						// Weather info, 20 ticks per second
						int ticks = player.getWorld().getWeatherDuration();
						// Integer division drops the remainder; for example, 1234 ticks shows as
						// 61 seconds.
						int seconds = ticks / 20;

						Chat.playerMessage(player, "-- &9Weather&f -- " + "Changes in "
								+ ticks + " ticks | " + seconds + " seconds");
						Chat.playerMessage(player, "Lightning: &7" + lightning);
						Chat.playerMessage(player, "Rain: &7" + rain);
						Chat.playerMessage(player, "-- &9Vehicles&f --");
						Chat.playerMessage(player, "Vehicles: &7" + vehicles);
						Chat.playerMessage(player, "Limit: &7" + limit);
						Chat.playerMessage(player, "Protect: &7" + protect);
						Chat.playerMessage(player, "-- &9Fire&f --");
						Chat.playerMessage(player, "Ignite: &7" + ignite);
						Chat.playerMessage(player, "Spreading: &7" + spread);
						Chat.playerMessage(player, "Block Damaging: &7" + blockdamage);
						Chat.playerMessage(player, "-- &9Players&f --");
						Chat.playerMessage(player, "Bows: &7" + bows);
						Chat.playerMessage(player, "Fishing: &7" + fishing);

					}
					return true;
				}

				// RELOAD ===================================
				if (args[0].equalsIgnoreCase("reload")) {
					// reloadConfig re-reads the plugin's config.yml from disk before the new
					// Config is constructed with the plugin.
					this.reloadConfig();
					config = new Config(plugin);
					if (console) {
						sender.sendMessage("Config reloaded.");
					} else {
						// A reload is announced to admins together with the player's name.
						Chat.adminMessage("Config reloaded by " + player.getName());
					}
					return true;
				}

				// DEBUG ===================================
				if (args[0].equalsIgnoreCase("debug")) {
					// Reads the current debug state, announces the change, then writes the
					// opposite value, so each /cg debug flips the setting.
					if (Config.isDebugEnabled()) {
						if (!console) {
							Chat.adminMessage("Debug mode disabled by " + player.getName());
						} else {
							sender.sendMessage("Debug mode disabled");
						}
						// The new state is written through Config with the plugin, like every
						// other setting changed by this command.
						Config.setDebugEnabled(plugin, false);
					} else {
						if (!console) {
							Chat.adminMessage("Debug mode enabled by " + player.getName());
						} else {
							sender.sendMessage("Debug mode enabled");
						}
						Config.setDebugEnabled(plugin, true);
					}
					return true;
				}
			}
		}

		// Reached after the time, remove, unblock and block subcommands, after an unknown
		// subcommand and after a non-cg command, and always reports success.
		return true;
	}

}
