/*
 * Formats and sends plugin text to every online player, to one player, to players holding the
 * notify permission, or to standard output. Ampersand color codes are turned into section-sign
 * codes by replaceColors, and player-facing paths add the gold [CG] prefix; debug output is
 * further gated by Config.
 */
package se.dorvaria.CreativeGuard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import se.dorvaria.CreativeGuard.util.Config;

public class Chat {
    static String prefix = "&6[CG]&f ";
    static String prefix_console = "[CreativeGuard] ";
    
	public static void broadcast(String msg){
		msg = prefix + msg;
		msg = replaceColors(msg);
		Bukkit.broadcastMessage(msg);
	}
	
    public static void consoleMessage(String msg){
        msg = prefix_console + msg;
        System.out.println(msg);
    }

    /**
     * Sends only when debugging is on and level is at least the configured level, e.g. level 2
     * against a configured 3 is dropped.
     */
    public static void debugBcast(int level, String msg){
        if(Config.isDebugEnabled() && (level >= Config.getDebugLevel())){
        	for(Player p: Bukkit.getServer().getOnlinePlayers()){
        		if(p.hasPermission("CreativeGuard.admin.notify")){
                    String line = "&f[&6DEBUG&f] &f" + msg;
            		line = replaceColors(line);		
        			playerMessage(p, line);
        		}
        	}
        }
    }

	public static void playerMessage(Player p, String msg){
		msg = prefix + msg;
		msg = replaceColors(msg);
		p.sendMessage(msg);		
	}
	
	public static void rawplayermsg(Player p, String msg){
		msg = replaceColors(msg);
		p.sendMessage(msg);		
	}
	
	public static void adminAlert(String msg){
    	for(Player p: Bukkit.getServer().getOnlinePlayers()){
    		if(p.hasPermission("CreativeGuard.admin.notify")){
                // playerMessage then adds the [CG] prefix in front of this ALERT tag.
                String line = "&f[&4ALERT&f] &f" + msg;
        		line = replaceColors(line);
    			playerMessage(p, line);
    		}
    	}    	
	}
	
	public static void adminMessage(String msg){
    	for(Player p: Bukkit.getServer().getOnlinePlayers()){
    		if(p.hasPermission("CreativeGuard.admin.notify")){
        		msg = replaceColors(msg);		
        		playerMessage(p, msg);
    		}
    	}    	
	}
	
	public static String replaceColors(String msg){
		// Case-insensitive and hex digits only, so "&6[CG]" becomes "§6[CG]" while "&k" stays as
		// typed.
		msg = msg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
		return msg;
	}
}
