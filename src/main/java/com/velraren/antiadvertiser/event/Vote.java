/*
 * Sends a player with admin.vote a header and three prefix-plus-link lines from config, separated
 * by blank lines, and plays a level-up sound. Other players get the shared no-permission message,
 * and non-player senders are refused before any config is read.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vote implements CommandExecutor {
	private Admintools plugin;
	
	public Vote(Admintools pl){
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players can execute this command.");
			return true;
		}
		Player player = (Player) sender;
		// All eight config strings are read and their & color codes converted before the
		// permission check, so a refused player still triggers every lookup; for example "&aVote"
		// becomes "Vote" in green.
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
		String prefix1 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix1"));
		String prefix2 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix2"));
		String prefix3 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix3"));
		String header = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("header"));
		String link1 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("link1"));
		String link2 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("link2"));
		String link3 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("link3"));

		if(player.hasPermission("admin.vote")){
			player.sendMessage(header);
			player.sendMessage(prefix1 + link1);
			// Empty messages space the three link lines apart.
			player.sendMessage("");
			player.sendMessage(prefix2 + link2);
			player.sendMessage("");
			player.sendMessage(prefix3 + link3);
			// Played to this player only, at their own location, with volume 2 and pitch 1.
			player.playSound(player.getLocation(), Sound.LEVEL_UP, 2, 1);
		}
		else {
			player.sendMessage(prefix + ChatColor.RED + "You do not have permission to execute this command.");
		}
		return true;
	}

}
