// Stand-in for the Bukkit server API (stubs/): an item, with its type and data byte.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private final MaterialData data;

	public ItemStack(int typeId, byte data) {
		this.type = Material.getMaterial(typeId);
		this.data = new MaterialData(data);
	}

	public int getTypeId() {
		return type.getId();
	}

	public MaterialData getData() {
		return data;
	}
}
