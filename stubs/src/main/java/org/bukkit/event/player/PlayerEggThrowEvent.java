// Stand-in for the Bukkit server API (stubs/): a player's thrown egg landed and may hatch.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
	private boolean hatching = true;

	public PlayerEggThrowEvent(Player player) {
		super(player);
	}

	public boolean isHatching() {
		return hatching;
	}

	public void setHatching(boolean hatching) {
		this.hatching = hatching;
	}
}
