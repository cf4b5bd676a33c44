/*
 * Entry point of the plugin. On enable it registers the chat listener, then writes default config
 * values to disk, then binds six command names to executor objects, then logs a line; on disable
 * it only logs. The listener and every executor get this instance and read the shared config
 * through it. Commands that change the deny list therefore affect the chat filter on the next
 * message.
 */
package com.velraren.admintools;

import com.velraren.antiadvertiser.event.Add;
import com.velraren.antiadvertiser.event.Denied;
import com.velraren.antiadvertiser.event.Event;
import com.velraren.antiadvertiser.event.Info;
import com.velraren.antiadvertiser.event.Reload;
import com.velraren.antiadvertiser.event.Remove;
import com.velraren.antiadvertiser.event.Vote;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Admintools extends JavaPlugin {
	
	@Override
	public void onEnable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = Logger.getLogger("Ultimate Survival");
		registerEvents();
		registerConfig();
		getCommand("status").setExecutor(new Info(this));
		getCommand("blreload").setExecutor(new Reload(this));
		getCommand("bladd").setExecutor(new Add(this));
		getCommand("blremove").setExecutor(new Remove(this));
		getCommand("blacklist").setExecutor(new Denied(this));
		getCommand("vote").setExecutor(new Vote(this));
		logger.info(pdfFile.getName() + " has been enabled.");
	}
	@Override
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = Logger.getLogger("Ultimate Survival");
		logger.info(pdfFile.getName() + " has been disabled.");
	}
	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Event(this), this);
	}
	/**
	 * Copies values from the bundled default config into the live config and saves it, so keys
	 * such as prefix and deny appear in the file on disk.
	 */
	public void registerConfig(){
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
