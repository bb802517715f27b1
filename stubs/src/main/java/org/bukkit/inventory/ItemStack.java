// Stand-in of the game server API's item: a numeric type id and its enchantment levels.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final int typeId;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return Collections.unmodifiableMap(enchantments);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/**
	 * Returns nothing in this stub, unlike Bukkit, which returns the level that was removed.
	 */
	public void removeEnchantment(Enchantment enchantment) {
		enchantments.remove(enchantment);
	}
}
