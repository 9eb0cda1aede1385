/*
 * Routes the cg command to a reply by sender kind: each parser checks the command name
 * case-insensitively and answers with a fixed string, ignoring label and args.
 */
package se.dorvaria.CreativeGuard;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands {

	public static void parsePlayerCommand(Player p, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("cg")) { 
            p.sendMessage("player?");
            return;
        }
    }

	public static void parseConsoleCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("cg")) {
            s.sendMessage("console?");
            return;
        }
    }

	/**
	 * The body is empty, so calling this has no effect.
	 */
	public static void parseCommand(CommandSender s, Command cmd, String label, String[] args) {
    }
}
