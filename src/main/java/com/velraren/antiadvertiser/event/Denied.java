/*
 * Prints the config deny list to senders with admin.blacklist, one gray line per entry under a
 * header; other senders get the shared no-permission message.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Denied implements CommandExecutor {
	private Admintools plugin;

	public Denied(Admintools pl){
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
			if(sender.hasPermission("admin.blacklist")){
				sender.sendMessage(prefix + ChatColor.GREEN + "Chat Blacklist:");
				// The list is read fresh on each call, so words added or removed since startup
				// show up; an empty list prints only the header.
				List<String> deny = plugin.getConfig().getStringList("deny");
				for(String denied : deny){
					sender.sendMessage(ChatColor.GRAY + denied);
				}
				return true;
			}
			else {
				sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to execute this command.");
				return true;
			}
	}


}
