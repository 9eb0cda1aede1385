// Stand-in for the Bukkit server API (stubs/): a block's redstone current is about to change.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent extends BlockEvent {
	private int newCurrent;

	public BlockRedstoneEvent(Block block, int newCurrent) {
		super(block);
		this.newCurrent = newCurrent;
	}

	public int getNewCurrent() {
		return newCurrent;
	}

	public void setNewCurrent(int newCurrent) {
		this.newCurrent = newCurrent;
	}
}
