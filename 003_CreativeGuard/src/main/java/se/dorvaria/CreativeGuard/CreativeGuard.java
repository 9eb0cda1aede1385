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
 * This is the main plugin class. It holds shared static state, sets up config, metrics and the
 * per-tick heartbeat, and handles /cg.
 */
public class CreativeGuard extends JavaPlugin {

	/**
	 * This is false until the first heartbeat pass over all worlds has finished.
	 */
	public static boolean cleanupran = false;


	public static String latestversion;


	
	/**
	 * Shared player session list, reset on enable through Function.resetPlayerSessions().
	 */
	public static Collection<PlayerSession> playersession = new ArrayList<PlayerSession>();
	
	public static UUID lastboatUUID;
    public static UUID lastcartUUID;
    public static String lastplayername;
	
	/**
	 * Static counter starting at 0 when the class loads.
	 */
	public static int playerspawnedeggs = 0;


	public static Config config;
	public static String version;

	/**
	 * Shared boat list, static so other classes reach it without a plugin reference.
	 */
	public static Collection<Boat> boats = new ArrayList<Boat>();
	
	public void onEnable() {
		
		//load config
		config = new Config(this);
	
		
		//load jar version from plugin.yml
		version = getDescription().getVersion();
		// latestversion starts as the running version, so the two match until something else
		// changes latestversion.
		latestversion = version;
		
		System.out.print("[CreativeGuard] v" + version + " enabled!");
	

		Function.resetPlayerSessions();

		new EventListener(this);


		//metrics
		try {
		    // Only an IOException from Metrics is caught. Any other exception ends onEnable before
		    // the update check and heartbeat.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		    metrics.enable();
		    System.out.print("CreativeGuard: Metrics Started");
		} catch (IOException e) {
			 System.out.print("CreativeGuard: Metrics Failed :(");
		}
		
		// Update check failures are caught and printed. Otherwise an exception here would end
		// onEnable before the heartbeat is scheduled.
		try {
			Function.checkUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		//HEARTBEAT - 1 tick delay, run every tick
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {     
			// This runs on the server thread every tick, after a one tick delay. Time locks and
			// orb removal are therefore reapplied to every world each tick.
			public void run() {
				
				//check all worlds for configured time
				timeFreeze();
				
				List<World> worldlist = Bukkit.getWorlds();
				Iterator<World> itr = worldlist.iterator();
				String worldname;
				while (itr.hasNext()) {
					
			    	worldname = itr.next().getName();
			    	
			    	// Orbs are removed every tick in worlds where they are disabled, not just when
			    	// they spawn.
			    	if (Config.isOrbsDisabled(worldname)) {
		    			
			    		Remover.removeOrbs(worldname);
			    	}
			    	

			    	//boats and minecarts are only updated on the first run
			    	if (!cleanupran) {
			    		Function.updateBoats(worldname);
			    		Function.updateMinecarts(worldname);
			    	}

			    	
			    	//end each world
				}
					
				// The flag is set only after the loop over all worlds. This gives every world
				// loaded at the first tick the one-time boat and minecart update. Worlds loaded
				// later never get it.
				cleanupran = true;
				
				//END HEARTBEAT
				
			 	
			}
		}, 1 * 1L, 1 * 1L);

		
		
	}
	
	//lock or unlock time in worlds
	public void timeFreeze() { 
		List<World> worlds =  Bukkit.getServer().getWorlds();
		Iterator<World> itr = worlds.iterator();
		
		while (itr.hasNext()) {
	    	World currentw = itr.next();
	    	String worldname = currentw.getName();
	    	
	    	//day
	    	if (Config.getTimeStatus(worldname).contentEquals("day")) {
				// The day lock keeps time inside 5500..6500 rather than pinning it. Once the clock
				// passes 6500 it is set back to 5500, so about 1000 ticks pass between resets. For
				// example, 6501 becomes 5500, and 6000 is left alone.
				if (currentw.getTime() < 5500 | currentw.getTime() > 6500) {
					currentw.setTime(5500);
					if (Config.isDebugEnabled()) Chat.debugbcast("Day lock attempted on " + worldname);
				}
			}
	    	//night
	    	if (Config.getTimeStatus(worldname).contentEquals("night")) {
				// The night lock uses the same scheme with the window 16500..17500. Times outside
				// it, such as 17501 or 0, are reset to 16500.
				if (currentw.getTime() > 17500 | currentw.getTime() < 16500) {
					currentw.setTime(16500);
					if (Config.isDebugEnabled()) Chat.debugbcast("Night lock attempted on " + worldname);
				} 
			} 

	    }//end while
	}
	
	

	//check if a string is an integer or not
	public boolean isInteger(String input)  {  
		   // Any parse failure returns false. This includes null, an empty string, a decimal, or a
		   // value outside int range such as "3000000000". Such input then falls through to the
		   // flag-name checks.
		   try  { 
			   
			   Integer.parseInt( input );
			   return true;  

		   } catch( Exception e ) {

			   return false;  
		   }
	}
	

	
	/**
	 * The command handler for /cg. With no arguments it prints the version and a short usage list.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
        Boolean console = false;
        
        // Non-player senders get a console line and a true return. From here on sender is always a
        // Player.
        if (!(sender instanceof Player)) {
        	console = true;
        	System.out.print("[CreativeGuard] Console can not use these commands right now, sorry.");
        	return true;
        
        }
        
        player = (Player) sender; //convert sender into a player object
        
		// Every path returns true, so Bukkit never prints the command's usage text.
		if (cmd.getName().equalsIgnoreCase("cg")) { 
			if (args.length < 1) {
				if (!console) {
					Chat.playermsg(player, "&5Creative Guard &6" + version);
					Chat.playermsg(player, "/cg help");
					Chat.playermsg(player, "/cg reload - &7reload config");
					if (Config.isDebugEnabled()) Chat.playermsg(player, "&2Debug is on");
				}
			} else {
				String msg = "";
				// All subcommands act on the world the sending player is standing in.
				String worldname = player.getWorld().getName(); //default to world player is in for commands
				
				
				//time command
				if (args[0].equalsIgnoreCase("time") ) {
					// Only day, night and none are acted on, case-insensitively. Any other second
					// word produces no message and no change.
					if (args.length > 1) {
						//day lock
						if (args[1].equalsIgnoreCase("day")) {
							Config.setTimeStatus(this, worldname, args[1]);	
							Chat.playermsg(player, "Time frozen to day in " + worldname);
						}
						
						//night lock
						if (args[1].equalsIgnoreCase("night")) {
							Config.setTimeStatus(this, worldname, args[1]);	
							Chat.playermsg(player, "Time frozen to night in " + worldname);
						}
						
						//lock removal
						if (args[1].equalsIgnoreCase("none")) {
							Config.setTimeStatus(this, worldname, args[1]);	
							Chat.playermsg(player, "Time unfrozen in " + worldname);
						}
						
					} else  {
						Chat.playermsg(player, "/cg time day|night|none");
					}
				}
				
				//check if command is for removing things
				if (args[0].equalsIgnoreCase("remove") ) {
					
					//list options
					if (args.length <= 1) {
						// "/cg remove" with no entity lists the accepted words and stops there.
						Chat.playermsg(player,"/cg remove <entity> - removes entities");
						Chat.playermsg(player, "all,items,vehicles,exporbs,mobs,animals,null");
						return true;
					} 
					
					//check args and check what commands a command sent if any.
					if (args[1].equalsIgnoreCase("all") | args[1].equalsIgnoreCase("drops")) { 
						int count = Remover.removeAll(worldname);
						msg = "Removed all (" + count + ") entities in " + worldname;
					}
					if (args[1].equalsIgnoreCase("item") | args[1].equalsIgnoreCase("items")) { 
						int count = Remover.removeItems(worldname);
						msg = "Removed all (" + count + ") items in " + worldname;
					}
					if (args[1].equalsIgnoreCase("vehicle") | args[1].equalsIgnoreCase("vehicles")) {
						int count = Remover.removeVehicles(player.getWorld().getName());
						msg = "Removed all (" + count + ") vehicles in " + worldname;
					}
					if (args[1].equalsIgnoreCase("exporb") | args[1].equalsIgnoreCase("exporbs") | args[1].equalsIgnoreCase("orbs")) { 
						int count = Remover.removeOrbs(worldname);
						msg = "Removed all (" + count + ") orbs in " + worldname;
					}
					if (args[1].equalsIgnoreCase("fire") ) { 
					}
					if (args[1].equalsIgnoreCase("mobs")) { 
						int count = Remover.removeMobs(worldname);
						msg = "Removed all (" + count + ") mobs in " + worldname;
					}
					if (args[1].equalsIgnoreCase("animals")) { 
						int count = Remover.removeAnimals(worldname);
						msg = "Removed all (" + count + ") animals in " + worldname;
					}
					if (args[1].equalsIgnoreCase("null") | args[1].equalsIgnoreCase("nulls")) { 
						int count = Remover.removeNull(worldname);
						msg = "Removed all (" + count + ") null entities in " + worldname;
					}
					// An empty msg means no entity word matched.
					if (msg.equalsIgnoreCase("")) {
						msg = "Invalid entity";
					}
					
					//display results
					if (console) {
						sender.sendMessage(msg);
					} else {
						Chat.playermsg(player, msg);
					}
				} //end remove on cg
				
				
				//unblock command
				if (args[0].equalsIgnoreCase("unblock") ) {
					// With no flag given, only the usage line is sent and nothing changes.
					if (args.length <= 1) {
						Chat.playermsg(player,"/cg unblock <flag> - unblocks flag for current world");
						return true;
					} else {
						//unblock a block by id
						if (isInteger(args[1])) {
							// This cannot throw because isInteger has already accepted args[1].
							int id = Integer.valueOf(args[1]);
							Config.addDisabledBlock(worldname, id);
							msg = "The ID (" + id + ") is now unblocked in world " + worldname;
						} else {

							//check for words now instead of ids
							if (args[1].equalsIgnoreCase("drop") | args[1].equalsIgnoreCase("drops")) {
								msg = "Drops are no longer blocked in " + worldname;
								Config.setDropsDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("vehicle") | args[1].equalsIgnoreCase("vehicles")) { 
								msg = "Vehicles are no longer blocked in " + worldname;
								Config.setVehicleDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("bow") | args[1].equalsIgnoreCase("bows")) { 
								msg = "Bows are no longer blocked in " + worldname;
								Config.setBowDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("fishing")) { 
								msg = "Fishing is no longer blocked in " + worldname;
								Config.setFishingDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("exporb") | args[1].equalsIgnoreCase("exporbs") | args[1].equalsIgnoreCase("orbs")) { 
								msg = "Exporbs are no longer blocked in " + worldname;
								Config.setOrbsDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("eggs")) { 
								msg = "Eggs are no longer blocked in " + worldname;
								Config.setEggsDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("ignite") ) { 
								msg = "Blocks now set fire in " + worldname;
								Config.setFireIgniteDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("blockdamage") ) { 
								msg = "Blocks are now damaged by fire in " + worldname;
								Config.setFireBlockDamageDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("spread") ) { 
								msg = "Fire spread is now enabled in " + worldname;
								Config.setFireSpreadDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("potionsplash") ) { 
								msg = "Potion splash now enabled in " + worldname;
								Config.setPotionsplashDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("limit") ) { 
								msg = "Vehicles are no longer limited in " + worldname;
								Config.setVehiclesLimited(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("protect") ) { 
								msg = "Vehicles are now protected in " + worldname;
								Config.setVehiclesProtected(this, worldname, false);
							}
							
							if (args[1].equalsIgnoreCase("beds") ) { 
								msg = "Beds are now allowed in " + worldname;
								Config.setBedsDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("chests")) { 
								msg = "Chests are now enabled in " + worldname;
								Config.setChestsDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("rain")) { 
								msg = "Rain is now enabled in " + worldname;
								Config.setRainDisabled(this, worldname, false);
							}
							if (args[1].equalsIgnoreCase("lightning")) { 
								msg = "Lightning is now enabled in " + worldname;
								Config.setLightningDisabled(this, worldname, false);
							}
							// An empty msg means no flag word matched, so the sender is told the
							// flag is invalid.
							if (msg.equalsIgnoreCase("")) msg = "Invalid flag";
						}//end flag check	
						
						//display results
						if (console) {
							sender.sendMessage(msg);
						} else {
							Chat.playermsg(player, msg);
						}
					}//end else
				} //end unblock on cg
				
				//block command
				if (args[0].equalsIgnoreCase("block") ) {
					// Same as unblock: with no flag given, only the usage line is sent and nothing
					// changes.
					if (args.length <= 1) {
						Chat.playermsg(player, "/cg block <flag> - blocks flag for current world");
						return true;
					} else {
						//block a block by id
						if (isInteger(args[1])) {
							int id = Integer.valueOf(args[1]);
							Config.addDisabledBlock(worldname, id);
							msg = "The ID (" + id + ") is now blocked in world " + worldname;
						} else {

							//check for words now instead of ids
							if (args[1].equalsIgnoreCase("drop") | args[1].equalsIgnoreCase("drops")) {
								msg = "Drops are now blocked in " + worldname;
								Config.setDropsDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("vehicle") | args[1].equalsIgnoreCase("vehicles")) { 
								msg = "Vehicles are now blocked in " + worldname;
								Config.setVehicleDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("bow") | args[1].equalsIgnoreCase("bows")) { 
								msg = "Bows are now blocked in " + worldname;
								Config.setBowDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("fishing")) { 
								msg = "Fishing is now blocked in " + worldname;
								Config.setFishingDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("exporb") | args[1].equalsIgnoreCase("exporbs")) { 
								msg = "Exporbs are now blocked in " + worldname;
								Config.setOrbsDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("eggs")) { 
								msg = "Eggs are now blocked in " + worldname;
								Config.setEggsDisabled(this, worldname, true);
							}
							
							if (args[1].equalsIgnoreCase("ignite") ) { 
								msg = "Blocks will not set fire in " + worldname;
								Config.setFireIgniteDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("blockdamage") ) { 
								msg = "Blocks will no longer be damaged by fire in " + worldname;
								Config.setFireBlockDamageDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("spread") ) { 
								msg = "Fire spread is now disabled in " + worldname;
								Config.setFireSpreadDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("potionsplash") ) { 
								msg = "Potion splash is now disabled in " + worldname;
								Config.setPotionsplashDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("limit") ) { 
								msg = "Vehicles are now limited to 1 per person in " + worldname;
								Config.setVehiclesLimited(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("protect") ) { 
								msg = "Vehicles are now unprotected in " + worldname;
								Config.setVehiclesProtected(this, worldname, true);
							}
							
							if (args[1].equalsIgnoreCase("beds") ) { 
								msg = "Beds are now disabled in " + worldname;
								Config.setBedsDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("chests")) { 
								msg = "Chests are now disabled in " + worldname;
								Config.setChestsDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("rain")) { 
								msg = "Rain is now disabled in " + worldname;
								Config.setRainDisabled(this, worldname, true);
							}
							if (args[1].equalsIgnoreCase("lightning")) { 
								msg = "Lightning is now disabled in " + worldname;
								Config.setLightningDisabled(this, worldname, true);
							}
							// This works the same way as in unblock: no match leaves msg empty.
							if (msg.equalsIgnoreCase("")) msg = "Invalid flag";
						}//end flag check	
						
						//display results
						if (console) {
							sender.sendMessage(msg);
						} else {
							Chat.playermsg(player, msg);
						}
					}//end else
				} //end block on cg
				
				//help command
				if (args[0].equalsIgnoreCase("help") ) {
					// A console sender never reaches here, so in practice only the player help is
					// shown.
					if (console) {
						sender.sendMessage("??");
					} else {
						Chat.playermsg(player, "&5Creative Guard Help");
						Chat.playermsg(player, "/cg remove <entity> - &7removes entities from world");
						Chat.playermsg(player, "/cg unblock <id>|<flag> - &7unblocks an event flag or id for current world");
						Chat.playermsg(player, "/cg block <id>|<flag> - &7blocks an event flag or id for current world");
						Chat.playermsg(player, "/cg time day|night|none - &7Freezes time for current world");
						Chat.playermsg(player, "/cg flags");
						Chat.playermsg(player, "/cg info - &7shows what's enabled and disabled in current world");
						Chat.playermsg(player, "/cg reload - &7reloads config");
						Chat.playermsg(player, "/cg debug - &7toggles debug mode");
					}
					return true;
				}
				
				//flags command
				if (args[0].equalsIgnoreCase("flags") ) {
					if (console) {
						sender.sendMessage("??");
					} else {
						Chat.playermsg(player, "Creative Guard Flags");
						Chat.playermsg(player, "General: drops,exporbs,eggs,beds,chests");
						Chat.playermsg(player, "Weather: lightning,rain");
						Chat.playermsg(player, "Fire: ignite,blockdamage,spread");
						Chat.playermsg(player, "Vehicles: vehicles,limit,protect");
						Chat.playermsg(player, "Players: bow,fishing");
					}
					return true;
				}
				
				//info command
				if (args[0].equalsIgnoreCase("info") ) {
					if (console) {
						sender.sendMessage("??");
					} else {
						// Concatenating a boolean with "" gives exactly "true" or "false". The
						// replaceAll calls below rely on that to turn each value into coloured
						// text.
						String drops = ""+ Config.isDropsDisabled(worldname);
						String exporbs = "" + Config.isOrbsDisabled(worldname);
						String chests = "" + Config.isChestsDisabled(worldname);
						String eggs = "" + Config.isEggsDisabled(worldname);
						String beds = "" + Config.isBedsDisabled(worldname);
						String lightning = "" + Config.isLightningDisabled(worldname);
						String rain = "" + Config.isRainDisabled(worldname);
						String vehicles = "" + Config.isVehicleDisabled(worldname);
						String limit = "" + Config.isVehiclesLimited(worldname);
						String protect = "" + Config.isVehiclesProtected(worldname);
						String ignite = "" + Config.isFireIgniteDisabled(worldname);
						String spread = "" + Config.isFireSpreadDisabled(worldname);
						String blockdamage = "" + Config.isFireBlockDamageDisabled(worldname);
						String bows = "" + Config.isBowDisabled(worldname);
						String fishing = ""+ Config.isFishingDisabled(worldname);
						// Blocked flags show in green (&a) and unblocked ones in red (&c).
						drops = drops.replaceAll("false", "&cunblocked");
						drops = drops.replaceAll("true", "&ablocked");
						exporbs = exporbs.replaceAll("false", "&cunblocked");
						exporbs = exporbs.replaceAll("true", "&ablocked");
						chests = chests.replaceAll("false", "&cunblocked");
						chests = chests.replaceAll("true", "&ablocked");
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
						// Limit and protect are shown as enabled or disabled instead of blocked or
						// unblocked.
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
						Chat.playermsg(player, "&b" + worldname + "'s settings");
						Chat.playermsg(player, "&aEntities: " + Remover.countEntities(worldname));
						Chat.playermsg(player, "-- &9General&f --");
						Chat.playermsg(player, "Drops: " + drops);
						Chat.playermsg(player, "Exporbs: &7" + exporbs);
						Chat.playermsg(player, "Chests: &7" + chests);
						Chat.playermsg(player, "Eggs: &7" + eggs);
						Chat.playermsg(player, "Beds: &7" + beds);
						
						// getWeatherDuration is in ticks until the next weather change in the
						// player's world.
						int ticks = player.getWorld().getWeatherDuration();
						// Integer division truncates. For example, 250 ticks is shown as 12
						// seconds.
						int seconds = ticks / 20; //20 ticks per second
						Chat.playermsg(player, "-- &9Weather&f -- Changes in " + ticks + " ticks | " + seconds + " seconds");
						Chat.playermsg(player, "Lightning: &7" + lightning);
						Chat.playermsg(player, "Rain: &7" + rain);
						Chat.playermsg(player, "-- &9Vehicles&f --");
						Chat.playermsg(player, "Vehicles: &7" + vehicles);
						Chat.playermsg(player, "Limit: &7" + limit);
						Chat.playermsg(player, "Protect: &7" + protect);
						Chat.playermsg(player, "-- &9Fire&f --");
						Chat.playermsg(player, "Ignite: &7" + ignite);
						Chat.playermsg(player, "Spread: &7" + spread);
						Chat.playermsg(player, "Blockdamage: &7" + blockdamage);
						Chat.playermsg(player, "-- &9Players&f --");
						Chat.playermsg(player, "Bows: &7" + bows);
						Chat.playermsg(player, "Fishing: &7" + fishing);
					}
					return true;
				}
				
				if (args[0].equalsIgnoreCase("reload") ) {
					// The config file is re-read before Config is rebuilt, so the new Config is
					// built after the reload.
					reloadConfig();
					config = new Config(this);
					if (console) {
						sender.sendMessage("Config reloaded.");
					} else {
						Chat.playermsg(player, "Config reloaded.");
					}
					return true;
				}
				
				if (args[0].equalsIgnoreCase("debug") ) {
					// This toggles debug on the current value: on turns off, off turns on. The
					// message is sent before the new value is saved.
					if (Config.isDebugEnabled()) {
						if (!console) {
							Chat.playermsg(player, "Debug mode disabled");
						} else {
							sender.sendMessage("Debug mode disabled");
						}
						Config.setDebugEnabled(this, false);
					} else {
						if (!console) {
							Chat.playermsg(player, "Debug mode enabled");
						} else {
							sender.sendMessage("Debug mode enabled");
						}
						Config.setDebugEnabled(this, true);
					}
					return true;
				}	
			}
		}//end cg on bukkit
		
		return true;
	}
}
