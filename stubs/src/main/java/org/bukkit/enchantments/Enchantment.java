// Stand-in of the game server API's enchantment: one object for each numeric id.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();

	public static Enchantment getById(int id) {
		return BY_ID.computeIfAbsent(id, key -> new Enchantment());
	}
}
