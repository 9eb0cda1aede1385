package se.dorvaria.CreativeGuard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Static helpers over CreativeGuard.playersession, where each session holds a player name plus
 * that player's last boat and cart UUID.
 */
public class Function {
	
	//get the Player session
	public static PlayerSession getPlayerSession(String playername){
		//iterate over the existing player sessions
		Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
		//make an instance of PlayerSession, returned when no session matches
		PlayerSession splayer = new PlayerSession();
		//the session being checked
		PlayerSession splayer2;
		// Linear scan in iteration order. The first session whose name matches exactly
		// (contentEquals is case-sensitive) wins.
		while(itr.hasNext()){
			//declare for the loops new session
			splayer2 = itr.next();
			//get the name of the session
			String name = splayer2.getName();
			//if it is the same
			if(name.contentEquals(playername)){
				//the player session should be this!
				splayer = splayer2;
				break;
			}
		}
		// Never returns null. With no match, a new unnamed session that is not in the collection
		// is returned, so setting UUIDs on it does not change any stored session.
		return splayer;
	}
	
	//will reset all session on the server
	public static void resetPlayerSessions(){
		//prepare a completely clean session storage
		Collection<PlayerSession> NewPlayerSession = new ArrayList<PlayerSession>();
		//overwrite the existing sessions
		CreativeGuard.playersession = NewPlayerSession;
		//iterate over the online players and regenerate sessions
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			// Replacing the collection drops every stored boat and cart UUID. Online players get
			// fresh sessions holding only their names.
			createPlayerSession(onlinePlayer.getName());
		}	
	}	
	
	//will create a player session
	public static void createPlayerSession(String playername){
		//make an empty session
		PlayerSession splayer = new PlayerSession();
		//name the session
		splayer.setName(playername);
		//add the session to the sessiongroup
		CreativeGuard.playersession.add(splayer);
		// No duplicate check is made. Creating a session twice for one name adds two entries, and
		// lookups find the first.
		if(Config.isDebugEnabled()){
			//give some debugging
			Chat.debugbcast("Session created for " + splayer.getName());
		}
	}
	
	//delete a session
	public static void deletePlayerSession(String playername){
        //remove this player session from existance
		CreativeGuard.playersession.remove(getPlayerSession(playername));
		// Removal goes through getPlayerSession, so it targets the first session with this name.
		if(Config.isDebugEnabled()){
			//give some debugging
			Chat.debugbcast("Session deleted for " + playername);
		}
	}

	//check if a boat uuid is owned by any player
	public static boolean checkBoat(UUID boatUUID){
		//make a iterator of the playersessions
		Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
		//loop over the database
		while(itr.hasNext()){
			//get the latest newsession
			PlayerSession splayer = itr.next();
			//is the boat entity matching this player?
			if((splayer.getBoatUUID()) == boatUUID){
				//give a yes
				return true;
			}
		}
		//no result
		return false;
	}
	
	//get the owner of the boat by id
	public static String getBoatOwner(UUID boatUUID){
		//make a iterator of the playersessions
		Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
		//loop over the database
		while(itr.hasNext()){
			//get the latest newsession
			PlayerSession splayer = itr.next();
			//is the boat entity matching this player?
			if((splayer.getBoatUUID()) == boatUUID){
				//give the owner
				return splayer.getName();
			}
		}
		//no result
		return null;
	}
	
	//get the owner of the cart by id
	public static String getMinecartOwner(UUID cartUUID){
		//make a iterator of the playersessions
		Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
		//loop over the database
		while(itr.hasNext()){
			//get the latest newsession
			PlayerSession splayer = itr.next();
			//is the cart entity matching this player?
			if((splayer.getCartUUID()) == cartUUID){
				//give the owner
				return splayer.getName();
			}
		}
		//no result
		return null;
	}
	
	//check if a minecart uuid is owned by any player
	public static boolean checkMinecart(UUID cartUUID){
		//make a iterator of the playersessions
		Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
		//loop over the database
		while(itr.hasNext()){
			//get the latest newsession
			PlayerSession splayer = itr.next();
			//is the cart entity matching this player?
			if((splayer.getCartUUID()) == cartUUID){
				//give a yes
				return true;
			}
		}
		//no result
		return false;
	}
	
	//update the boats (delete unregistered boats)
	public static void updateBoats(String worldname){
		// The worldname only gates the sweep. Once it passes, every loaded world is scanned, and
		// any boat whose UUID no session matches is removed.
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			//curret world
			World currentw = itr.next();
			//vehicles disabled on the given world?
			if(Config.isVehicleDisabled(worldname)){
				//iterate over the entities
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				//loop over the entities
				while(itr2.hasNext()){
					//current entity
					Entity entity = itr2.next();
					//it is a boat?
					if(entity.getType().getName() == "Boat"){
						//is the boat owned by a session
						boolean valid = Function.checkBoat(entity.getUniqueId());
						//it is not valid
						if(valid == false){
							//one less boat
							entity.remove();
						}
					}
				}
			}
		}
	}
	
	//update the minecarts (delete unregistered minecarts)
	public static void updateMinecarts(String worldname){
		// Same gating as updateBoats. Every loaded world is scanned, and any minecart that no
		// session's cart UUID matches is removed.
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			//curret world
			World currentw = itr.next();
			//vehicles disabled on the given world?
			if(Config.isVehicleDisabled(worldname)){
				//iterate over the entities
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				//loop over the entities
				while(itr2.hasNext()){
					//current entity
					Entity entity = itr2.next();
					//it is a minecart
					if(entity.getType().getName() == "Minecart"){
						//is the minecart owned by a session
						boolean valid = Function.checkMinecart(entity.getUniqueId());
						//it is not valid
						if(valid == false){
							//one less cart
							entity.remove();
						}
					}
				}
			}
		}	
	}
	
}
