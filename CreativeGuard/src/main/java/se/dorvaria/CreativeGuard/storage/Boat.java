/*
 * Holds one UUID, which stays null until setUUID stores a value, and null may itself be stored.
 */
package se.dorvaria.CreativeGuard.storage;

import java.util.UUID;

public class Boat {
	
	UUID boatUUID;
	
	public void setUUID(UUID uuid) {
		this.boatUUID = uuid;
	}
	
	public UUID getUUID() {
		return this.boatUUID;
	}

}
