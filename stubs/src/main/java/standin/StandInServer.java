// Stand-in of the game server: loads the plug-in as the server does and runs typed player actions on one sign.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	/** Starts a server with the in-memory economy, then loads the plug-in whose plugin.yml the loader holds and enables it. */
	public static Server start(ClassLoader loader) throws Exception {
		Server server = new Server();
		server.getServicesManager().register(Economy.class, new MemoryEconomy());
		String main = null;
		// Only the main: line of plugin.yml is read, unlike Bukkit, which parses the whole file as
		// YAML and also requires name and version.
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line; (line = yml.readLine()) != null;) {
				if (line.startsWith("main:")) {
					main = line.substring(5).trim();
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.init(server);
		// Calls onEnable alone, unlike Bukkit, which calls onLoad first when it loads the plug-in.
		plugin.onEnable();
		return server;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = start(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
		Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
		Map<String, Player> players = new HashMap<>();
		Block sign = new Block(new Sign("", "", "", ""));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 3);
			try {
				if (words.length < 2) {
					throw new IllegalArgumentException();
				}
				Player player = players.computeIfAbsent(words[1], Player::new);
				switch (words[0]) {
					case "op" -> player.setOp(true);
					case "money" -> economy.depositPlayer(player.getName(), Double.parseDouble(words[2]));
					case "hold" -> player.getInventory().setItemInHand(new ItemStack(Integer.parseInt(words[2])));
					case "sign" -> {
						String[] lines = Arrays.copyOf(words[2].split("\\|", -1), 4);
						Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
						SignChangeEvent event = new SignChangeEvent(player, lines);
						server.getPluginManager().callEvent(event);
						sign = new Block(event.isCancelled() ? new Sign("", "", "", "") : new Sign(lines));
					}
					case "click" -> {
						if (words.length == 3 && !words[2].equals("sneak")) {
							throw new IllegalArgumentException();
						}
						player.setSneaking(words.length == 3);
						server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
					}
					default -> throw new IllegalArgumentException();
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("Unknown action: " + line);
			}
		}
	}
}
