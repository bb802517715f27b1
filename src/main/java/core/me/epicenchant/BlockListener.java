/*
 * Checks and tidies shop signs when a sign's text is changed, handling only signs whose first line
 * reads [epicenchant] in any case, and only for operators. The second line must be an enchantment
 * name accepted by isCorrectEnchantment and the third an integer cost. The fourth line is forced
 * to a level from 1 to 127 or to Reverse. On success the first line becomes the colour-coded tag
 * that PlayerListener looks for.
 */
package core.me.epicenchant;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class BlockListener implements Listener{

	public BlockListener(Main plugin)
	{
	}
	
	@EventHandler
    public void onSignChange(SignChangeEvent event)
    {
		if (!(event.getLine(0).equalsIgnoreCase("[epicenchant]")))
		{
			return;
		}
		
		if (!(event.getPlayer().isOp())){
			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can't place Enchant signs.");
			event.setCancelled(true);
			return;
		}
		
		if (!(isCorrectEnchantment(event.getLine(1).toLowerCase())))	{
			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You typed incorrect enchantment !");
			event.setCancelled(true);
			return;
		}
		
		if (!(isInteger(event.getLine(2)))) {
			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Cost must be Integer.");
			event.setCancelled(true);
			return;
		}
		
		  
		// Any text that is neither an integer nor reverse becomes 127, so a blank fourth line
		// gives a shop capped at 127; 200 becomes 127, and 0 or -3 becomes 1.
		if (!(isInteger(event.getLine(3)))) {
			if(!(event.getLine(3).equalsIgnoreCase("reverse"))) {
				event.setLine(3, "127");
			} else {
				event.setLine(3, "Reverse");
			}
			
		} else {
			if(Integer.parseInt(event.getLine(3)) > 127) {
				event.setLine(3, "127");
			} else if (Integer.parseInt(event.getLine(3)) < 1) {
				event.setLine(3, "1");
			}
		}
		
		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Shop created succesfully.");
		event.setLine(0, "§6[EpicEnchant]");
		// The name passed validation, so it is not empty; sHARPness becomes Sharpness, which
		// PlayerListener lowercases again before lookup.
		event.setLine(1, event.getLine(1).substring(0,1).toUpperCase() + event.getLine(1).substring(1).toLowerCase());

    }	
	
	
	private boolean isInteger(String input)
	{
		try
		{
			Integer.parseInt( input );
			return true;
		}
		catch( Exception e )
		{
			return false;
		}
	}
	/**
	 * Accepts exactly the lowercase names that PlayerListener.getEnchantIdByName maps, so any name
	 * accepted here has an id there.
	 */
	private boolean isCorrectEnchantment(String enchantname)
	{
		switch (enchantname)
		{
			case "protection": return true;
			case "fireprotection": return true;
			case "falling": return true;
			case "blast": return true;
			case "projectile": return true;
			case "respiration": return true;
			case "aquaaffinity": return true;
			case "sharpness": return true;
			case "damage": return true;
			case "vsundead": return true;
			case "vsarthropods": return true;
			case "knockback": return true;
			case "fireaspect": return true;
			case "looting": return true;
			case "efficiency": return true;
			case "silktouch": return true;
			case "unbreaking": return true;
			case "fortune": return true;
			case "punch": return true;
			case "flame": return true;
			case "infinity": return true;
			
		}
		
		return false;
	}
}
