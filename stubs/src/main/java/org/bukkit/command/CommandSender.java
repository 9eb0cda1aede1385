// Stand-in for the Bukkit server API (stubs/): whoever sends a command and reads the replies.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
