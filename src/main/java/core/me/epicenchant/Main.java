/*
 * Enables the plug-in by storing the server's registered economy provider in the static econ field
 * and registering two listeners, each given this plug-in.
 */
package core.me.epicenchant;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Static and set only in onEnable, so it is null before that runs.
	 */
	public static Economy econ;
	
	// Enchantment ids, as PlayerListener.getEnchantIdByName gives them, that each category takes.
	public List<Integer> toolsList = Arrays.asList(16, 17, 18, 19, 20, 21, 32, 33, 34, 35);
	/**
	 * 34 is in all three lists.
	 */
	public List<Integer> bowList = Arrays.asList(48, 49, 50, 51, 34);
	public List<Integer> armorList = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 34);
	
	@Override
	public void onEnable()
	{
		econ = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		getServer().getPluginManager().registerEvents(new BlockListener(this), this);
	}
}
