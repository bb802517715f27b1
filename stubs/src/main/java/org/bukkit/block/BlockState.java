// Stand-in of the game server API's block state.
package org.bukkit.block;

public class BlockState {
}
