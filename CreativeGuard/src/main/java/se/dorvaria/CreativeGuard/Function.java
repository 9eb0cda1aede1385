/*
 * Keeps the plugin's shared session list in CreativeGuard.playersession and answers boat and
 * minecart ownership questions by scanning every session in it. Sessions are created by player
 * name, found by exact name match and deleted by instance. updateBoats and updateMinecarts walk
 * one named world and, where Config reports vehicles limited, remove each vehicle that no session
 * lists. A vehicle must therefore be recorded in some session before those passes run.
 * resetPlayerSessions rebuilds the list from the players online at that moment.
 */
package se.dorvaria.CreativeGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import se.dorvaria.CreativeGuard.util.Config;

public class Function {
   
    /**
     * Prints a fixed notice to standard output and makes no version lookup.
     */
    public static void checkUpdate() {
        System.out.println("[CreativeGuard] Update checking is disabled in this version.");
    }  
   
    /**
     * Compares the unboxed byte against each listed value in turn and returns the matching
     * lowercase name; a value not listed leaves the name empty. A null argument throws
     * NullPointerException at the first comparison, when the Byte is unboxed.
     */
    public static String getSpawnEggDataToName(Byte data) {
        String name = "";
        if (data == (byte)120) {
            name = "villager";            
        } else if (data == (byte)98) {
            name = "ozelot";            
        } else if (data == (byte)96) {
            name = "mushroomcow";            
        } else if (data == (byte)95) {
            name = "wolf";            
        } else if (data == (byte)94) {
            name = "squid";            
        } else if (data == (byte)93) {
            name = "chicken";            
        } else if (data == (byte)92) {
            name = "cow";            
        } else if (data == (byte)91) {
            name = "sheep";            
        } else if (data == (byte)90) {
            name = "pig";            
        } else if (data == (byte)62) {
            name = "lavaslime";            
        } else if (data == (byte)61) {
            name = "blaze";            
        } else if (data == (byte)60) {
            name = "silverfish";            
        } else if (data == (byte)59) {
            name = "cavespider";            
        } else if (data == (byte)58) {
            name = "enderman";            
        } else if (data == (byte)57) {
            name = "pigzombie";            
        } else if (data == (byte)55) {
            name = "slime";            
        } else if (data == (byte)54) {
            name = "zombie";            
        } else if (data == (byte)52) {
            name = "spider";            
        } else if (data == (byte)51) {
            name = "skeleton";            
        } else if (data == (byte)50) {
            name = "creeper";            
        } else if (data == (byte)65) {
            name = "bat";            
        } else if (data == (byte)66) {
            name = "witch";
        }        
        return name;
    }
   
    /**
     * Returns -1, 0 or 1. It skips the leading parts that are equal as text, then compares the
     * first differing part as an integer, or compares part counts if one string runs out. For
     * example "1.2.3" against "1.10" stops at index 1 and compares 2 with 10, giving -1. "1.2"
     * against "1.2.1" matches every part of the shorter one, so the longer one wins and the result
     * is -1.
     */
    public static int compareVersions(String version, String siteversion) {
        String[] vals1 = version.split("\\.");
        String[] vals2 = siteversion.split("\\.");
        int i = 0;
        while(i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i]))
        {
          i++;
        }        
        if (i < vals1.length && i < vals2.length)
        {
            // A part that is not an integer throws NumberFormatException here. Parts equal as
            // numbers but not as text, such as "01" and "1", return 0 at once without looking at
            // later parts.
            int diff = new Integer(vals1[i]).compareTo(new Integer(vals2[i]));
            return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
        }
        else
        {
            return vals1.length == vals2.length ? 0 : (vals1.length < vals2.length ? -1 : 1);
        }
    }
  
    /**
     * Returns the first session whose name equals playername exactly. When none matches, the
     * result is a fresh unnamed PlayerSession that is not in the shared list, so nothing recorded
     * on it is seen by the ownership checks.
     */
    public static PlayerSession getPlayerSession(String playername) {
        Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
        PlayerSession splayer = new PlayerSession();
        while(itr.hasNext()) {
            PlayerSession splayer2 = itr.next();
            String name = splayer2.getName();
            if (name.contentEquals(playername)){
                splayer = splayer2;
                break;
            }
        }
        return splayer;
    }
  
	/**
	 * Replaces the list instead of clearing it, which drops every recorded boat and cart. Each
	 * online player then has one empty session, and checkBoat and checkMinecart return false for
	 * every vehicle until ownerships are added again.
	 */
	public static void  resetPlayerSessions() {
		CreativeGuard.playersession = new ArrayList<PlayerSession>();
        for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            createPlayerSession(onlinePlayer.getName());
        }
        Chat.debugBcast(0, "Sessions resetting");
    }

	/**
	 * Appends even when a session with that name already exists; lookups by name then return the
	 * earlier one.
	 */
	public static void createPlayerSession(String playername) {
	    PlayerSession splayer = new PlayerSession();
	    splayer.setName(playername);
	    CreativeGuard.playersession.add(splayer);
	    Chat.debugBcast(0, "Session created for " + splayer.getName());
	}
  
	/**
	 * PlayerSession keeps Object equality, so this removes the exact instance found. If no name
	 * matches, the fresh object from getPlayerSession is not in the list and nothing is removed.
	 */
	public static void deletePlayerSession(String playername) {
	    CreativeGuard.playersession.remove(getPlayerSession(playername));
	    Chat.debugBcast(0, "Session deleted for " + playername);
	}
  
	/**
	 * Scans all sessions without stopping at a match and returns true if any lists the boat. When
	 * none does, a notice goes to Chat.debugBcast at level 2.
	 */
	public static boolean checkBoat(UUID boatUUID) {
	    PlayerSession splayer;
	    boolean valid = false;
	    Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
	    while (itr.hasNext()) {
	        splayer = itr.next();
	        if (splayer.getIsBoatOwnerUUID(boatUUID)) {
	            valid = true;
	        }
	    }
	    if (valid == false) {
	        Chat.debugBcast(2, "Found boat with no owner, bug?");
	    }
	    return valid;
	}
  
	/**
	 * Returns the name of the first session listing the boat, or null when none does.
	 */
	public static String getBoatOwner(UUID boatUUID) {
	    Chat.debugBcast(2, "Checking for boat owner");
	    PlayerSession splayer;
	    String name;
	    Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
	    while (itr.hasNext()) {
	        splayer = itr.next();
	        if (splayer.getIsBoatOwnerUUID(boatUUID)) {
	            name = splayer.getName();
	            Chat.debugBcast(2, "Owner is " + name);
	            return name;
	        } 
	    }
	    return null;
	}
  
	/**
	 * Same search as getBoatOwner, over the cart lists; null means no session lists the cart.
	 */
	public static String getMinecartOwner(UUID cartUUID) {
	    Chat.debugBcast(2, "Checking for minecart owner");
	    PlayerSession splayer;
	    String name;
	    Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
	    while (itr.hasNext()) {
	        splayer = itr.next();
	        if (splayer.getIsCartOwnerUUID(cartUUID)) {
	            name = splayer.getName();
	            Chat.debugBcast(2, "Owner is " + name);
	            return name;
	        } 
	    }
	    return null;
	}
 
	/**
	 * Stops at the first session that lists the cart. Unlike checkBoat, it logs only when an owner
	 * is found.
	 */
	public static boolean checkMinecart(UUID cartUUID) {
	    PlayerSession splayer;
	    boolean valid = false;
	    Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
	    while (itr.hasNext()) {
	        splayer = itr.next();
	        if (splayer.getIsCartOwnerUUID(cartUUID)) {
	            valid = true;
	            Chat.debugBcast(2, "Owner found");
	            break;
	        }
	    }
	    return valid;
	}
		
	/**
	 * Acts only on the world whose name equals worldname. For each entity whose type name is Boat,
	 * it asks Config whether vehicles are limited in that world; if so, it removes the boat unless
	 * some session lists its UUID.
	 */
	public static void updateBoats(String worldname) {
	    Entity entity;
	    int count = 0;
	    Chat.debugBcast(2, "updateBoats(" + worldname + ")");
	    List<World> worlds = Bukkit.getServer().getWorlds();
	    Iterator<World> itr = worlds.iterator();
	    while (itr.hasNext()) {
	        World currentWorld = itr.next();
	        if (currentWorld.getName().contentEquals(worldname)) {
	            Iterator<Entity> itr2 = currentWorld.getEntities().iterator();
	            while (itr2.hasNext()) {
	                entity = itr2.next();
	                if (entity.getType().getName() == "Boat") {
	                    if (Config.isVehiclesLimited(worldname)) {   
	                        boolean valid = checkBoat(entity.getUniqueId());
	                        if (!valid) {
	                            entity.remove();
	                            count++;
	                        }
	                    }
	                }
	            }
	        }
	        // Runs once per world, matching or not. Because count carries across worlds, each line
	        // shows the total removed so far.
	        Chat.debugBcast(2, currentWorld.getName() + ": " + count);    
	    }
	}
	  
	/**
	 * Mirrors updateBoats for entities whose type name is Minecart, checking ownership through
	 * checkMinecart and the cart lists.
	 */
	public static void updateMinecarts(String worldname) {
	    Entity entity;
	    int count = 0;
	    Chat.debugBcast(2, "updateMinecarts(" + worldname + ")");
	    List<World> worlds = Bukkit.getServer().getWorlds();
	    Iterator<World> itr = worlds.iterator();
	    while (itr.hasNext()) {
	        World currentWorld = itr.next();
	        if (currentWorld.getName().contentEquals(worldname)) {
	            Iterator<Entity> itr2 = currentWorld.getEntities().iterator();
	            while (itr2.hasNext()) {
	                entity = itr2.next();
	                if (entity.getType().getName() == "Minecart") {
	                    if (Config.isVehiclesLimited(worldname)) {    
	                        boolean valid = checkMinecart(entity.getUniqueId());
	                        if (!valid) {
	                            entity.remove();
	                            count++;
	                        }
	                    }
	                } 
	            }
	        }
	        Chat.debugBcast(2, currentWorld.getName() + ": " + count);    
	    }
	}
}
