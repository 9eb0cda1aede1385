// Stand-in for the Bukkit server API (stubs/): an online player, with the operator flag, granted
// permissions, the item in hand and the messages received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender {
	private final String name;
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	private ItemStack itemInHand = new ItemStack(0, (byte) 0);

	public Player(String name, World world) {
		super(EntityType.PLAYER, world);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node.toLowerCase(), value);
	}

	/**
	 * A permission that was not set is held by operators only.
	 */
	public boolean hasPermission(String node) {
		return permissions.getOrDefault(node.toLowerCase(), op);
	}

	/**
	 * Never null: an empty hand holds air, id 0.
	 */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item != null ? item : new ItemStack(0, (byte) 0);
	}

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
