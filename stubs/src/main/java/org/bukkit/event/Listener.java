// Stand-in of the game server API's listener type.
package org.bukkit.event;

public interface Listener {
}
