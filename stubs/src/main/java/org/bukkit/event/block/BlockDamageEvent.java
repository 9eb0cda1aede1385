// Stand-in for the Bukkit server API (stubs/): a player starts to damage a block; with insta-break
// it breaks at once.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDamageEvent extends BlockEvent {
	private final Player player;
	private boolean instaBreak;

	public BlockDamageEvent(Player player, Block block, boolean instaBreak) {
		super(block);
		this.player = player;
		this.instaBreak = instaBreak;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean getInstaBreak() {
		return instaBreak;
	}

	public void setInstaBreak(boolean instaBreak) {
		this.instaBreak = instaBreak;
	}
}
