// Stand-in for the Bukkit server API (stubs/): a liquid is about to flow from this block.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockFromToEvent extends BlockEvent {
	public BlockFromToEvent(Block block) {
		super(block);
	}
}
