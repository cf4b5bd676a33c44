/*
 * Handles the remove command: for a sender with admin.remove it deletes the first argument from
 * the config deny list and saves config, and it reports when the word is absent.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Remove implements CommandExecutor {
	private Admintools plugin;
	
	public Remove(Admintools pl){
		this.plugin = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
		List<String> list = plugin.getConfig().getStringList("deny");
			if(sender.hasPermission("admin.remove")){
				if(args.length == 0){
					return false;
				}
				// List.remove drops only the first exact, case-sensitive match. If the list holds
				// "Spam" twice, removing "Spam" leaves one copy, and removing "spam" removes
				// nothing. On no match, config is neither changed nor saved.
				if(!list.remove(args[0])){
					sender.sendMessage(prefix + ChatColor.RED + "That word is not on the blacklist.");
					return true;
				}
				plugin.getConfig().set("deny", list);
				this.plugin.saveConfig();
				sender.sendMessage(prefix + ChatColor.GREEN + "Word removed from the blacklist.");
			}
			else {
				sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to execute this command.");
			}
		return true;
	}
}
