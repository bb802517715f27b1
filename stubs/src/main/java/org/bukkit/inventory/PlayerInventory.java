// Stand-in of the game server API's player inventory: the item in hand, type id 0 when empty.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack itemInHand = new ItemStack(0);

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}
