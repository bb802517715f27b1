// Stand-in of the economy plug-in behind Vault: balances by player name, kept in memory, starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	@Override
	public void withdrawPlayer(String playerName, double amount) {
		depositPlayer(playerName, -amount);
	}

	@Override
	public void depositPlayer(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
	}
}
