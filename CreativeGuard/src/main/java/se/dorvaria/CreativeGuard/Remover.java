/*
 * Removes entities of chosen kinds from one world, picked by exact name, and reports how many were
 * removed. Each remover walks the server's worlds, enters the one whose name matches, and removes
 * every entity whose type name passes its test. removeAll runs all six removers in turn and sums
 * their counts. isMob and isAnimal hold the fixed name lists used by removeMobs and removeAnimals.
 */
package se.dorvaria.CreativeGuard;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class Remover {
    /**
     * Orbs go first, then vehicles, mobs, animals, items and null-named types. Each pass sees only
     * what earlier passes left, and an unknown world name gives 0 from every pass.
     */
    public static int removeAll(String worldname){
        int count = removeOrbs(worldname)+removeVehicles(worldname)+removeMobs(worldname)+removeAnimals(worldname)+removeItems(worldname)+removeNull(worldname);
        return count;
    }
    
    /**
     * Returns the entity count of the matching world, or 0 when no world has that name. If several
     * worlds matched, the last one would win, because count is overwritten rather than added to.
     */
    public static int countEntities(String worldname){
        List<?> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<?> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = ((World)itr.next());
            if (currentw.getName().contentEquals(worldname)) {
               count = currentw.getEntities().size();
            }
        }
        return count;
    }
    
    /**
     * Removes entities whose type name is XPOrb and returns how many were removed.
     */
    public static int removeOrbs(String worldname) {
        List<?> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<?> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = ((World)itr.next());
            if (currentw.getName().contentEquals(worldname)) {
                Iterator<?> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    Entity entity = ((Entity) itr2.next());
                    if (entity.getType().getName() == "XPOrb") {
                        count++;
                        entity.remove();
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Boats and minecarts are counted together, so the returned total is not split by kind.
     */
    public static int removeVehicles(String worldname) {
        List<?> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<?> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = ((World)itr.next());
            if (currentw.getName().contentEquals(worldname)) {
                Iterator<?> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    Entity entity = ((Entity) itr2.next());
                    // Both comparisons are made with a non-short-circuit OR. Neither has side
                    // effects, so the result equals that of ||.
                    if (entity.getType().getName() == "Boat" | entity.getType().getName() == "Minecart") {
                        count++;
                        entity.remove();
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Removes entities whose type name is Item and returns how many were removed.
     */
    public static int removeItems(String worldname) {
        List<?> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<?> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = ((World)itr.next());
            if (currentw.getName().contentEquals(worldname)) {
                Iterator<?> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    Entity entity = ((Entity) itr2.next());
                    if (entity.getType().getName() == "Item") {
                        count++;
                        entity.remove();
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Both spellings, null and Null, are tested; every other type name is kept.
     */
    public static int removeNull(String worldname) {
        List<?> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<?> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = ((World)itr.next());
            if (currentw.getName().contentEquals(worldname)) {
                Iterator<?> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    Entity entity = ((Entity) itr2.next());
                    if (entity.getType().getName() == "null" | entity.getType().getName() == "Null") {
                        count++;
                        entity.remove();
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Uses isMob's list. The two lists share no name, so no entity type is removed by both this
     * method and removeAnimals.
     */
    public static int removeMobs(String worldname) {
        List<?> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<?> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = ((World)itr.next());
            if (currentw.getName().contentEquals(worldname)) {
                Iterator<?> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    Entity entity = ((Entity) itr2.next());
                    String type = entity.getType().getName();
                    if (isMob(type)) {
                        count++;
                        entity.remove();
                    } else if (isAnimal(type)){
                        // animals are left alone here
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Removes names accepted by isAnimal and returns the count; within removeAll it runs after
     * removeMobs.
     */
    public static int removeAnimals(String worldname) {
        List<World> worlds = Bukkit.getServer().getWorlds();
        int count = 0;
        Iterator<World> itr = worlds.iterator();
        while (itr.hasNext()) {
            World currentw = itr.next();
            if (currentw.getName().contentEquals(worldname)) {
                Iterator<?> itr2 = currentw.getEntities().iterator();
                while (itr2.hasNext()) {
                    Entity entity = ((Entity) itr2.next());
                    String type = entity.getType().getName();
                    if (isAnimal(type)) {
                        count++;
                        entity.remove();
                    } else if (isMob(type)){
                        // mobs are left alone here
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * True only for the nine listed names. Villager and Squid count as animals here, while
     * VillagerGolem, SnowMan and Bat are on isMob's list, so removeAnimals leaves them.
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
        }
        return false;
    }
    
    /**
     * True only for these nineteen names. A type name on neither list is removed by neither
     * removeMobs nor removeAnimals. removeAll then removes it only if it is an orb, vehicle, item
     * or null-named type.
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
        } else if (typename == "Bat") {
            return true;
        } else if (typename == "Witch") {
            return true;
        } else if (typename == "WitherBoss") {
            return true;
        }
        return false;
    }
}
