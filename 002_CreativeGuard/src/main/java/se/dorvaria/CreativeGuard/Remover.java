package se.dorvaria.CreativeGuard;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Static helpers that delete entities in one named world by their type name and report how many
 * were removed.
 */
public class Remover {

	//remove all junk for a world
	public static int removeAll(String worldname){
		//how many was removed
    	int count1 	 = removeOrbs(worldname);
    	//how many was removed
    	int count2   = removeVehicles(worldname);
    	//how many was removed
    	int count3   = removeMobs(worldname);
    	//how many was removed
    	int count4   = removeAnimals(worldname);
    	//how many was removed
    	int count5   = removeItems(worldname);
    	//the grand total
    	int count    = count1+count2+count3+count4+count5;
    	// The total is the sum of the five passes, each counting only what it removed. For
    	// example, 3 orbs + 2 vehicles + 0 mobs + 5 animals + 4 items gives 14.
    	return count;
	}
	
	//count entities in a world
	public static int countEntities(String worldname){
		// Stays 0 when no loaded world has this name.
		int count = 0;
		//get a list of all known worlds
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			World currentw = itr.next();
			// Name match is exact and case-sensitive. Nothing is removed here; this only counts
			// all entities of every type.
			if(currentw.getName().equals(worldname)){
				count = currentw.getEntities().size();
			}
		}
		return count;
	}
	
	//get rid of orbs
	public static int removeOrbs(String worldname){
		int count = 0;
		//get a list of all known worlds
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			World currentw = itr.next();
			if(currentw.getName().equals(worldname)){
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				while(itr2.hasNext()){
					Entity entity = itr2.next();
					// Counting and removing happen in the same loop, so the returned count equals
					// the number of orbs removed in this pass.
					if(entity.getType().getName() == "XPOrb"){
						count++;
						//remove this orb
						entity.remove();
					}
				}
			}
		}
		return count;
	}
	
	//get rid of all vehicles
	public static int removeVehicles(String worldname){
		int count = 0;
		//get a list of all known worlds
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			World currentw = itr.next();
			if(currentw.getName().contentEquals(worldname)){
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				while(itr2.hasNext()){
					Entity entity = itr2.next();
					// Boats and minecarts are both counted and removed here.
					if(((entity.getType().getName() == "Boat")|(entity.getType().getName() == "Minecart"))){
						count++;
						//remove this vehicle
						entity.remove();
					}
				}
			}
		}
		return count;
	}

	//get rid of all dropped items
	public static int removeItems(String worldname){
		int count = 0;
		//get a list of all known worlds
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			World currentw = itr.next();
			if(currentw.getName().contentEquals(worldname)){
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				while(itr2.hasNext()){
					Entity entity = itr2.next();
					if(entity.getType().getName() == "Item"){
						count++;
						//remove this item
						entity.remove();
					}
				}
			}
		}
		return count;
	}
	
	//get rid of mobs
	public static int removeMobs(String worldname){
		int count = 0;
		//get a list of all known worlds
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			World currentw = itr.next();
			if(currentw.getName().contentEquals(worldname)){
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				while(itr2.hasNext()){
					Entity entity = itr2.next();
					// Classification relies only on the type name listed in isMob.
					if(Remover.isMob(entity.getType().getName())){
						count++;
						//remove this mob
						entity.remove();
					}
				}
			}
		}
		return count;
	}
	
	//get rid of animals
	public static int removeAnimals(String worldname){
		int count = 0;
		//get a list of all known worlds
		List<World> worlds = Bukkit.getServer().getWorlds();
		//iterate over the worlds
		Iterator<World> itr = worlds.iterator();
		//loop over the worlds
		while(itr.hasNext()){
			World currentw = itr.next();
			if(currentw.getName().contentEquals(worldname)){
				Iterator<Entity> itr2 = currentw.getEntities().iterator();
				while(itr2.hasNext()){
					Entity entity = itr2.next();
					// Classification relies only on the type name listed in isAnimal.
					if(Remover.isAnimal(entity.getType().getName())){
						count++;
						//remove this animal
						entity.remove();
					}
				}
			}
		}
		return count;
	}
	
	
	//is this entity type one of the removable animals
	public static boolean isAnimal(String typename){
		// Only these eight names count as animals. Any other type is left in the world by
		// removeAnimals.
		if(typename == "Sheep"){
			return true;
		}
		if(typename == "Cow"){
			return true;
		}
		if(typename == "Pig"){
			return true;
		}
		if(typename == "Chicken"){
			return true;
		}
		if(typename == "MushroomCow"){
			return true;
		}
		if(typename == "Ozelot"){
			return true;
		}
		if(typename == "Wolf"){
			return true;
		}
		if(typename == "Squid"){
			return true;
		}
		return false;
	}
	
	//is this entity type one of the removable mobs
	public static boolean isMob(String typename){
		// Only these sixteen names count as mobs. SnowMan and VillagerGolem are included, so
		// removeMobs deletes them too.
		if(typename == "Creeper"){
			return true;
		}
		if(typename == "Spider"){
			return true;
		}
		if(typename == "CaveSpider"){
			return true;
		}
		if(typename == "Skeleton"){
			return true;
		}
		if(typename == "Blaze"){
			return true;
		}
		if(typename == "Giant"){
			return true;
		}
		if(typename == "Zombie"){
			return true;
		}
		if(typename == "Slime"){
			return true;
		}
		if(typename == "Ghast"){
			return true;
		}
		if(typename == "PigZombie"){
			return true;
		}
		if(typename == "Enderman"){
			return true;
		}
		if(typename == "Silverfish"){
			return true;
		}
		if(typename == "LavaSlime"){
			return true;
		}
		if(typename == "EnderDragon"){
			return true;
		}
		if(typename == "SnowMan"){
			return true;
		}
		if(typename == "VillagerGolem"){
			return true;
		}
		return false;
	}
	
}
