/*
 * Shows a player with admin.status the two replacement messages the chat filter uses, read from
 * config, followed by a credit line. Console and other non-player senders are turned away before
 * any config is read.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Info implements CommandExecutor {
	private Admintools plugin;

	public Info(Admintools pl){
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players can execute this command.");
			return true;
		}
		Player player = (Player) sender;
		// Unlike prefix, these two strings are not passed through the & translation, so they
		// appear exactly as written in config, just as Event sends them.
		String msg1 = plugin.getConfig().getString("blacklist message");
		String msg2 = plugin.getConfig().getString("advertise message");
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));

			if(player.hasPermission("admin.status")){
				player.sendMessage(prefix + ChatColor.GREEN + "You are currently using the following messages:");
				player.sendMessage(prefix + ChatColor.RED + "blacklist message: " + ChatColor.BLUE + msg1);
				player.sendMessage(prefix + ChatColor.RED + "advertise message: " + ChatColor.BLUE + msg2);
				// An empty message acts as a spacer line between the settings and the credit line.
				player.sendMessage("");
				player.sendMessage(prefix + ChatColor.RED + "Running version 1.4 by " + ChatColor.GREEN + "examplemaker");
			}
			else {
				player.sendMessage(prefix + ChatColor.RED + "You do not have permission to execute this command.");
			}
		return true;
	}


}
