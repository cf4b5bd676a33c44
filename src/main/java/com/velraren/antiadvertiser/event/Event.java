/*
 * Chat filter: each chat message is lower-cased and tested first against the config deny list,
 * then against fixed domain endings, host prefixes and colon-digit port patterns. On a match,
 * unless the player has admin.override, the message text is swapped for a red config message, the
 * player hears a ghast scream, and a 10-second mute is queued for the main thread. Checks do not
 * stop at the first hit, so each matching pattern repeats all three actions, and the last match
 * decides which replacement text remains.
 */
package com.velraren.antiadvertiser.event;

import com.velraren.admintools.Admintools;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Registered once by Admintools.registerEvents; it keeps no state between messages apart from the
 * plugin reference.
 */
public class Event implements Listener {
	/**
	 * Plugin handle used to read config and to own the scheduled mute tasks.
	 */
	private Admintools plugin;
	public Event(Admintools pl){
		this.plugin = pl;
	}
	/**
	 * Config is read again for each message, so changes made with the add and remove commands
	 * apply to the next chat line without a restart.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event){
		// Both strings are sent raw, with no & translation, after a red color code.
		String msg = plugin.getConfig().getString("blacklist message");
		String advmsg = plugin.getConfig().getString("advertise message");
		// Matching runs on the lower-cased text against lower-cased deny entries, so case is ignored.
		String message = event.getMessage().toLowerCase();
		Player player = event.getPlayer();
		// A missing deny key yields an empty list, and then only the fixed checks below apply.
		List<String> deny = plugin.getConfig().getStringList("deny");
		// Entries are compared as substrings, so a deny word "ad" also fires on "bad" or "read",
		// and several matching entries each repeat the penalty.
		for(String denied : deny){
			if(message.contains(denied.toLowerCase())){
				// A player holding admin.override passes through this check and every check below
				// without penalty.
				if(player.hasPermission("admin.override") != true){
					// Only the text is replaced and the event is not cancelled, so the player's
					// chat line is still sent, showing this message instead.
					event.setMessage(ChatColor.RED + msg);
					// Played to this player only, at volume 2 and pitch 1, once per matching
					// pattern.
					player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
					// Issued as the console, so the player's own permissions do not limit the
					// mute.
					// Chat arrives on a thread of its own, so the command is run on the main thread.
					Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
				}
			}
		}
		// From here on the tests are fixed substrings, and each one ends in the advertise message
		// instead of the blacklist one. Because these run after the deny loop, a message that hits
		// both kinds ends with the advertise message.
		if(message.contains(".com")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".net")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".org")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// Any dot followed by these letters counts even without a domain, e.g. "ok.because" trips
		// ".be".
		if(message.contains(".be")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".us")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// ".mc" needs the dot before the letters and "mc." below needs it after, so "join.mc"
		// trips this test and "mc.join" trips the other.
		if(message.contains(".mc")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".biz")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".nu")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// ".co" is also the start of ".com", so "site.com" trips both tests, repeating the penalty
		// and queueing two mutes.
		if(message.contains(".co")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// ".co.uk" text trips this test and ".co" as well.
		if(message.contains(".uk")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".info")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".online")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".tv")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// These look for host-name prefixes rather than endings, e.g. "play.example" contains
		// "play." wherever it sits in the message.
		if(message.contains("mc.")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains("play.")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains("minecraft.")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// A time of day such as "10:30" is not a port, so it is blanked out before the checks below.
		message = message.replaceAll("(?<![\\w.:])\\d{1,2}(:\\d{2})+(?!\\d)", " ");
		if(message.contains(":0")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":1")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":2")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":3")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":4")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":5")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":6")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":7")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(":8")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// Together with ":0" through ":8", any colon directly followed by a digit is penalized
		// once per distinct digit, so "a:1 b:2" repeats the penalty twice.
		if(message.contains(":9")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".gl")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		if(message.contains(".pro")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
		// Last check; nothing in this handler cancels the event, so the text, replaced or not,
		// then goes out as chat.
		if(message.contains(".ly")){
			if(player.hasPermission("admin.override") != true){
				event.setMessage(ChatColor.RED + advmsg);
				player.playSound(player.getLocation(), Sound.GHAST_SCREAM, 2, 1);
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "mute "+ player.getName() + " 10s"));
			}
		}
	}

}
