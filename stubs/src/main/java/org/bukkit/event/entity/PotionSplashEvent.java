// Stand-in for the Bukkit server API (stubs/): a thrown potion is about to splash.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class PotionSplashEvent extends EntityEvent {
	public PotionSplashEvent(Entity entity) {
		super(entity);
	}
}
