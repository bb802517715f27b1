package core.me.epicenchant;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class EpicEnchantTest {
	/**
	 * Prefix of every message the plug-in sends, as the expected strings show.
	 */
	static final String TAG = "§1[§eEpicEnchant§1]§6 ";
	/**
	 * The stub keeps one object per id, so this is the same map key the item holds for id 16.
	 */
	static final Enchantment SHARPNESS = Enchantment.getById(16);
	final List<String> said = new ArrayList<>();
	/**
	 * Records messages in said instead of printing them.
	 */
	final Player player = new Player("steve") {
		@Override
		public void sendMessage(String message) {
			said.add(message);
		}
	};
	Server server;
	Block sign;

	@BeforeEach
	void start() throws Exception {
		server = StandInServer.start(getClass().getClassLoader());
	}

	/**
	 * op decides whether the plug-in accepts the sign. The block is built from the event's lines
	 * after the listener may have rewritten them, and it is built even when the event was
	 * cancelled.
	 */
	SignChangeEvent write(boolean op, String... lines) {
		said.clear();
		player.setOp(op);
		SignChangeEvent event = new SignChangeEvent(player, lines);
		server.getPluginManager().callEvent(event);
		sign = new Block(new Sign(event.getLine(0), event.getLine(1), event.getLine(2), event.getLine(3)));
		return event;
	}

	String click(boolean sneak) {
		said.clear();
		player.setSneaking(sneak);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
		return String.join("\n", said);
	}

	ItemStack hold(int typeId, double money) {
		// Deposits the difference so the balance ends exactly at money: from 20 with money 30 it
		// deposits 10, and from 30 with money 0.125 it deposits -29.875.
		Main.econ.depositPlayer("steve", money - Main.econ.getBalance("steve"));
		player.getInventory().setItemInHand(new ItemStack(typeId));
		// Returns the stack now in hand, so a test can read the levels the plug-in adds to it
		// later.
		return player.getInventory().getItemInHand();
	}

	@Test
	void startTakesTheEconomyAndRegistersBothListeners() {
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), Main.econ);
		write(true, "[epicenchant]", "sharpness", "10", "5");
		assertEquals(List.of(TAG + "Shop created succesfully."), said);
		// The hand still holds the stub's empty item, type 0, so a sneaking click is refused.
		assertEquals(TAG + "You can not enchant this item", click(true));
	}

	@Test
	void signCreationChecksAndRewritesTheLines() {
		SignChangeEvent made = write(true, "[EpicEnchant]", "sHarpNess", "10", "200");
		// The header is recolored, the enchantment name gets one capital, and a limit of 200 is
		// cut to 127.
		assertEquals(List.of("§6[EpicEnchant]", "Sharpness", "10", "127"), List.of(made.getLine(0), made.getLine(1), made.getLine(2), made.getLine(3)));
		assertEquals(List.of(TAG + "Shop created succesfully."), said);
		assertFalse(made.isCancelled());
		// A player without op may not make shop signs, so the event is cancelled.
		assertTrue(write(false, "[epicenchant]", "sharpness", "10", "5").isCancelled());
		assertEquals(List.of(TAG + "You can't place Enchant signs."), said);
		// An unknown name and a price that is not a number both cancel the sign.
		assertTrue(write(true, "[epicenchant]", "sharp", "10", "5").isCancelled());
		assertTrue(write(true, "[epicenchant]", "sharpness", "ten", "5").isCancelled());
		assertEquals("Reverse", write(true, "[epicenchant]", "sharpness", "10", "rEVerse").getLine(3));
		// For the limit, a word other than reverse becomes 127, and 0 is raised to 1.
		assertEquals("127", write(true, "[epicenchant]", "sharpness", "10", "lots").getLine(3));
		assertEquals("1", write(true, "[epicenchant]", "sharpness", "10", "0").getLine(3));
		assertEquals("5", write(true, "[epicenchant]", "sharpness", "10", "5").getLine(3));
		// Signs with another header are left alone and produce no message.
		assertEquals("[shop]", write(false, "[shop]", "", "", "").getLine(0));
		assertEquals(List.of(), said);
	}

	@Test
	void buyingQuotesThenSellsTheNextLevelUpToTheLimit() {
		write(true, "[epicenchant]", "sharpness", "10", "3");
		ItemStack sword = hold(276, 30);
		// A click without sneaking only quotes: price 10 times next level 1 is 10, and nothing is
		// bought.
		assertEquals(TAG + "Cost of upgrade is 10  You Have: 30.0", click(false));
		assertEquals(0, sword.getEnchantmentLevel(SHARPNESS));
		// Sneaking buys: level 1 costs 10 (30 to 20), and level 2 costs 20 (20 to 0).
		assertEquals(TAG + "Successfully enchanted Sharpness to 1\n" + TAG + "Your balance now: 20.0", click(true));
		assertEquals(TAG + "Successfully enchanted Sharpness to 2\n" + TAG + "Your balance now: 0.0", click(true));
		assertEquals(2, sword.getEnchantmentLevel(SHARPNESS));
		// Level 3 would cost 30 with a balance of 0, so the item stays at level 2.
		assertEquals(TAG + "You do not have enough money.", click(true));
		assertEquals(2, sword.getEnchantmentLevel(SHARPNESS));
		Main.econ.depositPlayer("steve", 30);
		assertEquals(TAG + "Successfully enchanted Sharpness to 3\n" + TAG + "Your balance now: 0.0", click(true));
		assertEquals(3, sword.getEnchantmentLevel(SHARPNESS));
		// Level 3 equals the sign's limit of 3, so no further level is sold.
		assertEquals(TAG + "You can not enchant this item - Max level reached.", click(true));
	}

	@Test
	void buyingTakesOnlyEnchantmentsOfTheItemsCategory() {
		String refused = TAG + "You can not enchant this item - Wrong Enchant for ";
		// Going by the refusal messages, type 276 takes tool enchantments, 261 bow ones and 310
		// armor ones. Only the first line of output is compared.
		String[][] cases = {{"276", "punch", refused + "this tool."}, {"261", "sharpness", refused + "bow."},
				{"310", "sharpness", refused + "this part of armor."}, {"261", "punch", TAG + "Successfully enchanted Punch to 1"},
				{"310", "protection", TAG + "Successfully enchanted Protection to 1"}};
		for (String[] item : cases) {
			write(true, "[epicenchant]", item[1], "10", "5");
			hold(Integer.parseInt(item[0]), 100);
			assertEquals(item[2], click(true).split("\n")[0]);
		}
	}

	@Test
	void sellingBackQuotesThenRefundsOneLevel() {
		write(true, "[epicenchant]", "sharpness", "10", "reverse");
		ItemStack sword = hold(276, 0.125);
		// With no Sharpness on the sword there is nothing to reverse.
		assertEquals(TAG + "You can not reverse this enchant.", click(true));
		sword.addUnsafeEnchantment(SHARPNESS, 2);
		// The quote pays price times the current level, 10 × 2 = 20, and the balance stays 0.125.
		assertEquals(TAG + "You will get back 20 money.", click(false));
		assertEquals(0.125, Main.econ.getBalance("steve"));
		// 0.125 + 20 = 20.125 is shown as 20.13, rounded to two decimals.
		assertEquals(TAG + "Successfully reversed Sharpness to 1\n" + TAG + "Your balance now: 20.13", click(true));
		assertEquals(1, sword.getEnchantmentLevel(SHARPNESS));
		// Level 1 pays back 10, giving 30.125, shown as 30.13.
		assertEquals(TAG + "Successfully reversed Sharpness to 0\n" + TAG + "Your balance now: 30.13", click(true));
		// Reversing to 0 removes the enchantment instead of keeping a level of 0.
		assertTrue(sword.getEnchantments().isEmpty());
	}

	@Test
	void cancelledClicksAndUnrewrittenSignsAreIgnored() {
		write(true, "[epicenchant]", "sharpness", "10", "5");
		ItemStack sword = hold(276, 100);
		// A click that another handler already cancelled gets no answer.
		PlayerInteractEvent cancelled = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign);
		cancelled.setCancelled(true);
		player.setSneaking(true);
		said.clear();
		server.getPluginManager().callEvent(cancelled);
		assertEquals(List.of(), said);
		// A sign whose header the plug-in did not rewrite at creation is not treated as a shop.
		sign = new Block(new Sign("[epicenchant]", "Sharpness", "10", "5"));
		assertEquals("", click(true));
		// Neither click enchanted the sword or charged the player.
		assertEquals(0, sword.getEnchantmentLevel(SHARPNESS));
		assertEquals(100, Main.econ.getBalance("steve"));
	}
}
