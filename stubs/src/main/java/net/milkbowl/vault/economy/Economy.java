// Stand-in of Vault's economy API: the balances of players by name.
package net.milkbowl.vault.economy;

public interface Economy {
	double getBalance(String playerName);

	void withdrawPlayer(String playerName, double amount);

	void depositPlayer(String playerName, double amount);
}
