// Stand-in for the Bukkit server API (stubs/): a player died and is about to drop experience.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityEvent {
	private int droppedExp;

	public PlayerDeathEvent(Player player, int droppedExp) {
		super(player);
		this.droppedExp = droppedExp;
	}

	public int getDroppedExp() {
		return droppedExp;
	}

	public void setDroppedExp(int exp) {
		droppedExp = exp;
	}
}
