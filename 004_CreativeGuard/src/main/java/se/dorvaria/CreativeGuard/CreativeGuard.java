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
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import se.dorvaria.CreativeGuard.storage.Boat;
import se.dorvaria.CreativeGuard.util.Config;
import se.dorvaria.CreativeGuard.util.Metrics;

/**
 * Plugin entry point. The static fields are shared state that the listener, Function and the
 * command handler all read and write.
 */
public class CreativeGuard extends JavaPlugin {

	public static Collection<PlayerSession> playersession = new ArrayList<PlayerSession>();
	public static UUID lastboatUUID;
	public static UUID lastcartUUID;
	/**
	 * Name of the last player seen right-clicking a block with a vehicle item. VehicleCreateEvent
	 * carries no player, so this is how a new vehicle is tied to a placer. Only one name is kept
	 * for the whole server.
	 */
	public static String lastplayername;
	public static Config config;
	public static String version;
	public static Collection<Boat> boats = new ArrayList<Boat>();

	@Override
	public void onEnable(){
		// The config is created before the listener is registered, so no event handler runs
		// without it.
		config = new Config(this);
		version = getDescription().getVersion();

		// Sessions and boat and minecart owners are refreshed before the listener starts receiving
		// events.
		Function.resetPlayerSessions();
		Function.updateBoats();
		Function.updateMinecarts();
		new EventListener(this);

		// If metrics fail to start, the failure is only reported and the plugin keeps running.
		try {
			Metrics metrics = new Metrics(this);

			metrics.start();
			// broadcastMessage reaches every online player, not just the console.
			Bukkit.broadcastMessage("CreativeGuard: Metrics Started");
		} catch (IOException e) {
			// Failed to start the stats :-(
			Bukkit.broadcastMessage("CreativeGuard: Metrics Failed :(");

		}
		
		// remove experience orbs every tick in worlds where they are blocked
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			// Scheduled with a delay of 1 tick and a period of 1 tick. At the normal 20 ticks per
			// second, that is 20 full entity scans of every world each second.
			public void run() {
				removeOrbs();
		}
		},1L,1L);
	}
	
	/**
	 * Removes XP orbs in worlds with the exporbs flag set. orbBlock only zeroes the exp dropped on
	 * player death, so orbs from any other source are caught here.
	 */
	public void removeOrbs(){
		List<World> worlds = Bukkit.getServer().getWorlds();
		Iterator<World> itr = worlds.iterator();
		while(itr.hasNext()){
			World currentw = itr.next();
	        Iterator<Entity> itr2 = currentw.getEntities().iterator();
	        while(itr2.hasNext()){
	        	Entity entity = itr2.next();
	        	if (entity.getType().getName() == "XPOrb"){
	        		if (Config.isOrbsDisabled(currentw.getName())){
		        		entity.remove();
	        		}
	        	}
	        }
		}

	}
	
	/**
	 * Always returns true, so Bukkit never prints its usage text. Console replies go through
	 * sendMessage and player replies through Chat.playermsg.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Player player = null;
		Boolean console = false;


		if (!(sender instanceof Player)) {
			console = true;
		} else {
			player = (Player) sender;
		}

		// if the player typed cg then do the following...
		if (cmd.getName().equalsIgnoreCase("cg")) {

			// If the player typed /cg with no arguments
			if (args.length < 1) {
				// A bare /cg from the console gets no reply.
				if (!console){
					Chat.playermsg(player,"&5Creative Guard &6" + version);
					Chat.playermsg(player,"/cg help");
					Chat.playermsg(player,"/cg reload - &7reload config");
					if (Config.isDebugEnabled()){
						Chat.playermsg(player,"&2Debug is on");
					}
				}
			} else {
				String msg = "";
				// The console has no world, so worldname is null for console senders.
				String worldname = console ? null : player.getWorld().getName();

				if (args[0].equalsIgnoreCase("unblock")){
					if (args.length <= 1){
						Chat.playermsg(player,"/cg unblock <flag> - unblocks flag for current world");  
						return true;
					} else {
						// Singular and plural forms are accepted. Each flag test is independent,
						// and one argument can match at most one of them.
						if (args[1].equalsIgnoreCase("drop") |  args[1].equalsIgnoreCase("drops")){
							msg = "Drops are no longer blocked in " + worldname;
							Config.setDropsDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("vehicle") |  args[1].equalsIgnoreCase("vehicles")){
							msg = "Vehicles are no longer blocked in " + worldname;
							Config.setVehicleDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("bow") |  args[1].equalsIgnoreCase("bows")){
							msg = "Bows are no longer blocked in " + worldname;
							Config.setBowDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("fishing")){
							msg = "Fishing is no longer blocked in " + worldname;
							Config.setFishingDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("exporb") |  args[1].equalsIgnoreCase("exporbs")){
							msg = "Exporbs are no longer blocked in " + worldname;
							Config.setOrbsDisabled(worldname, false);
						}	
						if (args[1].equalsIgnoreCase("eggs")){
							msg = "Eggs are no longer blocked in " + worldname;
							Config.setEggsDisabled(worldname, false);
						}				
						if (args[1].equalsIgnoreCase("ignite")){
							msg = "Blocks now set fire in " + worldname;
							Config.setFireIgniteDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("blockdamage")){
							msg = "Blocks are now damaged by fire in " + worldname;
							Config.setFireBlockDamageDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("spread")){
							msg = "Fire spread is now enabled in " + worldname;
							Config.setFireSpreadDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("potionsplash")){
							msg = "Potion splash now enabled in " + worldname;
							Config.setPotionsplashDisabled(worldname, false);
						}
						if (args[1].equalsIgnoreCase("limit")){
							msg = "Vehicles are now limited to 1 per person in " + worldname;
							Config.setVehiclesLimited(worldname, false);
						}

						if (args[1].equalsIgnoreCase("protect")){
							msg = "Vehicles are now protected in " + worldname;
							Config.setVehiclesProtected(worldname, false);
						}
						// msg is still empty only when no flag name matched.
						if (msg.equalsIgnoreCase("")){
							msg = "Invalid flag";
						}
						if (console){
							sender.sendMessage(msg);
						} else {
							Chat.playermsg(player,msg);						
						}
					}					
				}
				// This is a separate if, not an else-if. args[0] can equal only one subcommand, so
				// at most one branch runs, and control then reaches the final return true.
				if (args[0].equalsIgnoreCase("block")){
					if (args.length <= 1){  
						Chat.playermsg(player,"/cg block <flag> - blocks flag for current world");  
						return true;
					} else {
						if (args[1].equalsIgnoreCase("drop") |  args[1].equalsIgnoreCase("drops")){
							msg = "Drops are now blocked in " + worldname;
							Config.setDropsDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("vehicle") |  args[1].equalsIgnoreCase("vehicles")){
							msg = "Vehicles are now blocked in " + worldname;
							Config.setVehicleDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("bow") |  args[1].equalsIgnoreCase("bows")){
							msg = "Bows are now blocked in " + worldname;
							Config.setBowDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("fishing")){
							msg = "Fishing is now blocked in " + worldname;
							Config.setFishingDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("exporb") |  args[1].equalsIgnoreCase("exporbs")){
							msg = "Exporbs are now blocked in " + worldname;
							Config.setOrbsDisabled(worldname, true);
						}		
						if (args[1].equalsIgnoreCase("eggs")){
							msg = "Eggs are now blocked in " + worldname;
							Config.setEggsDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("ignite")){
							msg = "Blocks will not set fire in " + worldname;
							Config.setFireIgniteDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("blockdamage")){
							msg = "Blocks will no longer be damaged by fire in " + worldname;
							Config.setFireBlockDamageDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("spread")){
							msg = "Fire spread is now disabled in " + worldname;
							Config.setFireSpreadDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("potionsplash")){
							msg = "Potion splash is now disabled in " + worldname;
							Config.setPotionsplashDisabled(worldname, true);
						}
						if (args[1].equalsIgnoreCase("limit")){
							msg = "Vehicles are now limited to 1 per person in " + worldname;
							Config.setVehiclesLimited(worldname, true);
						}
						if (args[1].equalsIgnoreCase("protect")){
							msg = "Vehicles are now unprotected in " + worldname;
							Config.setVehiclesProtected(worldname, true);
						}
						if (msg.equalsIgnoreCase("")){
							msg = "Invalid flag";
						}
						if (console){
							sender.sendMessage(msg);
						} else {
							Chat.playermsg(player,msg);						
						}
					}

				}
				if (args[0].equalsIgnoreCase("help")) { 
					if (console){
						sender.sendMessage("??");
					} else {				
						Chat.playermsg(player,"&5Creative Guard Help");
						Chat.playermsg(player,"/cg unblock <flag> - &7unblocks an event flag for current world");
						Chat.playermsg(player,"/cg block <flag> - &7blocks an event flag for current world");
						Chat.playermsg(player,"/cg flags");
						Chat.playermsg(player,"/cg info - &7shows what's enabled and disabled in current world");
						Chat.playermsg(player,"/cg reload - &7reloads config");
						Chat.playermsg(player,"/cg debug - &7toggles debug mode");
					}
					return true; 
				}
				if (args[0].equalsIgnoreCase("flags")) {     
					if (console){
						sender.sendMessage("??");
					} else {
						Chat.playermsg(player,"Creative Guard Flags");
						Chat.playermsg(player,"General: drops,bow,fishing,exporbs,eggs");
						Chat.playermsg(player,"Fire: ignite,blockdamage,spread");
						Chat.playermsg(player,"Vehicles: vehicles,limit,protect");

						}    
					return true;
				}   
				if (args[0].equalsIgnoreCase("info")) {
					if (console){
						sender.sendMessage("??");
					} else {						
						// The values printed are the "disabled" flags, so true means the feature
						// is blocked in this world.
						Chat.playermsg(player,"&5This worlds flags - true is blocked");
						Chat.playermsg(player,"-- &9General&f --");
						Chat.playermsg(player,"Drops: &7" + Config.isDropsDisabled(worldname));

						Chat.playermsg(player,"Bows: &7" + Config.isBowDisabled(worldname));
						Chat.playermsg(player,"Fishing: &7" + Config.isFishingDisabled(worldname));
						Chat.playermsg(player,"Exporbs: &7" + Config.isOrbsDisabled(worldname));
						Chat.playermsg(player,"-- &9Vehicles&f --");
						Chat.playermsg(player,"Vehicles: &7" + Config.isVehicleDisabled(worldname));
						Chat.playermsg(player,"Limit: &7" + Config.isVehiclesLimited(worldname));
						Chat.playermsg(player,"Protect: &7" + Config.isVehiclesProtected(worldname));

						Chat.playermsg(player,"-- &9Fire&f --");
						Chat.playermsg(player,"Ignite: &7" + Config.isFireIgniteDisabled(worldname));
						Chat.playermsg(player,"Spread: &7" + Config.isFireSpreadDisabled(worldname));
						Chat.playermsg(player,"Blockdamage: &7" + Config.isFireBlockDamageDisabled(worldname));
						}
					return true;	

				}
				if (args[0].equalsIgnoreCase("reload")) { 
					// The file is re-read from disk before the Config object is rebuilt.
					reloadConfig();      
					config = new Config(this);
					if (console){
						sender.sendMessage("Config reloaded.");
					} else {				
						Chat.playermsg(player,"Config reloaded.");
					}
					return true; 
				}
				// Toggles the current debug state. The message is sent before the new state is
				// stored.
				if (args[0].equalsIgnoreCase("debug")) { 
					if (Config.isDebugEnabled()){
						if (!console){
							Chat.playermsg(player,"Debug mode disabled");
						} else {
							sender.sendMessage("Debug mode disabled");
						}
						Config.setDebugEnabled(this,false);
					} else {
						if (!console){
							Chat.playermsg(player,"Debug mode enabled");
						} else {
							sender.sendMessage("Debug mode enabled");
						}
						Config.setDebugEnabled(this,true);
					}
					return true; 
				}
			}
		}
		return true;
	}	

}
