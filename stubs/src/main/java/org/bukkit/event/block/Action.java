// Stand-in of the game server API's kinds of click.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
