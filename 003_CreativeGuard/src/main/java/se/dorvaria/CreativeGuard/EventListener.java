package se.dorvaria.CreativeGuard;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Listens for player, block, entity, vehicle and weather events and cancels or trims them
 * according to the per-world settings in Config.
 */
public class EventListener implements Listener {

	/**
	 * Number of spawn-egg uses already matched to a spawn. It only advances toward
	 * CreativeGuard.playerspawnedeggs, which playerInteract increments.
	 */
	public static int lastspawneggcount = 0;

	public EventListener(CreativeGuard plugin){
		// Registering here means building one instance is enough to start receiving events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void joinPlayer(PlayerJoinEvent event){
		final Player player = event.getPlayer();
		final String playername = player.getName();
		// Other handlers look this session up by player name, so it has to exist from join
		// onwards.
		Function.createPlayerSession(playername);
		// The notice is shown only to operators, and only when the two version strings differ
		// ignoring case.
		if (CreativeGuard.version.equalsIgnoreCase(CreativeGuard.latestversion) == false){
			if (player.isOp()){
				Chat.playermsg(event.getPlayer(), ("New version available! " + CreativeGuard.latestversion));
				Chat.playermsg(player,"Check http://dev.bukkit.org/server-mods/creativeguard");
			}
		}
	}

	@EventHandler
	public void quitPlayer(final PlayerQuitEvent event){
		// The session is dropped first, then boats and minecarts are refreshed for the world the
		// player was in.
		Function.deletePlayerSession(event.getPlayer().getName());
		Function.updateBoats(event.getPlayer().getWorld().getName());
		Function.updateMinecarts(event.getPlayer().getWorld().getName());
	}

	@EventHandler
	public void creeperExplode(final EntityExplodeEvent event){
		final String type = event.getEntityType().getName();
		final String worldname = event.getEntity().getWorld().getName();
		if(type == "Creeper"){
			if(Config.isCreeperExplosionDisabled(worldname)){
				event.setCancelled(true);
			}
		}
	}


	@EventHandler
	public void blockChange(final EntityChangeBlockEvent event){
		final String type = event.getEntityType().getName();
		final String worldname = event.getEntity().getWorld().getName();
		if(type == "Enderman"){
			if(Config.isDebugEnabled()){
				Chat.debugbcast("Enderman tried to pickup/place a block");
			}
			if(Config.isEndermanBuildingDisabled(worldname)){
				event.setCancelled(true);
				if(Config.isDebugEnabled()){
					Chat.debugbcast("Enderman pickup/drop blocked");
				}
			}
		}	
	}

	@EventHandler
	public void weatherChangeEvent(final WeatherChangeEvent event){
		final World world = event.getWorld();
		final String worldname = world.getName();
		// A true target state means rain is starting. Only that change is cancelled, so rain can
		// still stop.
		if(event.toWeatherState() == true) {
			if(Config.isDebugEnabled()){		
				Chat.debugbcast("It just tried to rain");
			}
			if(Config.isRainDisabled(worldname)){
				if(Config.isDebugEnabled()){
					Chat.debugbcast("We just tried to stop the rain");
					Chat.debugbcast("If this failed, and it's raining, make a bug report");
				}
				event.setCancelled(true);
			}
		}
	}

	public void lightningStrike(final LightningStrikeEvent event){
		Chat.debugbcast("Lightning just tried to strike");		
		final String worldname = event.getWorld().getName();
		if(Config.isLightningDisabled(worldname)){
			if(Config.isDebugEnabled()){
				Chat.debugbcast("We just tried to stop the lightning");
				Chat.debugbcast("If this failed, and it still struck, make a bug report");
			}
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void creatureSpawnEvent(final CreatureSpawnEvent event){
		// A spawn is acted on only when the egg counter has moved since the last handled spawn.
		// That ties at most one spawn to each egg right-click and credits it to the player who
		// clicked last.
		if (event.getSpawnReason() == (CreatureSpawnEvent.SpawnReason.SPAWNER_EGG)) {
			if (CreativeGuard.playerspawnedeggs != lastspawneggcount){		
				lastspawneggcount = CreativeGuard.playerspawnedeggs;
				final Player player = Bukkit.getPlayer(CreativeGuard.lastplayername);		
				if(player instanceof Player){
					final Entity entity = event.getEntity();
					final String worldname = entity.getWorld().getName();
					final String name = (entity.getType().getName().toLowerCase());
					// The == false binds to the permission test, so the spawn is blocked only when
					// the egg type is disabled and the player lacks
					// CreativeGuard.unblock.spawnegg.<name>. For example, a creeper egg checks
					// CreativeGuard.unblock.spawnegg.creeper.
					if ((Config.isSpawnEggDisabled(worldname, name)) && (player.hasPermission("CreativeGuard.unblock.spawnegg." + name)) == false){
						Chat.playermsg(player,("Spawn egg " + name + " is blocked!"));
						event.setCancelled(true);
					}
					else {
						Chat.playermsg(player,("Spawned " +name));
					}
				}
				else {
					if(Config.isDebugEnabled()){
						Chat.debugbcast("Spawn Egg, player not instanceof Player");
					}
				}
			}
		}
	}

	@EventHandler
	public void playerEntityInteract(final PlayerInteractEntityEvent event){
		final Entity entity = event.getRightClicked();
		final Player player = event.getPlayer();
		final String worldname = player.getWorld().getName();

		if (entity.getType().getName() == "Boat"){
			final String ownername = Function.getBoatOwner(entity.getUniqueId());
			// Anyone whose name differs from the recorded owner counts as a non-owner. If the
			// lookup gives null, equals is false and the player is blocked too.
			if (!player.getName().equals(ownername)) {
				if (Config.isVehiclesProtected(worldname)){		
					Chat.playermsg(player,"&4You can not use " + ownername + "'s boat!");
					event.setCancelled(true);
				}
			}
		}
		if (entity.getType().getName() == "Minecart"){
			final String ownername = Function.getMinecartOwner(entity.getUniqueId());
			if (!player.getName().equals(ownername)) {
				if (Config.isVehiclesProtected(worldname)){		
					Chat.playermsg(player,"&4You can not use " + ownername + "'s minecart!");
					event.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void vehicleDamageEvent(final VehicleDamageEvent event){
		final Vehicle vehicle = event.getVehicle();
		if (event.getAttacker() instanceof Player && vehicle.getType().getName() == "Boat"){
			final Player player = (Player) event.getAttacker();
			final String worldname = player.getWorld().getName();  
			final String ownername = Function.getBoatOwner(vehicle.getUniqueId());
			if (!player.getName().equals(ownername)) {
				if (Config.isVehiclesProtected(worldname)) {
					Chat.playermsg(player,"&4You can not destroy " + ownername + "'s boat!");
					event.setCancelled(true);
				}
			}
		}    		
		if (event.getAttacker() instanceof Player && vehicle.getType().getName() == "Minecart"){
			final Player player = (Player) event.getAttacker();
			final String worldname = player.getWorld().getName();  
			final String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
			if (!player.getName().equals(ownername)) {
				if (Config.isVehiclesProtected(worldname)) {
					Chat.playermsg(player,"&4You can not destroy " + ownername + "'s minecart!");
					event.setCancelled(true);
				}    				
			}    		
		}
	}

	@EventHandler
	public void vehicleTouchEvent(final VehicleEntityCollisionEvent event){
		// Here cancelling is silent, unlike the use and damage handlers, which send a message.
		final Vehicle vehicle = (Vehicle) event.getVehicle();
		String ownername;
		String worldname;
		if (event.getEntity() instanceof Player && vehicle.getType().getName() == "Boat"){
			final Player player = (Player) event.getEntity();
			worldname = player.getWorld().getName();  
			ownername = Function.getBoatOwner(vehicle.getUniqueId());
			if (!player.getName().equals(ownername)) {
				if (Config.isVehiclesProtected(worldname)) {
					event.setCancelled(true);
				}
			}
		}    		    		
		if (event.getEntity() instanceof Player && vehicle.getType().getName() == "Minecart"){
			final Player player = (Player) event.getEntity();
			worldname = player.getWorld().getName();  
			ownername = Function.getMinecartOwner(vehicle.getUniqueId());
			if (!player.getName().equals(ownername)) {
				if (Config.isVehiclesProtected(worldname)) {
					event.setCancelled(true);
				}    				
			} 
		}
	}


	@EventHandler
	public void vehicleEvent(final VehicleCreateEvent event){
		// The creator is taken from the last player who right-clicked with a boat or minecart
		// item. The event itself does not say who placed the vehicle.
		final Player player = Bukkit.getPlayer(CreativeGuard.lastplayername);
		final Vehicle vehicle = event.getVehicle();
		final World world = (World) vehicle.getWorld();
		if(Config.isVehicleDisabled(world.getName())){
			event.getVehicle().remove();
			Chat.playermsg(player,"Vehicles are disabled");
		}
		else {
			// In limited mode the previous vehicle is removed from the session before the new one
			// is added, so each player owns only their most recent boat and minecart.
			if(Config.isVehiclesLimited(world.getName())){

				if (vehicle.getType().getName() == "Boat"){
					final PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);			
					CreativeGuard.lastboatUUID = event.getVehicle().getUniqueId();
					final UUID lastboat = splayer.getBoatUUID();
					splayer.removeBoatUUID(lastboat);
					splayer.setBoatUUID(CreativeGuard.lastboatUUID);		    		
					splayer.addBoatUUID(CreativeGuard.lastboatUUID);
					Function.updateBoats(world.getName());
				}
				if (vehicle.getType().getName() == "Minecart"){
					final PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);			
					CreativeGuard.lastcartUUID = event.getVehicle().getUniqueId();
					final UUID lastcart = splayer.getCartUUID();
					splayer.removeCartUUID(lastcart);
					splayer.setCartUUID(CreativeGuard.lastcartUUID);		    		
					splayer.addCartUUID(CreativeGuard.lastcartUUID);
					Function.updateMinecarts(world.getName());
				}
			}	
			else {
				// Without a limit, every new vehicle is added and earlier ones stay owned.
				if (vehicle.getType().getName() == "Boat"){
					final PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);			
					CreativeGuard.lastboatUUID = event.getVehicle().getUniqueId();
					splayer.setBoatUUID(CreativeGuard.lastboatUUID);		    		
					splayer.addBoatUUID(CreativeGuard.lastboatUUID);
					Function.updateBoats(world.getName());
				}
				if (vehicle.getType().getName() == "Minecart"){
					final PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);			
					CreativeGuard.lastcartUUID = event.getVehicle().getUniqueId();
					splayer.setCartUUID(CreativeGuard.lastcartUUID);		    		
					splayer.addCartUUID(CreativeGuard.lastcartUUID);
					Function.updateMinecarts(world.getName());

				}
			}
		}
	}

	@EventHandler
	public void playerInteract(final PlayerInteractEvent event){
		final Player player = event.getPlayer();
		final String action = event.getAction().toString();
		final World world = player.getWorld();
		final String worldname = world.getName();
		final int holdingid = player.getItemInHand().getTypeId();
		// 383 = spawn egg
		if (action == "RIGHT_CLICK_BLOCK" && holdingid == 383) {
			CreativeGuard.lastplayername = player.getName();
			CreativeGuard.playerspawnedeggs++;
		}    	
		// 333 = boat
		if (action == "RIGHT_CLICK_BLOCK" && holdingid == 333) {
			CreativeGuard.lastplayername = player.getName();
		}
		// 328, 342, 343 = minecarts
		if (action == "RIGHT_CLICK_BLOCK" &&
				(holdingid == 328 || holdingid == 342 || holdingid == 343)) {
			CreativeGuard.lastplayername = player.getName();
		}    	
		// Left-clicking a block is not handled here; blockBadTools covers that case through
		// BlockDamageEvent.
		if (
				((action == "RIGHT_CLICK_BLOCK")|
						(action == "RIGHT_CLICK_AIR")|
						(action == "LEFT_CLICK_AIR"))) {
			// Permission nodes use the numeric id. For example, item 46 needs
			// CreativeGuard.unblock.46. A banned item is also cleared from the hand, not just
			// stopped.
			if ((player.hasPermission("CreativeGuard.unblock." + holdingid)) == false){
				if (Config.isBlockDisabled(worldname, holdingid)){
					player.setItemInHand(null);
					Chat.playermsg(event.getPlayer(),"The item " + holdingid + " is banned!");
					event.setCancelled(true);
				}
			}
			// 54 = chest
			if(action == ("RIGHT_CLICK_BLOCK") && event.getClickedBlock().getTypeId() == 54){
				if(Config.isChestsDisabled(worldname)){	
					event.setUseInteractedBlock(Event.Result.DENY);
					Chat.playermsg(player,"Chests are blocked");

				}
			}

		}
	}

	@EventHandler
	public void bedEnter(final PlayerBedEnterEvent event){
		final Player player = event.getPlayer();
		if(Config.isBedsDisabled(event.getPlayer().getWorld().getName())){
			event.setCancelled(true);
			Chat.playermsg(player, "Beds are blocked");
		}
	}

	@EventHandler
	public void eggThrow(final PlayerEggThrowEvent event){
		if(Config.isEggsDisabled(event.getPlayer().getWorld().getName())){
			// The egg is still thrown, but it never hatches.
			event.setHatching(false);
		}
	}

	@EventHandler
	public void fishingThrow(final PlayerFishEvent event){
		if(Config.isFishingDisabled(event.getPlayer().getWorld().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void itemSpawn(final ItemSpawnEvent event){
		if(Config.isDropsDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void orbBlock(final PlayerDeathEvent event){
		if(Config.isOrbsDisabled(event.getEntity().getWorld().getName())){
			// This affects only experience dropped when a player dies.
			event.setDroppedExp(0);	
		}
	}

	@EventHandler
	public void potionBlock(final PotionSplashEvent event){
		if(Config.isPotionsplashDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void bowBlock(final EntityShootBowEvent event){
		if(Config.isBowDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void blockFireSpread(final BlockSpreadEvent event){
		final int sourceId = event.getSource().getTypeId();
		// 51 = fire
		if(Config.isFireSpreadDisabled(event.getBlock().getWorld().getName()) && sourceId == 51){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void blockFireBlockDamage(final BlockBurnEvent event){
		if(Config.isFireBlockDamageDisabled(event.getBlock().getWorld().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void blockFireIgnite(final BlockIgniteEvent event){
		if(Config.isFireIgniteDisabled(event.getBlock().getWorld().getName())){
			event.setCancelled(true);	
		}
	}

	@EventHandler
	public void blockDispenser(final ProjectileLaunchEvent event){
	}

	@EventHandler
	public void blockBadBlocks(final BlockPlaceEvent event){
		final String worldname = event.getPlayer().getWorld().getName();
		final Player player = event.getPlayer();
		final Block block = event.getBlock();
		final int blockID = block.getType().getId();
		// Placing a banned block also empties the hand, so the player can't simply try again.
		if (Config.isBlockDisabled(worldname, blockID)){
			if (player.hasPermission("CreativeGuard.unblock." + blockID) == false){
				event.getPlayer().setItemInHand(null);
				Chat.playermsg(event.getPlayer(),"The block " + blockID + " is banned!");
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void blockBadTools(final BlockDamageEvent event){
		final Player player = event.getPlayer();
		final String worldname = event.getPlayer().getWorld().getName();
		final Block block = event.getBlock();
		final int blockID = block.getType().getId();		
		final int itemID = player.getItemInHand().getTypeId();
		// The tool is checked before the block, so a banned tool is reported even when the block
		// is banned too.
		if (Config.isBlockDisabled(worldname, itemID) && player.hasPermission("CreativeGuard.unblock." + itemID) == false){
			event.getPlayer().setItemInHand(null);
			Chat.playermsg(event.getPlayer(),"The item " + itemID + " is banned!");
			event.setCancelled(true);
			// Turning off insta-break stops the block from breaking at once even though the damage
			// is cancelled.
			event.setInstaBreak(false);
		} 
		else {
			if (Config.isBlockDisabled(worldname, blockID)){
				if (player.hasPermission("CreativeGuard.unblock." + blockID) == false){
					event.getPlayer().setItemInHand(null);
					Chat.playermsg(event.getPlayer(),"The block " + blockID + " is banned!");
					event.setCancelled(true);
				}
			}
		} 
	}

	@EventHandler
	public void blockBadBreaks(final BlockBreakEvent event){
		final Player player = event.getPlayer();
		final String worldname = event.getPlayer().getWorld().getName();
		final Block block = event.getBlock();
		final int blockID = block.getType().getId();
		final int itemID = player.getItemInHand().getTypeId();		
		// Here the block is checked before the tool, the reverse of blockBadTools. At most one
		// message is sent per break.
		if (Config.isBlockDisabled(worldname, blockID) && player.hasPermission("CreativeGuard.unblock." + blockID) == false){
			event.getPlayer().setItemInHand(null);
			Chat.playermsg(event.getPlayer(),"The block " + blockID + " is banned!");
			event.setCancelled(true);
		}
		else {
			if (Config.isBlockDisabled(worldname, itemID)){
				if (player.hasPermission("CreativeGuard.unblock." + itemID) == false){
					event.getPlayer().setItemInHand(null);
					Chat.playermsg(event.getPlayer(),"The item " + itemID + " is banned!");
					event.setCancelled(true);
				}
			} 
		}
	}
}
