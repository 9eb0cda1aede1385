package se.dorvaria.CreativeGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import se.dorvaria.CreativeGuard.util.Config;

/**
 * Static helpers for the update check, the session list in CreativeGuard.playersession, and who
 * owns which boat or minecart.
 */
public class Function {
    /**
     * Every line of the reply is handled in turn, so with several lines the last one that isn't
     * "null" ends up in latestversion. Errors are logged, not thrown, so a failed check never
     * stops the caller.
     */
    public static void checkUpdate() {
        try {
            System.out.print("[CreativeGuard] Checking latest version");
            URL url = new URL("http://updates.example/plugins/CreativeGuard/version/index.php");
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

            String line;
            while ((line = in.readLine()) != null) {
                // A line reading "null" in any letter case counts as a failed check and leaves
                // latestversion as it was.
                if (!line.equalsIgnoreCase("null")) {
                    CreativeGuard.latestversion = line;
                    int dif = test(CreativeGuard.version, CreativeGuard.latestversion);
                    // Negative means the running version is older than the one online.
                    if (dif < 0) {
                        System.out.print("[CreativeGuard] New version found " + line);
                    } else {
                        System.out.print("[CreativeGuard] You have the latest version");
                    }
                } else {
                    System.out.print("[CreativeGuard] Failed to check latest version");
                    System.out.print("[CreativeGuard] Version returned null");
                }
            }

            in.close();

        } catch (MalformedURLException e) {
            System.out.print("[CreativeGuard] Failed to check latest version");
            System.out.print("[CreativeGuard] " + e);
        } catch (IOException e) {
            System.out.print("[CreativeGuard] Failed to check latest version");
            System.out.print("[CreativeGuard] " + e);
        }
    }

    /**
     * Compares two dotted version strings part by part and returns -1, 0 or 1, like compareTo. For
     * example, "1.2.3" against "1.10" gives -1 because 2 < 10, and "1.2" against "1.2.1" gives -1
     * because the shorter one is a prefix.
     */
    public static int test(String version, String siteversion) {
        int returnstring = 0;
        String[] vals1 = version.split("\\.");
        String[] vals2 = siteversion.split("\\.");
        int i = 0;
        // Skips the leading parts that are equal as text.
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        if (i < vals1.length && i < vals2.length) {

            // Parsed as integers so that "10" sorts above "9". The first differing part must be
            // numeric, or new Integer throws NumberFormatException.
            int diff = new Integer(vals1[i]).compareTo(new Integer(vals2[i]));

            returnstring = diff < 0 ? -1 : diff == 0 ? 0 : 1;
        } else {
            // One version is a prefix of the other, so the longer one counts as newer.
            returnstring = vals1.length < vals2.length ? -1 : vals1.length == vals2.length ? 0 : 1;
        }
        return returnstring;
    }

    /**
     * Returns the first session whose name matches exactly, case included. With no match it
     * returns a fresh session that is not in the collection, so callers never get null.
     */
    public static PlayerSession getPlayerSession(final String playername) { // Gets existing player

        Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
        String name;
        final PlayerSession splayer = new PlayerSession();

        while (itr.hasNext()) { // Loops to check for existing playersession
            final PlayerSession splayer2 = itr.next();
            name = splayer2.getName();

            if (name.contentEquals(playername)) { // playersession already exists
                return splayer2;
            }
        }
        return splayer;
    }

    /**
     * Swaps in a new empty list, which drops every ownership record, then builds a session holding
     * only a name for each online player.
     */
    public static void resetPlayerSessions() {

        final Collection<PlayerSession> NewPlayerSession = new ArrayList<PlayerSession>();
        CreativeGuard.playersession = NewPlayerSession;

        for (final Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            createPlayerSession(onlinePlayer.getName());
        }
        if (Config.isDebugEnabled()) {
            Chat.debugbcast("Sessions resetting");
        }
    }

    /**
     * Appends without checking for the name, so calling it twice gives duplicates, and
     * getPlayerSession only ever finds the first one.
     */
    public static void createPlayerSession(final String playername) {

        final PlayerSession splayer = new PlayerSession();

        splayer.setName(playername);
        CreativeGuard.playersession.add(splayer);

        if (Config.isDebugEnabled()) {
            Chat.debugbcast("Session created for " + splayer.getName());
        }

    }

    /**
     * Removes one session at most, the first one matching the name. With no match, the lookup's
     * unlisted fresh session is what gets passed to remove.
     */
    public static void deletePlayerSession(final String playername) {

        CreativeGuard.playersession.remove(getPlayerSession(playername));
        if (Config.isDebugEnabled()) {
            Chat.debugbcast("Session deleted for " + playername);
        }
    }

    /**
     * True if any session owns the boat. Every session is checked, even after a match, before the
     * debug note about an ownerless boat.
     */
    public static boolean checkBoat(final UUID boatUUID) {
        boolean valid = false;
        final Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
        while (itr.hasNext()) {

            final PlayerSession splayer = itr.next();
            if (splayer.getIsBoatOwnerUUID(boatUUID)) {
                valid = true;
            }
        }
        if (Config.isDebugEnabled()) {
            if (!valid) {
                Chat.debugbcast("Found boat with no owner, bug?");
            }
        }
        return valid;
    }

    /**
     * Name of the first session owning the boat, or null when none does.
     */
    public static String getBoatOwner(final UUID boatUUID) {
        if (Config.isDebugEnabled()) {
            Chat.debugbcast("Checking for boat owner");
        }
        final Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
        while (itr.hasNext()) {

            final PlayerSession splayer = itr.next();
            if (splayer.getIsBoatOwnerUUID(boatUUID)) {
                final String name = splayer.getName();
                return name;
            }
        }

        return null;
    }

    public static String getMinecartOwner(final UUID cartUUID) {
        final Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
        while (itr.hasNext()) {

            final PlayerSession splayer = itr.next();
            if (splayer.getIsCartOwnerUUID(cartUUID)) {
                final String name = splayer.getName();
                return name;
            }
        }
        return null;
    }

    /**
     * Stops at the first session owning the cart.
     */
    public static boolean checkMinecart(final UUID cartUUID) {

        final Iterator<PlayerSession> itr = CreativeGuard.playersession.iterator();
        while (itr.hasNext()) {

            final PlayerSession splayer = itr.next();
            if (splayer.getIsCartOwnerUUID(cartUUID)) {
                if (Config.isDebugEnabled()) {
                    Chat.debugbcast("Owner found");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every loaded world, not only the named one, and removes each boat that no session
     * owns. The world name is used only for the debug line and the config lookup.
     */
    public static void updateBoats(String worldname) {

        if (Config.isDebugEnabled()) {
            Chat.debugbcast("updateBoats(" + worldname + ")");
        }

        List<World> worlds = Bukkit.getServer().getWorlds();
        Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = itr.next();
            Entity placed;
            Iterator<Entity> itr2 = currentw.getEntities().iterator();

            while (itr2.hasNext()) {
                placed = itr2.next();
                if (placed.getType().getName() == "Boat") {
                    if (Config.isVehiclesLimited(worldname)) {
                        boolean valid = Function.checkBoat(placed.getUniqueId());
                        if (!valid) {
                            placed.remove();
                        }
                    } else {
                        boolean valid = Function.checkBoat(placed.getUniqueId());
                        if (!valid) {
                            placed.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as updateBoats, but for minecarts that no session owns.
     */
    public static void updateMinecarts(String worldname) {

        if (Config.isDebugEnabled()) {
            Chat.debugbcast("updateMinecarts(" + worldname + ")");
        }

        List<World> worlds = Bukkit.getServer().getWorlds();
        Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = itr.next();
            Entity placed;
            Iterator<Entity> itr2 = currentw.getEntities().iterator();

            while (itr2.hasNext()) {
                placed = itr2.next();
                if (placed.getType().getName() == "Minecart") {
                    if (Config.isVehiclesLimited(worldname)) {
                        boolean valid = Function.checkMinecart(placed.getUniqueId());
                        if (!valid) {
                            placed.remove();
                        }
                    } else {
                        boolean valid = Function.checkMinecart(placed.getUniqueId());
                        if (!valid) {
                            placed.remove();
                        }
                    }
                }
            }
        }
    }

}
