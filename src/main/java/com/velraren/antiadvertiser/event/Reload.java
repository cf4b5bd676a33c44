/*
 * Answers the reload command with a prefix taken from the config, with & colour codes translated:
 * a sender holding admin.reload gets the config reread and a green confirmation, and any other
 * sender gets a red refusal.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /blreload. It rereads config.yml from disk, so edits take effect without a restart.
 */
public class Reload implements CommandExecutor {
	private Admintools plugin;
	
	public Reload(Admintools pl){
		this.plugin = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The prefix is read before the reload, so a changed prefix only shows from the next
		// command.
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
			if(sender.hasPermission("admin.reload")){
				this.plugin.reloadConfig();
				sender.sendMessage(prefix + ChatColor.GREEN + "Config reloaded.");
			}
			else {
				sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to execute this command.");
			}
		// True in both cases, so no usage text is sent after the reply.
		return true;
	}
}
