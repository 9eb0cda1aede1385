package se.dorvaria.CreativeGuard;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Registration happens in the constructor, so every instance created adds another set of handlers.
 */
public class EventListener implements Listener {
	public EventListener(final CreativeGuard plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void joinPlayer(PlayerJoinEvent event){
		// Sessions are keyed by player name.
		Function.createPlayerSession(event.getPlayer().getName());
	}
	@EventHandler
	public void quitPlayer(PlayerQuitEvent event){
		// The session is removed first, and the boat and minecart owners are refreshed afterwards.
		Function.deletePlayerSession(event.getPlayer().getName());
		Function.updateBoats();
		Function.updateMinecarts();
		
	}

	// MINECARTS AND BOATS
	@EventHandler
	public void playerEntityInteract(PlayerInteractEntityEvent event){  // prevents player from using boats and minecarts owned by someone else
		// Ownership is looked up by entity UUID and enforced only when the protect flag is set for
		// the player's world. Cancelling stops a non-owner from using the vehicle.
		Entity entity = event.getRightClicked();
		Player player = event.getPlayer();
		String worldname = player.getWorld().getName();
		if (entity.getType().getName() == "Boat"){
			String ownername = Function.getBoatOwner(entity.getUniqueId());
			if (player.getName() != ownername & Config.isVehiclesProtected(worldname)){
				Chat.playermsg(player,"&4You can not use " + ownername + "'s boat!");
				event.setCancelled(true);
			}
		}
		if (entity.getType().getName() == "Minecart" ){
			String ownername = Function.getMinecartOwner(entity.getUniqueId());
			if (player.getName() != ownername & Config.isVehiclesProtected(worldname)){
				Chat.playermsg(player,"&4You can not use " + ownername + "'s minecart!");
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void vehicleDamageEvent(VehicleDamageEvent event){
	    Vehicle vehicle = event.getVehicle();
	    // Only player attackers are checked. Damage from any other source goes through.
	    if (event.getAttacker() instanceof Player && vehicle.getType().getName() == "Boat") { 
	    	Player player = (Player) event.getAttacker();
	    	String worldname = player.getWorld().getName();
	    	String ownername = Function.getBoatOwner(vehicle.getUniqueId());
			if (player.getName() != ownername & Config.isVehiclesProtected(worldname)){
				Chat.playermsg(player,"&4You can not destroy " + ownername + "'s boat!");
				event.setCancelled(true);
			}
	    }
	    if (event.getAttacker() instanceof Player && vehicle.getType().getName() == "Minecart") { 
	    	Player player = (Player) event.getAttacker();
	    	String worldname = player.getWorld().getName();
	    	String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
			if (player.getName() != ownername & Config.isVehiclesProtected(worldname)){
				Chat.playermsg(player,"&4You can not destroy " + ownername + "'s minecart!");
				event.setCancelled(true);
			}
	    }	    
	}
	
	@EventHandler
	public void vehicleTouchEvent(VehicleEntityCollisionEvent event){ // stops collisions with vehicles owned by someone else
	    Vehicle vehicle = event.getVehicle();
	    // Same ownership rule as for damage, but no chat message is sent, since a player pushing
	    // into a vehicle can raise this event many times.
	    if (event.getEntity() instanceof Player && vehicle.getType().getName() == "Boat") { 
	    	Player player = (Player) event.getEntity();
	    	String worldname = player.getWorld().getName();
	    	String ownername = Function.getBoatOwner(vehicle.getUniqueId());
			if (player.getName() != ownername & Config.isVehiclesProtected(worldname)){
				event.setCancelled(true);
			}
	    }
	    if (event.getEntity() instanceof Player && vehicle.getType().getName() == "Minecart") { 
	    	Player player = (Player) event.getEntity();
	    	String worldname = player.getWorld().getName();
	    	String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
			if (player.getName() != ownername & Config.isVehiclesProtected(worldname)){
				event.setCancelled(true);
			}
	    }	    
	}
	
	@EventHandler
	public void vehicleEvent(VehicleCreateEvent event){ // removes vehicles where disabled - records the placer's vehicle where limited
		// The placer is inferred from the name recorded in playerInteract. Bukkit.getPlayer
		// returns null when no online player matches.
		Player player = Bukkit.getPlayer(CreativeGuard.lastplayername);
		Vehicle vehicle = event.getVehicle();
		World world = vehicle.getWorld();
		// The vehicles flag is checked first, so a world with both vehicles and limit set takes
		// the disabled path.
		if (Config.isVehicleDisabled(world.getName())){ // is vehicles disabled for this world?
			event.getVehicle().remove();
			Chat.playermsg(player,"Vehicles are disabled");
		} else if (Config.isVehiclesLimited(world.getName())){
			// In limited worlds the new vehicle is removed, while its UUID is still stored on the
			// placer's session and the owner lists are refreshed.
			event.getVehicle().remove();
			if (vehicle.getType().getName() == "Boat") {
				PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
				CreativeGuard.lastboatUUID = event.getVehicle().getUniqueId();
				splayer.setBoatUUID(CreativeGuard.lastboatUUID);
				Function.updateBoats();
			}
			if (vehicle.getType().getName() == "Minecart") {
				PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
				CreativeGuard.lastcartUUID = event.getVehicle().getUniqueId();
				splayer.setCartUUID(CreativeGuard.lastcartUUID);
				Function.updateMinecarts();
			}
		}
	}
	
	@EventHandler
	public void playerInteract(PlayerInteractEvent event) { // remembers who places vehicles and stops use of banned items
		Player player = event.getPlayer();
		// The action is handled by its enum constant name as a string.
		String action = event.getAction().toString();
		World world = player.getWorld();
		int holdingid = player.getItemInHand().getTypeId();
		
		if (action == "RIGHT_CLICK_BLOCK" && holdingid == 333){ // placing a boat
			CreativeGuard.lastplayername = player.getName();
		}
		if (action == "RIGHT_CLICK_BLOCK" && holdingid == 328 | holdingid == 342 | holdingid == 343){ // placing a minecart
			CreativeGuard.lastplayername = player.getName();
		}
		
		  
		// Holding an item with id 46 needs the permission CreativeGuard.unblock.46 to bypass the
		// per-world ban.
		if (action == "RIGHT_CLICK_BLOCK" | action == "RIGHT_CLICK_AIR"){	  // prevent use of banned items
		    if(!player.hasPermission("CreativeGuard.unblock." + holdingid)) {
				if(Config.isBlockDisabled(world.getName(), holdingid)) {
					// The whole stack in hand is cleared, not only this one use.
					player.setItemInHand(null);
					Chat.playermsg(event.getPlayer(),"The item " + holdingid + " is banned!");
					event.setCancelled(true);
				}
		    }
		}
	}
	
	@EventHandler
	public void eggThrow(PlayerEggThrowEvent event){
		if (Config.isEggsDisabled(event.getPlayer().getWorld().getName())){
			// The egg is still thrown; only hatching is stopped.
			event.setHatching(false); // stops egg hatching
		}
	}
	
	// FISHING
	@EventHandler
	public void fishingThrow(PlayerFishEvent event) {
		// stop fishing
		if (Config.isFishingDisabled(event.getPlayer().getWorld().getName())){
			event.setCancelled(true);
		}
	}	
	
	@EventHandler
	public void itemSpawn(ItemSpawnEvent event){ // stop drops
		if (Config.isDropsDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);
		}
		
	}

	@EventHandler
	public void orbBlock(PlayerDeathEvent event){ // stop exp dropping on player death
		if (Config.isOrbsDisabled(event.getEntity().getWorld().getName())){
			// Only the exp from player death is zeroed. Other orbs are removed by the per-tick
			// removeOrbs task.
			event.setDroppedExp(0);
		}

	}	
	
	@EventHandler
	public void potionBlock(PotionSplashEvent event){ // stop potion splash
		if (Config.isPotionsplashDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);
		}	
	}	
	
	@EventHandler
	public void bowBlock(EntityShootBowEvent event) { // disable bows
		if (Config.isBowDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);				 
		}
	}

	// FIRE
	@EventHandler
	public void blockFireSpread(BlockSpreadEvent event) { // disable fire spreading
		if (Config.isFireSpreadDisabled(event.getBlock().getWorld().getName())){
			event.setCancelled(true);				 
		}
	}
	
	@EventHandler
	public void blockFireBlockDamage(BlockBurnEvent event) {  // prevent blocks being damaged by fire
		if (Config.isFireBlockDamageDisabled(event.getBlock().getWorld().getName())){
			event.setCancelled(true);				 
		}
	}
	
	@EventHandler
	public void blockFireIgnite(BlockIgniteEvent event) { // when blocks ignite
		if (Config.isFireIgniteDisabled(event.getBlock().getWorld().getName())){
			event.setCancelled(true);				 
		}
	}
	
	/**
	 * Same check as potionBlock. Both handlers run on every splash, and either one cancels it.
	 */
	@EventHandler
	public void blockPotions(PotionSplashEvent event){ // stop more potions
		if (Config.isPotionsplashDisabled(event.getEntity().getWorld().getName())){
			event.setCancelled(true);				 
		}
	}
	@EventHandler
	public void blockBadBlocks(BlockPlaceEvent event){ // stop placing of banned blocks unless the player has permission
		Player player = event.getPlayer();
		int blockID = event.getBlock().getType().getId();
		// Config.blocked takes no world name, so this ban applies in every world, unlike the
		// per-world isBlockDisabled check in playerInteract.
		if (Config.blocked.contains(blockID)){
		    if(!player.hasPermission("CreativeGuard.unblock." + blockID)) {
				// As in playerInteract, the whole held stack is cleared.
				event.getPlayer().setItemInHand(null);
				Chat.playermsg(event.getPlayer(),"The item " + blockID + " is banned!");
				event.setCancelled(true);
		    }
		}
	}

}
