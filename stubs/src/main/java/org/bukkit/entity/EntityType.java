// Stand-in for the Bukkit server API (stubs/): entity types with the names the plug-in compares.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM("Item"), EXPERIENCE_ORB("XPOrb"), SPLASH_POTION("ThrownPotion"),
	BOAT("Boat"), MINECART("Minecart"), PLAYER("Player"), UNKNOWN("null"),
	CREEPER("Creeper"), SKELETON("Skeleton"), SPIDER("Spider"), GIANT("Giant"), ZOMBIE("Zombie"),
	SLIME("Slime"), GHAST("Ghast"), PIG_ZOMBIE("PigZombie"), ENDERMAN("Enderman"),
	CAVE_SPIDER("CaveSpider"), SILVERFISH("Silverfish"), BLAZE("Blaze"), MAGMA_CUBE("LavaSlime"),
	ENDER_DRAGON("EnderDragon"), WITHER("WitherBoss"), BAT("Bat"), WITCH("Witch"),
	PIG("Pig"), SHEEP("Sheep"), COW("Cow"), CHICKEN("Chicken"), SQUID("Squid"), WOLF("Wolf"),
	MUSHROOM_COW("MushroomCow"), SNOWMAN("SnowMan"), OCELOT("Ozelot"), IRON_GOLEM("VillagerGolem"),
	VILLAGER("Villager");

	private final String name;

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The type of that name, in any case, or null.
	 */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
