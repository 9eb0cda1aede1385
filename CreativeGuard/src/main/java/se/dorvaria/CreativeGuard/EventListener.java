/*
 * Enforces per-world restrictions by cancelling or changing Bukkit events whenever the matching
 * Config check for the event's world returns true, and keeps track of which player owns each
 * placed boat or minecart. Player sessions are created on join and deleted on quit; vehicleEvent
 * reads them to record vehicle ids. Shared static fields on CreativeGuard link handlers:
 * playerInteract stores lastplayername before a vehicle is placed, and vehicleEvent reads it
 * because the creation event does not name a player. Item and block bans are checked on interact,
 * place, damage and break, each with a per-id "CreativeGuard.unblock.<id>" permission bypass and
 * an admin alert.
 */
package se.dorvaria.CreativeGuard;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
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
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Holds no fields of its own; the only state it changes lives in static fields of CreativeGuard
 * and in the sessions kept by Function.
 */
public class EventListener implements Listener {
	
	public EventListener(CreativeGuard plugin) {

		// Registering here means constructing the listener is enough to subscribe it; each extra
		// instance would be registered again and every handler would run once per instance.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}
	
    // Create new session for player
    
    @EventHandler
    public void joinPlayer(PlayerJoinEvent event) {
    	// Sessions are keyed by player name, not UUID, and the other handlers look them up by that
    	// same name.
    	Player player = event.getPlayer();
    	String playername = player.getName();
    	
    	// Runs before the version check so the session exists for any later vehicle placement by
    	// this player.
    	Function.createPlayerSession(playername);
    	
    	// Check if this plugin is the latest version or not
    	if (Function.compareVersions(CreativeGuard.version, CreativeGuard.latestversion) < 0 && player.isOp() | player.hasPermission("CreativeGuard.admin")) {
			// Reached when compareVersions reports the running version as lower than the latest
			// known one; only the joining player sees the notice.
			Chat.playerMessage(event.getPlayer(), "New version available! " + CreativeGuard.latestversion);
			Chat.playerMessage(player, "Check http://dev.bukkit.org/server-mods/creativeguard");
			
		}
    }
    
    // Clear player session
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void quitPlayer(PlayerQuitEvent event) {
    	// MONITOR priority runs this after handlers at other priorities. The session goes first,
    	// then the boat and minecart records are refreshed for the world the player was in when
    	// leaving.
    	Function.deletePlayerSession(event.getPlayer().getName());
    	Function.updateBoats(event.getPlayer().getWorld().getName());
    	Function.updateMinecarts(event.getPlayer().getWorld().getName());
    }

    /**
     * Compares the entity type's name, so an explosion from any other entity type is never
     * cancelled here.
     */
    @EventHandler
    public void creeperExplode(EntityExplodeEvent event) {
    	// getName gives the type's display name, for example "Creeper", which the check below
    	// relies on.
    	String type = event.getEntityType().getName();
    	String worldname = event.getEntity().getWorld().getName();
    	
    	if (type == "Creeper" && Config.isCreeperExplosionDisabled(worldname)) {
    		event.setCancelled(true);
    	}
    }
    
    // Disable Enderman building
    @EventHandler
    public void blockChange(EntityChangeBlockEvent event) {
    	// Only an entity whose type name is "Enderman" is checked; the debug message is sent even
    	// when building is allowed.
    	String type = event.getEntityType().getName();
    	String worldname = event.getEntity().getWorld().getName();
    	
    	if (type == "Enderman") {
    		Chat.debugBcast(1,"Enderman tried to pickup/place a block");
        	if (Config.isEndermanBuildingDisabled(worldname)) {
        		event.setCancelled(true);
        		Chat.debugBcast(1,"Enderman pickup/drop blocked");
        	}
    	}
    }
    
    // Disable rain
    @EventHandler
    public void weatherChangeEvent(WeatherChangeEvent event) {
    	World world = event.getWorld();
    	String worldname = world.getName();
    	
    	// toWeatherState is true only when weather is turning to rain, so a change back to clear
    	// weather is never cancelled and an existing storm can still end.
    	if (event.toWeatherState() == true) {
    		Chat.debugBcast(0,"It just tried to rain in (" + worldname + ")");
    		if (Config.isRainDisabled(worldname)) {
    			Chat.debugBcast(0,"We just tried to stop the rain");
    			Chat.debugBcast(0,"If this failed, and it's raining, make a bug report");
    			event.setCancelled(true);
    		}
    	}
    }
    
    // Disable lightning
    @EventHandler
    public void lightningStrike(LightningStrikeEvent event) {
    	String worldname = event.getWorld().getName();
    	// The debug broadcast is sent for every strike, including strikes in worlds where
    	// lightning is allowed.
    	Chat.debugBcast(0,"Lightning just tried to strike in (" + worldname + ")");
    	if (Config.isLightningDisabled(worldname)) {
    		Chat.debugBcast(0,"We just tried to stop the lightning");
    		Chat.debugBcast(0,"If this failed, and it still struck, make a bug report");
    		event.setCancelled(true);
    	}
    }
    	
    @EventHandler
    public void creatureSpawnEvent(CreatureSpawnEvent event) {
    	Entity entity = event.getEntity();
    	String worldname = entity.getWorld().getName();
    	// The two spawn-reason checks are independent; spawns for any other reason, such as
    	// natural spawning, are left alone.
    	if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.BUILD_IRONGOLEM && Config.isIrongolemDisabled(worldname)) {
    		event.setCancelled(true);
    	}
    	if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.BUILD_SNOWMAN && Config.isSnowgolemDisabled(worldname)) {
    		event.setCancelled(true);
    	}
    }
    	
    @SuppressWarnings("deprecation")
	@EventHandler
    public void playerEntityInteract(PlayerInteractEntityEvent event) {
    	// getRightClicked is the entity the player used. Owner lookups go by that entity's UUID.
    	Entity entity = event.getRightClicked();
    	Player player = event.getPlayer();
    	String worldname = player.getWorld().getName();
    
    	if (entity.getType().getName() == "Boat") {
    		String ownername = Function.getBoatOwner(entity.getUniqueId());
    		// String.equals(null) is false, so a boat with no recorded owner counts as not owned
    		// by the player and is blocked when protection is on.
    		if (!player.getName().equals(ownername) && Config.isVehiclesProtected(worldname)) {
    			Chat.playerMessage(player, "&4You can not use " + ownername + "'s boat!");
    			event.setCancelled(true);
    		}
    	}
    	// Same check as for boats, using the minecart owner records.
    	if (entity.getType().getName() == "Minecart") {
    		String ownername = Function.getMinecartOwner(entity.getUniqueId());
    		if (!player.getName().equals(ownername) && Config.isVehiclesProtected(worldname)) {
    			Chat.playerMessage(player, "&4You can not use " + ownername + "'s minecart!");
    			event.setCancelled(true);
    		}
    	}
    }
    // Protect vehicles from being destroyed and affected.
    @SuppressWarnings("deprecation")
	@EventHandler
    public void vehicleDamageEvent(VehicleDamageEvent event) {
    	Vehicle vehicle = event.getVehicle();
    	// Only attacks by a player are checked; damage from mobs or other sources passes
    	// untouched.
    	if (event.getAttacker() instanceof Player && vehicle.getType().getName() == "Boat") {
    		Player player = (Player) event.getAttacker();
    		String worldname = player.getWorld().getName();
    		String ownername = Function.getBoatOwner(vehicle.getUniqueId());
    		// Here a holder of CreativeGuard.admin may still damage another player's boat, because
    		// the cancel needs all three conditions to be true.
    		if (!player.getName().equals(ownername) & Config.isVehiclesProtected(worldname) & !player.hasPermission("CreativeGuard.admin") ) {
    			Chat.playerMessage(player, "&4You can not destroy " + ownername + "'s boat!");
    			event.setCancelled(true);
    		}
    	}
    	if (event.getAttacker() instanceof Player && vehicle.getType().getName() == "Minecart") {
    		Player player = (Player) event.getAttacker();
    		String worldname = player.getWorld().getName();
    		String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
    		// This check has only two conditions: the player is not the owner and vehicles are
    		// protected in the world.
    		if (!player.getName().equals(ownername) & Config.isVehiclesProtected(worldname)) {
    			Chat.playerMessage(player, "&4You can not destroy " + ownername + "'s minecart!");
    			event.setCancelled(true);
    		}
    	}

    }
    
    @SuppressWarnings("deprecation")
	@EventHandler
    public void vehicleTouchEvent(VehicleEntityCollisionEvent event) {
    	Vehicle vehicle = event.getVehicle();
    	// Collision by a non-owner is cancelled without a chat message, unlike the use and damage
    	// handlers.
    	if (event.getEntity() instanceof Player && vehicle.getType().getName() == "Boat") {
    		Player player = (Player) event.getEntity();
    		String worldname = player.getWorld().getName();
    		String ownername = Function.getBoatOwner(vehicle.getUniqueId());
    		if (!player.getName().equals(ownername) & Config.isVehiclesProtected(worldname)) {
    			event.setCancelled(true);
    		}
    	}
    	if (event.getEntity() instanceof Player && vehicle.getType().getName() == "Minecart") {
    		Player player = (Player) event.getEntity();
    		String worldname = player.getWorld().getName();
    		String ownername = Function.getMinecartOwner(vehicle.getUniqueId());
    		if (!player.getName().equals(ownername) & Config.isVehiclesProtected(worldname)) {
    			event.setCancelled(true);
    		}
    	}

    }
    	
    // Limit vehicles
    @EventHandler
    public void vehicleEvent(VehicleCreateEvent event) {
    	// The creation event does not name the placer, so the name playerInteract stored last is
    	// used. This relies on the right-click firing before the vehicle appears.
    	Player player = Bukkit.getPlayer(CreativeGuard.lastplayername);
    	Vehicle vehicle = event.getVehicle();
    	World world = vehicle.getWorld();
    	
    	
    	// When vehicles are disabled the new entity is removed at once and no ownership is
    	// recorded.
    	if (Config.isVehicleDisabled(world.getName())) {
    		event.getVehicle().remove();
    		Chat.playerMessage(player, "Vehicles are disabled");
    	} else if (Config.isVehiclesLimited(world.getName())) {
    		// Limited mode keeps one current boat per player: the previous boat id is dropped from
    		// the session, and the new id becomes both the current boat and a list entry before
    		// the world's boat records are refreshed.
    		if (vehicle.getType().getName() == "Boat") {
            	PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
            	// Also stored in the shared static field so later code can read the most recently
            	// created boat.
            	CreativeGuard.lastboatUUID = event.getVehicle().getUniqueId();
            	
            	UUID lastboat = splayer.getBoatUUID();
            	
            	splayer.removeBoatUUID(lastboat);
            	splayer.setBoatUUID(CreativeGuard.lastboatUUID);
            	splayer.addBoatUUID(CreativeGuard.lastboatUUID);
            	
            	Function.updateBoats(world.getName());
            }
            
            // Same replacement steps for minecarts, using the cart id fields of the session.
            if (vehicle.getType().getName() == "Minecart") {
            	PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
            	CreativeGuard.lastcartUUID = event.getVehicle().getUniqueId();
            	
            	UUID lastcart = splayer.getCartUUID();
            	
            	splayer.removeCartUUID(lastcart);
            	splayer.setCartUUID(CreativeGuard.lastcartUUID);
            	splayer.addCartUUID(CreativeGuard.lastcartUUID);
            	
            	Function.updateMinecarts(world.getName());
            }
    		
    	} else {
            // Unlimited mode only appends the new boat, so earlier boats stay recorded under the
            // same player.
            if (vehicle.getType().getName() == "Boat") {
            	PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
            	CreativeGuard.lastboatUUID = event.getVehicle().getUniqueId();
            	splayer.setBoatUUID(CreativeGuard.lastboatUUID);
            	splayer.addBoatUUID(CreativeGuard.lastboatUUID);
            	Function.updateBoats(world.getName());
            }
            
            // Same appending steps for minecarts.
            if (vehicle.getType().getName() == "Minecart") {
            	PlayerSession splayer = Function.getPlayerSession(CreativeGuard.lastplayername);
            	CreativeGuard.lastcartUUID = event.getVehicle().getUniqueId();
            	splayer.setCartUUID(CreativeGuard.lastcartUUID);
            	splayer.addCartUUID(CreativeGuard.lastcartUUID);
            	Function.updateMinecarts(world.getName());
            }
    	}
    	
    	
    }
    
	@SuppressWarnings("deprecation")
	@EventHandler
    public void playerInteract(PlayerInteractEvent event) {
    	Player player = event.getPlayer();
    	// The Action enum's constant name, such as "RIGHT_CLICK_BLOCK", is what the string checks
    	// below match against.
    	String action = event.getAction().toString();
    	World world = player.getWorld();
    	String worldname = world.getName();
    	
        // Numeric type id and data byte of the held stack; the deprecation warning for these calls
        // is suppressed on the method.
        int holdingid = player.getItemInHand().getTypeId();
        byte holdingdata = player.getItemInHand().getData().getData();
        
        // Spawn egg blocking
        if (action == "RIGHT_CLICK_BLOCK" && holdingid == 383 ) {
        	// The data byte tells spawn eggs apart. It feeds both the per-world banned-egg lookup
        	// and the name shown in the messages.
        	Byte data = player.getItemInHand().getData().getData();
            String spawnname = Function.getSpawnEggDataToName(data);
            // Holders of CreativeGuard.unblock may use any egg; everyone else is stopped when the
            // egg's data value is disabled in this world.
            if (Config.isSpawnEggDisabled(worldname,data) && player.hasPermission("CreativeGuard.unblock") == false) {
            	Chat.playerMessage(player, "Spawn Egg: " + spawnname + " " + data + " is blocked!");
            	Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f tried to use banned spawnegg " + spawnname + " " + data + " in world &7[&a" + worldname + "&f]");
                event.setCancelled(true);
                
            }
        }
        
        // Remember who is about to place a vehicle
        if (action == "RIGHT_CLICK_BLOCK" && holdingid == 333) {
        	// The name is read later by vehicleEvent to find who placed the vehicle.
        	CreativeGuard.lastplayername = player.getName();
        }
        
        // The same bookkeeping for three more held ids, so vehicleEvent can credit the next
        // vehicle it sees to this player.
        if (action == "RIGHT_CLICK_BLOCK" && (holdingid == 328 || holdingid == 342 || holdingid == 343)) {
        	CreativeGuard.lastplayername = player.getName();
        }
        
        // LEFT_CLICK_BLOCK is not in this list; left-clicking a block with a banned item is
        // handled by blockBadTools and blockBadBreaks.
        if (action == "RIGHT_CLICK_BLOCK" | action == "RIGHT_CLICK_AIR" | action == "LEFT_CLICK_AIR") {
        	// The bypass permission carries the numeric id, for example CreativeGuard.unblock.46
        	// for held id 46, so each banned id can be allowed on its own.
        	if (!player.hasPermission("CreativeGuard.unblock." + holdingid) && Config.isBlockDisabled(worldname, holdingid)) {
        		
        		// Passing null clears the player's hand, so the banned stack is lost only when the
        		// world's remove-banned-item setting is on.
        		if (Config.isRemoveBannedItem(worldname)){
        			player.setItemInHand(null);
        		}
        		Chat.playerMessage(event.getPlayer(),"The item " + holdingid + " is banned!");
        		Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f tried to use banned item " + holdingid + ":" + holdingdata + " in world &7[&a" + worldname + "&f]");
        		event.setCancelled(true);
        	}
        	
        	// Because && stops early, getClickedBlock is only called for RIGHT_CLICK_BLOCK, where
        	// a block was clicked.
        	if (action == "RIGHT_CLICK_BLOCK" && event.getClickedBlock().getTypeId() == 54 && Config.isChestsDisabled(worldname)) {
        		event.setCancelled(true);
        		Chat.playerMessage(player, "Chests are blocked");
        	}
        	// Same rule for block id 130 using the ender chest setting.
        	if (action == "RIGHT_CLICK_BLOCK" && event.getClickedBlock().getTypeId() == 130 && Config.isEnderchestsDisabled(worldname)) {
        		event.setCancelled(true);
        		Chat.playerMessage(player, "Ender Chests are blocked");
        	}
        }
        
        
    }
    
    
	@SuppressWarnings("deprecation")
	@EventHandler
    public void blockRedstone(BlockRedstoneEvent event) {
        String worldname = event.getBlock().getWorld().getName();
        
        if (Config.isRedstoneDisabled(worldname)) {
    		// BlockRedstoneEvent cannot be cancelled, so the new current is forced to 0 and the
    		// change is suppressed that way.
    		event.setNewCurrent(0);
    	}
        
    }
    
	@EventHandler
    public void blockFlowingLiquids(BlockFromToEvent event) {
    	// The block in the event is the one the liquid flows from, so the check depends on the
    	// source block's id.
    	Block block = event.getBlock();
    	String worldname = block.getWorld().getName();
    	
    	// Ids 9 and 11 are checked against the water-flow and lava-flow settings; flows from
    	// blocks with any other id are not cancelled.
    	if (block.getTypeId() == 9 && Config.isWaterflowDisabled(worldname)) {
    		event.setCancelled(true);
    	}
    	if (block.getTypeId() == 11 && Config.isLavaflowDisabled(worldname)) {
    		event.setCancelled(true);
    	}

    }
	
	@EventHandler
    public void blockInventory(InventoryOpenEvent event) {
    	HumanEntity he = event.getPlayer();
    	// The event gives a HumanEntity; it is cast only after the instanceof check so the message
    	// can be sent.
    	if (he instanceof Player) {
    	    Player player = (Player)he;
    	    if (Config.isInventoryDisabled(event.getPlayer().getWorld().getName())) {
        		event.setCancelled(true);
        		Chat.playerMessage(player, "Inventory is blocked");
        	}
    	}
    }
	
	@EventHandler
    public void blockDispensers(BlockDispenseEvent event) {
    	String worldname = event.getBlock().getWorld().getName();
    	
    	if (Config.isDispensersDisabled(worldname)) {
    		event.setCancelled(true);
    	}
    }

	// General Disabler events.
	
	@EventHandler
    public void bedEnter(PlayerBedEnterEvent event) {
		Player player = event.getPlayer();
    	// The player is told why entering the bed failed.
    	if (Config.isBedsDisabled(event.getPlayer().getWorld().getName())) {
    		event.setCancelled(true);
    		Chat.playerMessage(player, "Beds are blocked");
    	}
    }
	
	@EventHandler
    public void eggThrow(PlayerEggThrowEvent event) {
    	if (Config.isEggsDisabled(event.getPlayer().getWorld().getName())) {
    		// The egg is still thrown; only hatching is turned off, so nothing spawns from it.
    		event.setHatching(false);
    	}
    }
	
	@EventHandler
    public void fishingThrow(PlayerFishEvent event) {
    	if (Config.isFishingDisabled(event.getPlayer().getWorld().getName())) {
    		event.setCancelled(true);
    	}
    }
	
	@EventHandler
    public void itemSpawn(ItemSpawnEvent event) {
    	// Covers every item entity that appears in the world, whatever the source: block drops,
    	// player drops or deaths.
    	if (Config.isDropsDisabled(event.getEntity().getWorld().getName())) {
    		event.setCancelled(true);
    	}
    }
	
	@EventHandler
    public void orbBlock(PlayerDeathEvent event) {
    	if (Config.isOrbsDisabled(event.getEntity().getWorld().getName())) {
    		// Only the experience is removed; items dropped on death are not affected here.
    		event.setDroppedExp(0);
    	}
    }
	
	@EventHandler
    public void potionBlock(PotionSplashEvent event) {
    	if (Config.isPotionsplashDisabled(event.getEntity().getWorld().getName())) {
    		event.setCancelled(true);
    	}
    }
	
	@EventHandler
    public void bowBlock(EntityShootBowEvent event) {
    	if (Config.isBowDisabled(event.getEntity().getWorld().getName())) {
    		event.setCancelled(true);
    	}
    }

	// Stop fire blocks from spreading
	@EventHandler
    public void blockFireSpread(BlockSpreadEvent event) {
		// The source is the block the spread starts from; only source id 51 is cancelled, so other
		// kinds of spreading continue.
		int source = event.getSource().getTypeId();

		if (Config.isFireSpreadDisabled(event.getBlock().getWorld().getName()) && source == 51 ) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
    public void blockFireBlockDamage(BlockBurnEvent event) {
		// Stops blocks from being burnt away, separate from the spread and ignite checks.
		if (Config.isFireBlockDamageDisabled(event.getBlock().getWorld().getName())) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
    public void blockFireIgnite(BlockIgniteEvent event) {
		// Cancels every ignition in the world, whatever the cause.
		if (Config.isFireIgniteDisabled(event.getBlock().getWorld().getName())) {
			event.setCancelled(true);
		}
	}
	
	// Blocks and tools
	
    @EventHandler // Block placement
    public void blockBadBlocks(BlockPlaceEvent event) {
    	String worldname = event.getPlayer().getWorld().getName();
    	Player player = event.getPlayer();
    	
        Block block = event.getBlock();
        // The id of the block being placed, checked against the same per-world ban list used for
        // held items.
        int blockID = block.getType().getId();
        byte blockData = block.getData();
        
        // The cancel happens only when the id is banned and the player lacks the permission for
        // that exact id.
        if (Config.isBlockDisabled(worldname, blockID) && (player.hasPermission("CreativeGuard.unblock." + blockID) == false)) {
        	if (Config.isRemoveBannedItem(worldname)) {
        		// The hand is cleared only when the world's remove-banned-item setting is on; the
        		// placement is cancelled either way.
        		event.getPlayer().setItemInHand(null);
        	}
        	
        	Chat.playerMessage(event.getPlayer(),"The block " + blockID + " is banned!");
        	Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f tried to use banned block " + blockID + ":" + blockData + " in world &7[&a" + worldname + "&f]");
    		event.setCancelled(true);
        }
    }
    
    @EventHandler // Block Damage
    public void blockBadTools(BlockDamageEvent event) {
    	Player player = event.getPlayer();
    	String worldname = event.getPlayer().getWorld().getName();
        
        Block block = event.getBlock();
        int blockID = block.getType().getId();
        byte blockData = block.getData();
        // The held tool is checked before the block, so a banned tool on a banned block reports
        // only the tool.
        int itemID = player.getItemInHand().getTypeId();
        
        if (Config.isBlockDisabled(worldname, itemID) && (player.hasPermission("CreativeGuard.unblock." + itemID) == false)) {
        	// In this branch the hand is cleared whatever the remove-banned-item setting says.
        	event.getPlayer().setItemInHand(null);
        	Chat.playerMessage(event.getPlayer(),"The item " + itemID + " is banned!");
        	Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f  tried to use banned item " + itemID + " in world &7[&a" + worldname + "&f]");
    		event.setCancelled(true);
    		// Turning off instant break stops a creative-mode hit from breaking the block at once
    		// even though the event is cancelled.
    		event.setInstaBreak(false);
        } else if (Config.isBlockDisabled(worldname, blockID) && (player.hasPermission("CreativeGuard.unblock." + blockID) == false)) {
        	if (Config.isRemoveBannedItem(worldname)) {
        		event.getPlayer().setItemInHand(null);
        	}
        	Chat.playerMessage(event.getPlayer(),"The block " + blockID + " is banned!");
        	Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f tried to use banned block " + blockID + ":" + blockData + " in world &7[&a" + worldname + "&f]");
    		event.setCancelled(true);
        }
    }
    
    @EventHandler // Block breaking
    public void blockBadBreaks(BlockBreakEvent event) {
    	Player player = event.getPlayer();
    	String worldname = event.getPlayer().getWorld().getName();
        
        Block block = event.getBlock();
        int blockID = block.getType().getId();
        int itemID = player.getItemInHand().getTypeId();
        byte itemData = player.getItemInHand().getData().getData();
        
        // Order is the reverse of blockBadTools: the broken block is checked first and the held
        // item only if the block is allowed. At most one message and alert are sent.
        if (Config.isBlockDisabled(worldname, blockID) && (player.hasPermission("CreativeGuard.unblock." + blockID) == false)) {
        	if (Config.isRemoveBannedItem(worldname)) {
        		event.getPlayer().setItemInHand(null);
        	}
        	Chat.playerMessage(event.getPlayer(),"The block " + blockID + " is banned!");
        	Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f tried to use banned block " + blockID + " in world &7[&a" + worldname + "&f]");
    		event.setCancelled(true);
        } else if (Config.isBlockDisabled(worldname, itemID) && (player.hasPermission("CreativeGuard.unblock." + itemID) == false)) {
        	if (Config.isRemoveBannedItem(worldname)) {
        		event.getPlayer().setItemInHand(null);
        	}
        	Chat.playerMessage(event.getPlayer(),"The item " + itemID + " is banned!");
        	Chat.adminAlert("Player &9[&f" + player.getName() + "&9]&f tried to use banned item " + itemID + ":" + itemData + " in world &7[&a" + worldname + "&f]");
    		event.setCancelled(true);
        }
    }

}
