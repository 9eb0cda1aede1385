package se.dorvaria.CreativeGuard;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Clears entities from one world by their type name. Each method returns how many entities it
 * removed.
 */
public class Remover {

    /**
     * The categories cover separate type names, so no entity is counted twice in the total.
     */
    public static int removeAll(String worldname) {
        int count = 0;

        int count1 = Remover.removeOrbs(worldname);
        int count2 = Remover.removeVehicles(worldname);
        int count3 = Remover.removeMobs(worldname);
        int count4 = Remover.removeAnimals(worldname);
        int count5 = Remover.removeItems(worldname);
        int count6 = Remover.removeNull(worldname);

        count = count1 + count2 + count3 + count4 + count5 + count6;
        return count;
    }

    /**
     * Counts every entity in the world with exactly this name. Returns 0 when no world has the
     * name.
     */
    public static int countEntities(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                count = currentw.getEntities().size();
            }
        }
        return count;
    }

    /**
     * The world is matched by exact, case-sensitive name. An unknown name removes nothing and
     * returns 0.
     */
    public static int removeOrbs(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Entity currente;
                final Iterator<Entity> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    currente = itr2.next();
                    if (currente.getType().getName() == "XPOrb") {
                        count++;
                        currente.remove();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Boats and minecarts are removed whether or not a session owns them.
     */
    public static int removeVehicles(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Entity currente;
                final Iterator<Entity> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    currente = itr2.next();
                    if (currente.getType().getName() == "Boat"
                            | currente.getType().getName() == "Minecart") {
                        count++;
                        currente.remove();
                    }
                }
            }
        }

        return count;
    }

    public static int removeItems(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Entity currente;
                final Iterator<Entity> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    currente = itr2.next();
                    if (currente.getType().getName() == "Item") {
                        count++;
                        currente.remove();
                    }
                }
            }
        }

        return count;
    }

    /**
     * Removes entities whose type name reads "null" or "Null".
     */
    public static int removeNull(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Entity currente;
                final Iterator<Entity> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    currente = itr2.next();
                    if (currente.getType().getName() == "null" | currente.getType().getName() == "Null") {
                        count++;
                        currente.remove();
                    }
                }
            }
        }

        return count;
    }

    /**
     * Only types listed by isMob are removed. Animals are left for removeAnimals.
     */
    public static int removeMobs(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Entity currente;
                final Iterator<Entity> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    currente = itr2.next();
                    String type = currente.getType().getName();
                    if (isMob(type)) {
                        count++;
                        currente.remove();
                    } else if (isAnimal(type)) {
                    }
                }
            }
        }

        return count;
    }

    /**
     * Only types listed by isAnimal are removed. Mobs are left for removeMobs.
     */
    public static int removeAnimals(String worldname) {
        int count = 0;

        final List<World> worlds = Bukkit.getServer().getWorlds();
        final Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            final World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Entity currente;
                final Iterator<Entity> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    currente = itr2.next();
                    String type = currente.getType().getName();

                    if (isAnimal(type)) {
                        count++;
                        currente.remove();
                    } else if (isMob(type)) {
                    }
                }
            }
        }

        return count;
    }

    /**
     * Villagers and squid count as animals here, so removeAnimals takes them too.
     */
    public static boolean isAnimal(String typename) {
        if (typename == "Sheep") {
            return true;
        } else if (typename == "Cow") {
            return true;
        } else if (typename == "Pig") {
            return true;
        } else if (typename == "Chicken") {
            return true;
        } else if (typename == "MushroomCow") {
            return true;
        } else if (typename == "Ozelot") {
            return true;
        } else if (typename == "Wolf") {
            return true;
        } else if (typename == "Squid") {
            return true;
        } else if (typename == "Villager") {
            return true;
        } else {
            return false;
        }

    }

    /**
     * SnowMan and VillagerGolem are listed as mobs, so removeMobs removes them, not removeAnimals.
     */
    public static boolean isMob(String typename) {
        if (typename == "Creeper") {
            return true;
        } else if (typename == "Spider") {
            return true;
        } else if (typename == "CaveSpider") {
            return true;
        } else if (typename == "Skeleton") {
            return true;
        } else if (typename == "Blaze") {
            return true;
        } else if (typename == "Giant") {
            return true;
        } else if (typename == "Zombie") {
            return true;
        } else if (typename == "Slime") {
            return true;
        } else if (typename == "Ghast") {
            return true;
        } else if (typename == "PigZombie") {
            return true;
        } else if (typename == "Enderman") {
            return true;
        } else if (typename == "Silverfish") {
            return true;
        } else if (typename == "LavaSlime") {
            return true;
        } else if (typename == "EnderDragon") {
            return true;
        } else if (typename == "SnowMan") {
            return true;
        } else if (typename == "VillagerGolem") {
            return true;
        } else {
            return false;
        }
    }

}
