/*
 * Holds the plugin's settings. It registers default values in the plugin's main configuration,
 * keeps the root section in a static field, and answers per-world questions through static getters
 * and setters. Most getters first look for an override at settings.worlds.<world>.<key> of the
 * expected type, and otherwise fall back to the global settings.<key>. Each setter writes only the
 * per-world key and then saves the whole plugin configuration. The constructor must run before any
 * static method, because until then the static config field is null and every accessor throws a
 * NullPointerException. Separately, instance methods lazily load and save a file named
 * vehicles.yml in the plugin's data folder.
 */
package se.dorvaria.CreativeGuard.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import se.dorvaria.CreativeGuard.Chat;
import se.dorvaria.CreativeGuard.CreativeGuard;
import se.dorvaria.CreativeGuard.Function;

public class Config {
  /**
   * Contents of vehicles.yml, null until first loaded; saveCustomConfig treats null as nothing to
   * save.
   */
  private FileConfiguration customConfig = null;
  /**
   * Resolved once by reloadCustomConfig and reused afterwards, so the path stays fixed for the
   * life of this instance.
   */
  private File customConfigFile = null;
  /**
   * Shared global block-ID list, seeded by the constructor as the default for settings.blocked.
   * Every getDisabledBlocks call replaces it with the configured list, so its contents reflect the
   * last lookup.
   */
  public static Collection<Integer> blocked = new ArrayList<Integer>();
  /**
   * Root section read by every static accessor; assigned by the constructor and by reloadConfig.
   */
  private static Configuration config;

  public Config(final CreativeGuard plugin) {
    // Each construction appends to this static list without a duplicate check, so building a
    // second instance would put 8 and 10 in the default list twice.
    blocked.add(8); // Water flow
    blocked.add(10); // Lava flow
    // getRoot yields the top-level section, so every path below is a full key such as
    // settings.debug.
    config = plugin.getConfig().getRoot();
    {
      // Defaults only fill gaps: a value already in the file wins, and getters use these when a
      // key is missing.
      config.addDefault("settings.debug", false);
      config.addDefault("settings.debug-level", 0);
      config.addDefault("settings.general.removebanneditems", false);

      config.addDefault("settings.block.drops", true);
      config.addDefault("settings.block.vehicles", true);
      config.addDefault("settings.vehicles.limit", true);
      config.addDefault("settings.vehicles.protect", true);
      // The global time-freeze status is a string, not a boolean; getTimeStatus returns it when a
      // world has no string of its own.
      config.addDefault("settings.time.freeze", "none");

      // Sneaking and sprinting get no default in this block, so their global getters read false
      // unless the file sets them.
      config.addDefault("settings.block.inventory", false);
      config.addDefault("settings.block.redstone", false);
      config.addDefault("settings.block.dispensers", true);
      config.addDefault("settings.block.waterflow", true);
      config.addDefault("settings.block.lavaflow", true);
      config.addDefault("settings.block.chests", true);
      config.addDefault("settings.block.enderchests", true);
      config.addDefault("settings.block.beds", true);
      config.addDefault("settings.block.bow", true);
      config.addDefault("settings.block.fishing", true);
      config.addDefault("settings.block.exporbs", true);
      config.addDefault("settings.block.eggs", true);
      config.addDefault("settings.block.fire.ignite", true);
      config.addDefault("settings.block.fire.blockdamage", true);
      config.addDefault("settings.block.fire.spread", true);
      config.addDefault("settings.block.potionsplash", true);
      config.addDefault("settings.block.enderman.building", true);
      config.addDefault("settings.block.creeper.explosion", true);
      config.addDefault("settings.block.weather.lightning", true);
      config.addDefault("settings.block.weather.rain", true);
      config.addDefault("settings.block.snow_golem", true);
      config.addDefault("settings.block.iron_golem", true);
      // The last path segment of each spawn-egg key must match the name that isSpawnEggDisabled
      // builds from the egg's data byte.
      config.addDefault("settings.block.spawnegg.creeper", true);
      config.addDefault("settings.block.spawnegg.skeleton", true);
      config.addDefault("settings.block.spawnegg.enderman", true);
      config.addDefault("settings.block.spawnegg.ozelot", true);
      config.addDefault("settings.block.spawnegg.wolf", true);
      config.addDefault("settings.block.spawnegg.spider", true);
      config.addDefault("settings.block.spawnegg.cavespider", true);
      config.addDefault("settings.block.spawnegg.mushroomcow", true);
      config.addDefault("settings.block.spawnegg.cow", true);
      config.addDefault("settings.block.spawnegg.chicken", true);
      config.addDefault("settings.block.spawnegg.pig", true);
      config.addDefault("settings.block.spawnegg.sheep", true);
      config.addDefault("settings.block.spawnegg.squid", true);
      config.addDefault("settings.block.spawnegg.zombie", true);
      config.addDefault("settings.block.spawnegg.blaze", true);
      config.addDefault("settings.block.spawnegg.ghast", true);
      config.addDefault("settings.block.spawnegg.silverfish", true);
      config.addDefault("settings.block.spawnegg.slime", true);
      config.addDefault("settings.block.spawnegg.lavaslime", true);
      config.addDefault("settings.block.spawnegg.villager", true);
      config.addDefault("settings.block.spawnegg.pigzombie", true);
      config.addDefault("settings.block.spawnegg.witch", true);
      config.addDefault("settings.block.spawnegg.bat", true);

      // The default is the list seeded above, so a fresh file gets settings.blocked containing 8
      // and 10.
      config.addDefault("settings.blocked", blocked);
    }
    // copyDefaults makes the registered defaults part of the saved data, so the following
    // saveConfig writes every missing key into the file and keeps existing values.
    config.options().copyDefaults(true);
    plugin.saveConfig();
    reloadConfig(plugin);
  }

  /**
   * Call this after the plugin's configuration object has been reloaded or replaced. The static
   * accessors keep reading whatever section was captured last, so without this call they would
   * return stale values.
   */
  public static void reloadConfig(CreativeGuard plugin) {
    config = plugin.getConfig().getRoot();
  }

  /**
   * Resolves the file once, then reparses it on every call, which discards any unsaved edits held
   * in customConfig. A missing file yields an empty configuration from
   * YamlConfiguration.loadConfiguration instead of an exception.
   */
  public void reloadCustomConfig(CreativeGuard plugin) {
    if (customConfigFile == null) {
      customConfigFile = new File(plugin.getDataFolder(), "vehicles.yml");
    }
    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
  }

  /**
   * Loads lazily on first use. Later calls return the same object until reloadCustomConfig
   * replaces it, so edits made through it are kept across calls until saved or reloaded.
   */
  public FileConfiguration getCustomConfig(CreativeGuard plugin) {
    if (customConfig == null) {
      reloadCustomConfig(plugin);
    }
    return customConfig;
  }

  /**
   * Does nothing until the custom config has been loaded at least once. An IOException from the
   * write is not passed on to the caller; a console line records it.
   */
  public void saveCustomConfig() {
    if (customConfig == null || customConfigFile == null) {
      return;
    }
    try {
      customConfig.save(customConfigFile);
    } catch (IOException ex) {
      Chat.consoleMessage("Could not save " + customConfigFile + ": " + ex.getMessage());
    }
  }

  /**
   * Checks run in a fixed order: ID 0 is never disabled, a 0 in the list disables every other ID,
   * and otherwise only exact matches count. Example: with the world list [0], id 0 returns false
   * and id 12 returns true. With [8, 10], id 8 returns true and id 12 returns false.
   */
  public static boolean isBlockDisabled(String worldname, int id) {
    // The list is looked up first, so the debug line logs it even when the id is 0.
    Collection<?> blockedinworld = getDisabledBlocks(worldname);
    Chat.debugBcast(2, "Blocked ID's: " + blockedinworld.toString());

    if (id == 0) {
      Chat.debugBcast(2, "id==0 (returned)");
      return false; // Air block
    }
    // contains(0) compares against the boxed Integer 0, which matches the Integer elements
    // produced by getIntegerList.
    if (blockedinworld.contains(0)) {
      Chat.debugBcast(2, "isBlockDisabled(" + worldname + "," + id
          + ") returned has 0");
      return true; // check for all blocks
    }

    // Regular id
    if (blockedinworld.contains(id)) {
      Chat.debugBcast(2, "isBlockDisabled(" + worldname + "," + id
          + ") returned has id " + id);
      return true;
    }

    // Nothing that was tested came up positive
    Chat.debugBcast(2, "isBlockDisabled(" + worldname + "," + id
        + ") returned false " + id);
    return false;
  }

  /**
   * A world's own list replaces the global one completely rather than adding to it, and an empty
   * world list still counts as present. Example: with global [8, 10], a world with list [] returns
   * [], so nothing is blocked there, while a world with no list returns [8, 10].
   */
  public static Collection<Integer> getDisabledBlocks(String worldname) {
    Boolean worldfound = false;
    Collection<Integer> blockedinworld = new ArrayList<Integer>();
    // Refreshes the shared static list from the file on each call, so code reading Config.blocked
    // sees the global list as of the last lookup.
    blocked = config.getIntegerList("settings.blocked");

    // isList is true only when the key holds a list, so a scalar or a missing key falls through to
    // the global list.
    if (config.isList("settings.worlds." + worldname + ".blocked")) {
      worldfound = true;
      blockedinworld = config.getIntegerList("settings.worlds." + worldname
          + ".blocked");
    }

    if (worldfound) {
      return blockedinworld;
    }

    return blocked;
  }

  /**
   * Works only on the world's own list. getIntegerList returns an empty list when the key is
   * missing, and the set below then stores that empty list. From then on, getDisabledBlocks
   * returns nothing for that world instead of the global list.
   */
  public static void removeDisabledBlock(CreativeGuard plugin,
      String worldname, int id) {
    Collection<?> blockedinworld = config.getIntegerList("settings.worlds."
        + worldname + ".blocked");
    if (blockedinworld.contains(id)) {
      // Because blockedinworld is declared as Collection, this calls remove(Object) with the boxed
      // id, so it removes the value and not the element at index id.
      blockedinworld.remove(id);
    }
    config.set("settings.worlds." + worldname + ".blocked", blockedinworld);
    plugin.saveConfig();
  }

  /**
   * Adds to the world's own list and ignores duplicates. If the world had no list yet, the new
   * list holds only this id and replaces the global list for that world. For example, with global
   * [8, 10], adding 12 to such a world leaves 8 and 10 allowed there.
   */
  public static void addDisabledBlock(CreativeGuard plugin, String worldname,
      int id) {
    Collection<Integer> blockedinworld = config.getIntegerList("settings.worlds."
        + worldname + ".blocked");
    if (!blockedinworld.contains(id)) {
      blockedinworld.add(id);
    }
    config.set("settings.worlds." + worldname + ".blocked", blockedinworld);
    plugin.saveConfig();
  }
  
  /**
   * Only a string value counts as a world override; otherwise the global value is returned, which
   * defaults to none.
   */
  public static String getTimeStatus(String worldname) {
    if (config.isString("settings.worlds." + worldname + ".time.freeze")) {
      return config.getString("settings.worlds." + worldname
          + ".time.freeze");
    }
    return config.getString("settings.time.freeze");
  }
  
  /**
   * Like every setter here, this writes only the per-world key and saves at once. Passing null
   * removes the key, since Bukkit's set clears a path given null, and the world then follows the
   * global status.
   */
  public static void setTimeStatus(CreativeGuard plugin, String worldname, String status) {
    config.set("settings.worlds." + worldname + ".time.freeze", status);
    plugin.saveConfig();
  }

  /**
   * Only a string counts; a parentworld key holding any other type reports no parent.
   */
  public static boolean hasWorldParent(String worldname) {
    if (config.isString("settings.worlds." + worldname + ".parentworld")) {
      return true;
    }
    
    return false;
  }

  /**
   * Returns the stored parent name, or an empty string when no string value is set, so callers can
   * test the result or call hasWorldParent first.
   */
  public static String getWorldParent(String worldname, String parentname) {
    if (config.isString("settings.worlds." + worldname + ".parentworld")) {
      return config.getString("settings.worlds." + worldname + ".parentworld");
    }
    
    return "";
  }

  public static void setWorldParent(CreativeGuard plugin, String worldname, String parentname) {
    config.set("settings.worlds." + worldname + ".parentworld", parentname);
    plugin.saveConfig();
  }

  /**
   * The boolean getters share one pattern: a per-world value counts only if it is a real boolean,
   * so a quoted "true" or a number there is skipped and the global value is used. Example: a world
   * value of true with the global default false returns true; no world value returns false.
   */
  public static boolean isRedstoneDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.redstone")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.redstone");
    }

    return config.getBoolean("settings.block.redstone");
  }

  /**
   * Passing null for active removes the per-world key, and the world then follows the global
   * setting again.
   */
  public static void setRedstoneDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.redstone", active);
    plugin.saveConfig();
  }

  public static boolean isEndermanBuildingDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.enderman.building")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.enderman.building");
    }

    return config.getBoolean("settings.block.enderman.building");
  }

  public static void setEndermanBuildingDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.enderman.building", active);
    plugin.saveConfig();
  }

  public static boolean isCreeperExplosionDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.creeper.explosion")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.creeper.explosion");
    }

    return config.getBoolean("settings.block.creeper.explosion");
  }

  public static void setCreeperExplosionDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.creeper.explosion", active);
    plugin.saveConfig();
  }

  /**
   * The key's last segment is the name produced from the data byte. If that name has no
   * settings.block.spawnegg entry and the world has no override, this reads false.
   */
  public static boolean isSpawnEggDisabled(String worldname, Byte data) {
    String name = Function.getSpawnEggDataToName(data);

    if (config.isBoolean("settings.worlds." + worldname + ".block.spawnegg."
        + name)) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.spawnegg." + name);
    }

    return config.getBoolean("settings.block.spawnegg." + name);
  }

  /**
   * Takes the name directly, unlike isSpawnEggDisabled, so callers must pass the same segment
   * names used in the defaults, such as creeper or pigzombie.
   */
  public static void setSpawnEggDisabled(CreativeGuard plugin, String worldname, String name, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.spawnegg." + name, active);
    plugin.saveConfig();
  }

  public static boolean isWaterflowDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.waterflow")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.waterflow");
    }

    return config.getBoolean("settings.block.waterflow");
  }

  public static void setWaterflowDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.waterflow", active);
    plugin.saveConfig();
  }

  public static boolean isLavaflowDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.lavaflow")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.lavaflow");
    }

    return config.getBoolean("settings.block.lavaflow");
  }

  public static void setLavaflowDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.lavaflow", active);
    plugin.saveConfig();
  }

  public static boolean isLightningDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname
        + ".block.weather.lightning")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.weather.lightning");
    }

    return config.getBoolean("settings.block.weather.lightning");
  }

  public static void setLightningDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.weather.lightning", active);
    plugin.saveConfig();
  }

  public static boolean isRainDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.weather.rain")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.weather.rain");
    }

    return config.getBoolean("settings.block.weather.rain");
  }

  public static void setRainDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.weather.rain", active);
    plugin.saveConfig();
  }

  /**
   * Vehicle settings live under vehicles, not block, in both the world path and the global path.
   */
  public static boolean isVehiclesProtected(String worldname) {

    if (config.isBoolean("settings.worlds." + worldname + ".vehicles.protect")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".vehicles.protect");
    }

    return config.getBoolean("settings.vehicles.protect");
  }

  public static void setVehiclesProtected(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".vehicles.protect", active);
    plugin.saveConfig();
  }

  public static boolean isVehiclesLimited(String worldname) {

    if (config.isBoolean("settings.worlds." + worldname + ".vehicles.limit")) {
      return config.getBoolean("settings.worlds." + worldname + ".vehicles.limit");
    }

    return config.getBoolean("settings.vehicles.limit");
  }

  public static void setVehiclesLimited(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".vehicles.limit", active);
    plugin.saveConfig();
  }

  public static boolean isDropsDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.drops")) {
      return config.getBoolean("settings.worlds." + worldname + ".block.drops");
    }

    return config.getBoolean("settings.block.drops");
  }

  public static void setDropsDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.drops", active);
    plugin.saveConfig();
  }

  /**
   * Reads block.vehicles, which is separate from vehicles.protect and vehicles.limit; each of the
   * three can be set independently.
   */
  public static boolean isVehicleDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.vehicles")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.vehicles");
    }

    return config.getBoolean("settings.block.vehicles");
  }

  public static void setVehicleDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.vehicles", active);
    plugin.saveConfig();
  }

  public static boolean isBowDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.bow")) {
      return config.getBoolean("settings.worlds." + worldname + ".block.bow");
    }

    return config.getBoolean("settings.block.bow");
  }

  public static void setBowDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.bow", active);
    plugin.saveConfig();
  }

  public static boolean isFishingDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.fishing")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.fishing");
    }

    return config.getBoolean("settings.block.fishing");
  }

  public static void setFishingDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.fishing", active);
    plugin.saveConfig();
  }

  public static boolean isEggsDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.eggs")) {
      return config.getBoolean("settings.worlds." + worldname + ".block.eggs");
    }

    return config.getBoolean("settings.block.eggs");
  }

  public static void setEggsDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.eggs", active);
    plugin.saveConfig();
  }

  public static boolean isOrbsDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.exporbs")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.exporbs");
    }

    return config.getBoolean("settings.block.exporbs");
  }

  public static void setOrbsDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.exporbs", active);
    plugin.saveConfig();
  }

  public static boolean isBedsDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.beds")) {
      return config.getBoolean("settings.worlds." + worldname + ".block.beds");
    }

    return config.getBoolean("settings.block.beds");
  }

  public static void setBedsDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.beds", active);
    plugin.saveConfig();
  }

  public static boolean isChestsDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.chests")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.chests");
    }

    return config.getBoolean("settings.block.chests");
  }

  /**
   * Ender chests use their own key, independent of block.chests, so disabling chests does not
   * cover ender chests.
   */
  public static void setEnderchestsDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.enderchests", active);
    plugin.saveConfig();
  }

  public static boolean isEnderchestsDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.enderchests")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.enderchests");
    }

    return config.getBoolean("settings.block.enderchests");
  }

  public static void setChestsDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.chests", active);
    plugin.saveConfig();
  }

  public static void setDispensersDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.dispensers", active);
    plugin.saveConfig();
  }

  public static boolean isDispensersDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.dispensers")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.dispensers");
    }

    return config.getBoolean("settings.block.dispensers");
  }

  public static void setFireBlockDamageDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.fire.blockdamage", active);
    plugin.saveConfig();
  }

  public static boolean isFireBlockDamageDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.fire.blockdamage")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.fire.blockdamage");
    }

    return config.getBoolean("settings.block.fire.blockdamage");
  }

  public static void setFireSpreadDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.fire.spread", active);
    plugin.saveConfig();
  }

  public static boolean isFireSpreadDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.fire.spread")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.fire.spread");
    }

    return config.getBoolean("settings.block.fire.spread");
  }

  public static void setFireIgniteDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.fire.ignite", active);
    plugin.saveConfig();
  }

  public static boolean isFireIgniteDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.fire.ignite")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.fire.ignite");
    }

    return config.getBoolean("settings.block.fire.ignite");
  }

  public static boolean isPotionsplashDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname
        + ".block.potionsplash")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.potionsplash");
    }

    return config.getBoolean("settings.block.potionsplash");
  }

  public static void setPotionsplashDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.potionsplash", active);
    plugin.saveConfig();
  }

  /**
   * No default is registered for sneaking, so with neither a world nor a global value this returns
   * false.
   */
  public static boolean isSneakingDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.sneaking")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.sneaking");
    }

    return config.getBoolean("settings.block.sneaking");
  }
  
  public static void setIrongolemDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.iron_golem", active);
    plugin.saveConfig();
  }

  
  public static boolean isIrongolemDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.iron_golem")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.iron_golem");
    }

    return config.getBoolean("settings.block.iron_golem");
  }
  
  public static void setSnowgolemDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.snow_golem", active);
    plugin.saveConfig();
  }

  
  public static boolean isSnowgolemDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.snow_golem")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.snow_golem");
    }

    return config.getBoolean("settings.block.snow_golem");
  }
  
  public static void setSneakingDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.sneaking", active);
    plugin.saveConfig();
  }

  /**
   * Like sneaking, sprinting has no registered default, so it reads false unless it is set.
   */
  public static boolean isSprintingDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.sprinting")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.sprinting");
    }

    return config.getBoolean("settings.block.sprinting");
  }

  public static void setSprintingDisabled(CreativeGuard plugin, String worldname, Boolean active) {
    config.set("settings.worlds." + worldname + ".block.sprinting", active);
    plugin.saveConfig();
  }

  /**
   * Debug settings are global only; there is no per-world lookup for them.
   */
  public static boolean isDebugEnabled() {
    return config.getBoolean("settings.debug");
  }

  /**
   * Falls back to the registered default 0 when the key is unset or holds something other than a
   * number.
   */
  public static int getDebugLevel() {
    return config.getInt("settings.debug-level");
  }

  /**
   * Writes only the global flag and saves; the debug level is left as it is.
   */
  public static void setDebugEnabled(CreativeGuard plugin, boolean enabled) {
    config.set("settings.debug", enabled);
    plugin.saveConfig();
  }

  /**
   * This setting lives under general rather than block, in both the world path and the global
   * path.
   */
  public static boolean isRemoveBannedItem(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname
        + ".general.removebanneditems")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".general.removebanneditems");
    }

    return config.getBoolean("settings.general.removebanneditems");
  }

  public static void setRemoveBannedItem(CreativeGuard plugin, String worldname, Boolean disabled) {
    config.set("settings.worlds." + worldname + ".general.removebanneditems", disabled);
    plugin.saveConfig();
  }

  /**
   * Unlike most block settings, the global default here is false, so inventories stay allowed
   * unless configured otherwise.
   */
  public static boolean isInventoryDisabled(String worldname) {
    if (config.isBoolean("settings.worlds." + worldname + ".block.inventory")) {
      return config.getBoolean("settings.worlds." + worldname
          + ".block.inventory");
    }

    return config.getBoolean("settings.block.inventory");
  }

  public static void setInventoryDisabled(CreativeGuard plugin, String worldname, Boolean disabled) {
    config.set("settings.worlds." + worldname + ".block.inventory", disabled);
    plugin.saveConfig();
  }

}
