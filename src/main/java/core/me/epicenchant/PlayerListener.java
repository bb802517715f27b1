/*
 * Runs the enchant shop when a player right-clicks a sign whose first line is the tag
 * BlockListener writes. The sign's name line is mapped to an enchantment id and the held item's
 * type id to a category, and the id must appear in the plugin's list for that category. The fourth
 * line picks upgrade mode, capped at its number, or reverse mode. Both modes charge or refund the
 * third-line cost times a level through the static Main.econ account. A plain click only quotes
 * the price; clicking while sneaking makes the change.
 */
package core.me.epicenchant;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener  {
    
    /**
     * Static, so every instance sees the Main passed to the most recent constructor; the category
     * lists are read from it.
     */
    public static Main plugin;
		
    public PlayerListener(Main instance) {
            plugin = instance;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
    	// Interactions already cancelled elsewhere never reach the shop.
    	if(event.isCancelled()) {
    		return;
    	}
    	
    	if (event.getClickedBlock() == null) {
    		return;
    	}
    	
    	Block block = event.getClickedBlock();
    	BlockState state = block.getState();
    	
    	if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
        	if (state instanceof Sign) {
                Sign sign = (Sign) block.getState();

                // Only a first line equal to the colour-coded tag set by BlockListener marks a
                // shop sign.
                if(sign.getLine(0).equalsIgnoreCase("§6[EpicEnchant]")) {	
                	
                	if(event.getPlayer().getInventory().getItemInHand() == null) {
                		return;
                	}

                	
                	int ItemId = event.getPlayer().getInventory().getItemInHand().getTypeId();
                	// Text that is not a known name gives id -1; the same lookup is repeated for
                	// the int checked against the category lists below.
                	Enchantment ench = Enchantment.getById(getEnchantIdByName(sign.getLine(1).toLowerCase()));
                	int enchantid = getEnchantIdByName(sign.getLine(1).toLowerCase());
                	
                	// The category decides which of the plugin's enchantment lists the id must
                	// appear in. "unknow" must match getItemCategory's default exactly.
                	if (getItemCategory(ItemId).equals("unknow"))
                	{
                		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can not enchant this item");
                		return;
                	}
                	
                	// Each branch tests only its own category, so a bow or armor item is never
                	// checked against the tool list.
                	if (getItemCategory(ItemId).equals("tool")){
                		if (!(plugin.toolsList.contains(enchantid))){
                    		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can not enchant this item - Wrong Enchant for this tool.");
                    		return;
                    	}
                	}
                	if (getItemCategory(ItemId).equals("bow")){
                		if (!(plugin.bowList.contains(enchantid))){
                    		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can not enchant this item - Wrong Enchant for bow.");
                    		return;
                    	}
                	}
                	
                	if (getItemCategory(ItemId).equals("armor")){
                		if (!(plugin.armorList.contains(enchantid))){
                    		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can not enchant this item - Wrong Enchant for this part of armor.");
                    		return;
                    	}
                	}
                	

                	int bcost = Integer.parseInt(sign.getLine(2));
                	// Level of this enchantment already on the held item, 0 when it is absent; it
                	// drives both the price and the next level.
                	int currlvl = event.getPlayer().getInventory().getItemInHand().getEnchantmentLevel(ench);

                	boolean reversing = false;
                	// BlockListener writes Reverse here, and the match ignores case.
                	if(sign.getLine(3).equalsIgnoreCase("reverse")) {
                		reversing = true;
                	}
                	
                	if(reversing){

                		// A reverse shop can only take away levels the item already has.
                		if (currlvl <= 0) {
                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can not reverse this enchant.");
                			return;
                		}
                		      		
                		// Refund is the current level times the base cost: level 3 with cost 10
                		// returns 30 and leaves level 2.
                		int cost = currlvl*bcost;
                		int reversed = currlvl - 1;
                		
                		// A plain right-click only quotes the refund; the item changes only while
                		// the player sneaks.
                		if (event.getPlayer().isSneaking() == false)
                		{
                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You will get back " + cost + " money.");
                			return;
                		}

                		// At level 1 the enchantment is removed outright instead of being set to
                		// level 0.
                		if (currlvl == 1) {
                			event.getPlayer().getInventory().getItemInHand().removeEnchantment(ench);
                		} else {
                			// The unsafe variant sets the level without the usual level checks, as
                			// does the upgrade below.
                			event.getPlayer().getInventory().getItemInHand().addUnsafeEnchantment(ench, reversed);
                		}
                		
                		// The refund is paid only after the item has been changed.
                		Main.econ.depositPlayer(event.getPlayer().getName(), cost);
                		
                		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Successfully reversed " + sign.getLine(1) + " to " + reversed);
                		event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Your balance now: " + roundBalance(Main.econ.getBalance(event.getPlayer().getName())));
                	} else {
                		// Price is the next level times the base cost: from level 2 with cost 10,
                		// the upgrade to 3 costs 30.
                		int cost = (currlvl+1)*bcost;
                		double balance = Main.econ.getBalance(event.getPlayer().getName());
                		// For non-reverse signs, BlockListener stored an integer from 1 to 127
                		// here, which caps the level this shop can reach.
                		int maxenchant = Integer.parseInt(sign.getLine(3));
                		if(currlvl < maxenchant) {
	                		if (event.getPlayer().isSneaking() == false){
	                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Cost of upgrade is " + cost + "  You Have: " + roundBalance(balance));
	                			return;
	                		}
	                		
	                		// Compares against the balance read before the sneak check; the money
	                		// is withdrawn before the enchantment is applied.
	                		if (balance >= cost) {
	                			int upgraded = currlvl + 1;
	                			
	                			Main.econ.withdrawPlayer(event.getPlayer().getName(), cost);
	                			event.getPlayer().getInventory().getItemInHand().addUnsafeEnchantment(ench, upgraded);
	                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Successfully enchanted " + sign.getLine(1) + " to " + (currlvl+1));
	                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Your balance now: " + roundBalance(Main.econ.getBalance(event.getPlayer().getName())));
	                		} else {
	                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You do not have enough money.");
	                		}
                		} else {
                			event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 You can not enchant this item - Max level reached.");
        	    			return;
                		}
                	}
                	
                	return;
                }
        	}
        }
    }
    
    /**
     * Maps the lowercase sign name to the numeric id given to Enchantment.getById, returning -1
     * for any other text; the names match BlockListener.isCorrectEnchantment.
     */
    private int getEnchantIdByName(String enchantname)
    {
    	switch (enchantname)
    	{
    	case "protection": return 0;
    	case "fireprotection": return 1;
    	case "falling": return 2;
    	case "blast": return 3;
    	case "projectile": return 4;
    	case "respiration": return 5;
    	case "aquaaffinity": return 6;
    	case "sharpness": return 16;
    	case "damage": return 48;
    	case "vsundead": return 17;
    	case "vsarthropods": return 18;
    	case "knockback": return 19;
    	case "fireaspect": return 20;
    	case "looting": return 21;
    	case "efficiency": return 32;
    	case "silktouch": return 33;
    	case "unbreaking": return 34;
    	case "fortune": return 35;
    	case "punch": return 49;
    	case "flame": return 50;
    	case "infinity": return 51;
    	
    	default: return -1;
    	}
    }
    
    /**
     * Groups held item type ids into tool, bow or armor, and the enchantment id is checked against
     * the plugin list for that group; every other id gives unknow, which the caller rejects.
     */
    private String getItemCategory(int itemid) {
    	switch (itemid) {
    	  case 256:  return "tool";  //IRON_SPADE
    	  case 257:  return "tool";  //IRON_PICKAXE
    	  case 258:  return "tool";  //IRON_AXE
    	  case 261:  return "bow";   //BOW
    	  case 267:  return "tool";  //IRON_SWORD
    	  case 268:  return "tool";  //WOOD_SWORD
    	  case 269:  return "tool";  //WOOD_SPADE
    	  case 270:  return "tool";  //WOOD_PICKAXE
    	  case 271:  return "tool";  //WOOD_AXE
    	  case 272:  return "tool";  //STONE_SWORD
    	  case 273:  return "tool";  //STONE_SPADE
    	  case 274:  return "tool";  //STONE_PICKAXE
    	  case 275:  return "tool";  //STONE_AXE
    	  case 276:  return "tool";  //DIAMOND_SWORD
    	  case 277:  return "tool";  //DIAMOND_SPADE
    	  case 278:  return "tool";  //DIAMOND_PICKAXE
    	  case 279:  return "tool";  //DIAMOND_AXE

    	  case 283:  return "tool";  //GOLD_SWORD
    	  case 284:  return "tool";  //GOLD_SPADE
    	  case 285:  return "tool";  //GOLD_PICKAXE
    	  case 286:  return "tool";  //GOLD_AXE

    	  case 290:  return "tool";  //WOOD_HOE
    	  case 291:  return "tool";  //STONE_HOE
    	  case 292:  return "tool";  //IRON_HOE
    	  case 293:  return "tool";  //DIAMOND_HOE
    	  case 294:  return "tool";  //GOLD_HOE
    	  
    	  
    	//Helmets
    	case 298: return "armor"; //Leather
    	case 302: return "armor"; //Chainmail
    	case 306: return "armor"; //Iron
    	case 310: return "armor"; //Diamond
    	case 314: return "armor"; //Gold

    	//Chestplates
    	case 299: return "armor"; //Leather
    	case 303: return "armor"; //Chainmail
    	case 307: return "armor"; //Iron
    	case 311: return "armor"; //Diamond
    	case 315: return "armor"; //Gold

    	//Leggings
    	case 300: return "armor"; //Leather
    	case 304: return "armor"; //Chainmail
    	case 308: return "armor"; //Iron
    	case 312: return "armor"; //Diamond
    	case 316: return "armor"; //Gold

    	//Boots
    	case 301: return "armor"; //Leather
    	case 305: return "armor"; //Chainmail
    	case 309: return "armor"; //Iron
    	case 313: return "armor"; //Diamond
    	case 317: return "armor"; //Gold
    	default: return "unknow";
    	}
    }
	
    /**
     * Rounds to two decimals for display: 7.126 becomes 712.6, rounds to 713 and returns 7.13.
     */
    double roundBalance(double value) {
	   double round = value * 100;
	   round = Math.round(round);
	   round = round / 100;
	   return round; 
    }
}
