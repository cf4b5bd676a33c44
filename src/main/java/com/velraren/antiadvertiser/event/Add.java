/*
 * Handles the add command: a sender with admin.add appends the first argument to the config deny
 * list and saves config to disk, so the chat filter in Event matches the word from the next
 * message on.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Add implements CommandExecutor {
	private Admintools plugin;
	
	public Add(Admintools pl){
		this.plugin = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
		List<String> list = plugin.getConfig().getStringList("deny");
			if(sender.hasPermission("admin.add")){
				if(args.length == 0){
					// Returning false makes Bukkit show the command's usage text.
					return false;
				}
				// Only args[0] is stored and nothing checks for duplicates, so adding the same
				// word twice stores two copies.
				list.add(args[0]);
				plugin.getConfig().set("deny", list);
				this.plugin.saveConfig();
				sender.sendMessage(prefix + ChatColor.GREEN + "Word added to the blacklist.");
			}
			else {
				sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to execute this command.");
			}
		return true;
	}
}
