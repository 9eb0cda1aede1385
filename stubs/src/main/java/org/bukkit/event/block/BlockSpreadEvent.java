// Stand-in for the Bukkit server API (stubs/): something spreads from a source block to a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockSpreadEvent extends BlockEvent {
	private final Block source;

	public BlockSpreadEvent(Block block, Block source) {
		super(block);
		this.source = source;
	}

	public Block getSource() {
		return source;
	}
}
