package se.dorvaria.CreativeGuard;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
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
 * Listens for world, player, vehicle and block events and cancels or changes them according to
 * per-world settings read from Config.
 */
public class EventListener implements Listener {

	public EventListener(CreativeGuard plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Every joining player gets a session, so that boat and cart ownership can be recorded against
	 * their name.
	 */
	@EventHandler
	public void joinPlayer(PlayerJoinEvent event){
		Function.createPlayerSession(event.getPlayer().getName());
	}
	
	@EventHandler
	public void quitPlayer(PlayerQuitEvent event){
		// The session goes first so that the sweeps below no longer count this player's boat and
		// cart as owned. Reversing the order would leave those vehicles in place.
		Function.deletePlayerSession(event.getPlayer().getName());
		// The quitting player's world name only decides whether each sweep runs. Once a sweep
		// runs, it scans every loaded world.
		Function.updateBoats(event.getPlayer().getWorld().getName());
		Function.updateMinecarts(event.getPlayer().getWorld().getName());
	}
	
	//World just changed weather
    @EventHandler
    public void weatherChangeEvent(WeatherChangeEvent event) {
    	       
    	//world
        World world = event.getWorld();
        String worldname = world.getName();
        //debug
        if(Config.isDebugEnabled()){
        	// Only a change to rain is reported. A change to clear weather produces no debug
        	// output.
        	if (event.toWeatherState()){
		        Chat.debugbcast("It just tried to rain");
        	}
        }
        // Only a change to rain can be cancelled. Clearing weather always passes through.
        if (event.toWeatherState()){
        //is rain disabled
	        if (Config.isRainDisabled(worldname)) {
	        	if(Config.isDebugEnabled()){
	        		Chat.debugbcast("We just tried to stop the rain");
	        		Chat.debugbcast("If this failed, and it's raining, make a bug report");
	        	}
	            event.setCancelled(true);
            }
        }
    }

    //not registered as an event handler
    public void lightningStrike(LightningStrikeEvent event){
        // Unlike the other messages, this broadcast is sent whether or not debug is enabled.
        Chat.debugbcast("Lightning just tried to strike");
        
    	// a world
        String worldname = event.getWorld().getName();

	    //is lightning disabled
        if (Config.isLightningDisabled(worldname)) {
            if(Config.isDebugEnabled()){
                Chat.debugbcast("We just tried to stop the lightning");
                Chat.debugbcast("If this failed, and it still struck, make a bug report");
            }
            event.setCancelled(true);
        }
    }

	/**
	 * The player is not taken from the event. It is the name last stored in
	 * CreativeGuard.lastplayername by playerInteract, so messages go to whoever last right-clicked
	 * a block with one of the tracked item ids.
	 */
	@EventHandler
	public void creatureSpawnEvent(CreatureSpawnEvent event){
		if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG){
			//the lastplayer to use the spawnegg
			Player player = Bukkit.getPlayer(CreativeGuard.lastplayername);
			//the spawning creature
			Entity entity = event.getEntity();
			//what world is this
			String worldname = entity.getWorld().getName();
			//what does this entity use as name
			String name = entity.getType().getName().toLowerCase();
			//spawnegg disabled in this world?
			if(Config.isSpawnEggDisabled(worldname, name)){
				//inform player
				Chat.playermsg(player, "Spawn egg " + name + " is blocked!");
				//cancel event
				event.setCancelled(true);
			}
			else{
				Chat.playermsg(player, "Spawned " + name);
			}
		}	
	}
    
    //protect vehicles from use by other players
    @EventHandler
    public void playerEntityInteract(PlayerInteractEntityEvent event) {
    	//entity rightclicked
        Entity entity = event.getRightClicked();
        //what player just tried to use this
        Player player = event.getPlayer();
        //what world does this happen in
        String worldname = player.getWorld().getName();
     	//rightklicked on a boat?
        if(entity.getType().getName() == "Boat"){
        	//get the owner of this boat
        	String ownername = Function.getBoatOwner(entity.getUniqueId());
        	// A boat with no recorded owner gives null here, which never matches the player's
        	// name. Such a boat is therefore blocked for everyone while protection is on.
        	if((player.getName() != ownername) &(Config.isVehiclesProtected(worldname))){
        		Chat.playermsg(player, "&4You can not use " + ownername + "'s boat!");
        		event.setCancelled(true);
        	}
        }
     	//rightklicked on a minecart?
        if(entity.getType().getName() == "Minecart"){
        	//get the owner of this cart
        	String ownername = Function.getMinecartOwner(entity.getUniqueId());
        	// Same owner rule as for boats. An unowned minecart is blocked for every player while
        	// protection is on.
        	if((player.getName() != ownername) &(Config.isVehiclesProtected(worldname))){
        		Chat.playermsg(player, "&4You can not use " + ownername + "'s minecart!");
        		event.setCancelled(true);
        	}
        }
    }
    
    //event for vehicle abuse
    @EventHandler
    public void vehicleDamageEvent(VehicleDamageEvent event) {
    	// the VEHICLE
    	Vehicle vehicle = event.getVehicle();
    	// a player broke the thing?
    	if(event.getAttacker() instanceof Player && vehicle.getType().getName() == "Boat") {
    		//tie the damage to a player
    		Player player = (Player)event.getAttacker();
    		//what world is this in
        	String worldname = player.getWorld().getName();
            //get the owner of the boat
            String ownername = Function.getBoatOwner(vehicle.getUniqueId());
        	// Only damage caused by a player is checked. Damage from any other source is never
        	// cancelled here.
        	if((player.getName() != ownername) & (Config.isVehiclesProtected(worldname))){
        		Chat.playermsg(player, "&4You can not destroy " + ownername + "'s boat!");
        		event.setCancelled(true);
        	}
    	}
    	// a player broke the thing?
    	if(event.getAttacker() instanceof Player && vehicle.getType().getName() == "Minecart") {
    		//tie the damage to a player
    		Player player = (Player)event.getAttacker();
    		//what world is this in
        	String worldname = player.getWorld().getName();
            //get the owner of the cart
            String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
        	if((player.getName() != ownername) & (Config.isVehiclesProtected(worldname))){
        		Chat.playermsg(player, "&4You can not destroy " + ownername + "'s minecart!");
        		event.setCancelled(true);
        	}
    	}
    }
	
    /**
     * Collisions use the same owner rule as right clicks and damage, but are cancelled silently
     * with no message.
     */
    @EventHandler
    public void vehicleTouchEvent(VehicleEntityCollisionEvent event) {
    	Vehicle vehicle = event.getVehicle();
    	// a player touched the thing?
    	if(event.getEntity() instanceof Player && vehicle.getType().getName() == "Boat") {
    		Player player = (Player)event.getEntity();
    		String worldname = player.getWorld().getName();
            String ownername = Function.getBoatOwner(vehicle.getUniqueId());
        	// The message-free cancel applies only while vehicle protection is on for the touching
        	// player's world.
        	if((player.getName() != ownername) & (Config.isVehiclesProtected(worldname))){
        		event.setCancelled(true);
        	}
    	}
    	// a player touched the thing?
    	if(event.getEntity() instanceof Player && vehicle.getType().getName() == "Minecart") {
    		Player player = (Player)event.getEntity();
    		String worldname = player.getWorld().getName();
            String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
        	if((player.getName() != ownername) & (Config.isVehiclesProtected(worldname))){
        		event.setCancelled(true);
        	}
    	}
    }
	
    // remove new vehicles where they are disabled or limited
    @EventHandler
    public void vehicleEvent(VehicleCreateEvent event) {
        // The creating player is the last one recorded by playerInteract, not one taken from this
        // event.
        Player player = Bukkit.getPlayer(CreativeGuard.lastplayername);
        // the CURRENT VEHICLE -boat
        Vehicle vehicle = event.getVehicle();
        //the world this has been created in
        World world = vehicle.getWorld();
        //vehicle disabled on this world?
        if (Config.isVehicleDisabled(world.getName())) {
            // The vehicle is removed from the world rather than the event being cancelled. The
            // limited branch below also removes the new vehicle before storing its UUID in the
            // session.
            event.getVehicle().remove();
            Chat.playermsg(player, "Vehicles are disabled");
        }
        else{
        	//vehicles are limited
        	if (Config.isVehiclesLimited(world.getName())) {
        		//get rid of the new vehicle
                event.getVehicle().remove();
                //its a boat
                if (vehicle.getType().getName() == "Boat") {
                	//get the player session of the player who last made a vehicle
                	PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
                	//overwrite the last used UUID
                	CreativeGuard.lastboatUUID = event.getVehicle().getUniqueId();
                	//give the player the last boat UUID
                	splayer.setBoatUUID(CreativeGuard.lastboatUUID);
                	//remove all outdated boats on this server for this world
                	Function.updateBoats(world.getName());
                }
                //vehicle is a minecart
                if (vehicle.getType().getName() == "Minecart") {
                	//get the player session of the player who last made a vehicle
                	PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
                	//overwrite the last used UUID
                	CreativeGuard.lastcartUUID = event.getVehicle().getUniqueId();
                	//give the player the last cart UUID
                	splayer.setCartUUID(CreativeGuard.lastcartUUID);
                	//remove all outdated carts on this server for this world
                	Function.updateMinecarts(world.getName());
                }
        	}
        }
    }
    
    // Event to register the player who used a spawn egg or placed a vehicle, and to block banned items and chests
    @EventHandler
    public void playerInteract(PlayerInteractEvent event){
    	// the player who caused this event
        Player player = event.getPlayer();
        // what action caused this event
        String action = event.getAction().toString();
        //what world did this event happen in
        World world = player.getWorld();
        // All checks in this method read the world the player stands in, not the world of the
        // clicked block.
        String worldname = world.getName();
        //what item did the player hit with
        final int holdingid = player.getItemInHand().getTypeId();
        
        //check for spawn egg
        if ((action == "RIGHT_CLICK_BLOCK") & (holdingid == 383)){
        	// register the player that has done this
        	CreativeGuard.lastplayername = player.getName();
        }
        // did the player right click a block with a boat?
        if ((action == "RIGHT_CLICK_BLOCK") & (holdingid == 333)){
        	// register the player that has done this
        	CreativeGuard.lastplayername = player.getName();
        }
        //check for Minecart
        if ((action == "RIGHT_CLICK_BLOCK") & ((holdingid == 328)|(holdingid == 342)|(holdingid ==343))){
        	// register the player that has done this
        	CreativeGuard.lastplayername = player.getName();
        }
                    
        //only right clicks
        if ((action == "RIGHT_CLICK_BLOCK")|(action == "RIGHT_CLICK_AIR")){
                      
            //holding banned items in hand and do not have a permission for this block
            if (!player.hasPermission("CreativeGuard.unblock."+holdingid) && Config.isBlockDisabled(worldname, holdingid)){
                //YES -> they must be punished!
                // remove the object
                player.setItemInHand(null);
                // and give them the bad news
                Chat.playermsg(event.getPlayer(), "The item "+holdingid+" is banned!");
                // The held stack is cleared before cancelling, so the banned item is lost as well
                // as its use blocked. The bypass permission is the prefix plus the numeric id; for
                // example, id 12 gives "CreativeGuard.unblock.12".
                event.setCancelled(true);
            }
            
            //stop any open chests
            Block block    = event.getClickedBlock();
            // Only use of the clicked block is denied. The event itself is not cancelled, so
            // whatever the held item does on the same click still happens.
            if (block != null && block.getTypeId() == 54){
            	//chests are disabled
            	if(Config.isChestsDisabled(worldname)){
                	//set so you cannot open
            		event.setUseInteractedBlock(Event.Result.DENY);
            		Chat.playermsg(player, "Chests are blocked");
            	}
            }
       }
    }

    // is bed disabled event
    @EventHandler
    public void bedEnter(PlayerBedEnterEvent event){
    	//who is this player?
        Player player = event.getPlayer();
        // Entering the bed is cancelled and the player is told why.
        if (Config.isBedsDisabled(event.getPlayer().getWorld().getName())) {
            event.setCancelled(true);
            Chat.playermsg(player, "Beds are blocked");
        }
     }
    
    @EventHandler
    public void eggThrow(PlayerEggThrowEvent event){
        if (Config.isEggsDisabled(event.getPlayer().getWorld().getName())){
        	// The throw is not cancelled. The egg still flies and breaks, and only hatching is
        	// turned off.
        	event.setHatching(false);
        }  
    }

    @EventHandler
    public void fishingThrow(PlayerFishEvent event){
        // Casting is cancelled outright in worlds where fishing is disabled.
        if (Config.isFishingDisabled(event.getPlayer().getWorld().getName())){
            event.setCancelled(true);
        }
    }
	
	@EventHandler
	public void itemSpawn(ItemSpawnEvent event){
        // This covers every item entity spawning in the world, including block and mob drops, not
        // just items thrown by players.
        if (Config.isDropsDisabled(event.getEntity().getWorld().getName())){
            event.setCancelled(true);
        }

	}

	@EventHandler
	public void orbBlock(PlayerDeathEvent event){
        if (Config.isOrbsDisabled(event.getEntity().getWorld().getName())){
            // Only experience is zeroed. The dead player's dropped items are left alone.
            event.setDroppedExp(0);
        }
	}
	
	@EventHandler
	public void potionBlock(PotionSplashEvent event){
        // The whole splash is cancelled, so no entity in range receives the potion's effect.
        if (Config.isPotionsplashDisabled(event.getEntity().getWorld().getName())){
            event.setCancelled(true);
        }
	}

	@EventHandler
	public void bowBlock(EntityShootBowEvent event){
        // This applies to any shooting entity, not only players.
        if (Config.isBowDisabled(event.getEntity().getWorld().getName())){
            event.setCancelled(true);
        }
	}

	@EventHandler
	public void blockFireSpread(BlockSpreadEvent event){
        // This cancels every BlockSpreadEvent in the world, not only fire spreading.
        if (Config.isFireSpreadDisabled(event.getBlock().getWorld().getName())){
        	event.setCancelled(true);
        }
	}

	@EventHandler
	public void blockFireBlockDamage(BlockBurnEvent event){
        if (Config.isFireBlockDamageDisabled(event.getBlock().getWorld().getName())){
            	event.setCancelled(true);
        }
	}

	@EventHandler
	public void blockFireIgnite(BlockIgniteEvent event){
	    if (Config.isFireIgniteDisabled(event.getBlock().getWorld().getName())){
	        	event.setCancelled(true);
	    }
	}
	
	@EventHandler
	public void blockBadBlocks(BlockPlaceEvent event){
		//the player trying this
		Player player = event.getPlayer();
		// Unlike playerInteract, the ban list here is the single Config.blocked set, with no
		// per-world check.
		int blockID = event.getBlock().getType().getId();
		// is this block banned?
		if (Config.blocked.contains(blockID)){
			//does this player have an exception!
			if (!player.hasPermission("CreativeGuard.unblock."+blockID)){
				// remove the item in hand
				event.getPlayer().setItemInHand(null);
				// let the player know why
				Chat.playermsg(event.getPlayer(), "The item "+blockID+" is banned!");
				// they are not allowed to place this block
				event.setCancelled(true);
			}
		}
	}
}
