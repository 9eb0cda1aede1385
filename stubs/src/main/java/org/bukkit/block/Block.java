// Stand-in for the Bukkit server API (stubs/): a block of a world, with its type and data byte.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final Material type;
	private final byte data;

	public Block(World world, int typeId, byte data) {
		this.world = world;
		this.type = Material.getMaterial(typeId);
		this.data = data;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}
}
