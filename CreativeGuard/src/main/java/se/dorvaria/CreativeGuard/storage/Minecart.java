/*
 * Holds one UUID; getUUID returns null until setUUID is first called.
 */
package se.dorvaria.CreativeGuard.storage;

import java.util.UUID;

public class Minecart {
	
	UUID cartUUID;
	
	public void setUUID(UUID uuid) {
		this.cartUUID = uuid;
	}
	
	public UUID getUUID() {
		return this.cartUUID;
	}

}
