/*
 * Holds one player's name and the UUIDs of boats and minecarts recorded for that player.
 * Function's ownership checks scan these lists across every session.
 */
package se.dorvaria.CreativeGuard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class PlayerSession {
    /**
     * ArrayList keeps duplicates: a UUID added twice needs two removals before the owner check
     * returns false.
     */
    Collection<UUID> boatListUUID = new ArrayList<UUID>();
    Collection<UUID> cartListUUID = new ArrayList<UUID>();
    String name;
    /**
     * These single UUIDs are kept apart from the lists, and the owner checks below read only the
     * lists.
     */
    UUID boatUUID;
    UUID cartUUID;

    public void setName(String name) {
    	this.name = name;
    }
    
    public String getName() {
    	return name; 
    }
  
    public void addBoatUUID(UUID boatUUID) {
    	boatListUUID.add(boatUUID);
    }
  
    public void removeBoatUUID(UUID boatUUID) {
    	boatListUUID.remove(boatUUID);
    }
  
    public void addCartUUID(UUID cartUUID) {
    	cartListUUID.add(cartUUID);
    }
    
    public void removeCartUUID(UUID cartUUID) {
    	cartListUUID.remove(cartUUID);
    }
    
    /**
     * Membership uses UUID.equals, so a different UUID object with the same value still matches.
     */
    public boolean getIsBoatOwnerUUID(UUID boatUUID) {
    	if (boatListUUID.contains(boatUUID)) {
    	    return true;
    	} else {
    	    return false;
        }
    }
  
    public boolean getIsCartOwnerUUID(UUID cartUUID) {
    	if (cartListUUID.contains(cartUUID)) {
    	    return true;
	    } else {
	        return false;
        }
    }
  
    public void setBoatUUID(UUID boatUUID) {
    	this.boatUUID = boatUUID;
    }
    
    public UUID getBoatUUID() {
    	return boatUUID;
    }
  
    public void setCartUUID(UUID cartUUID) {
    	this.cartUUID = cartUUID;
    }
    
    public UUID getCartUUID() {
    	return cartUUID;
    }
}
