// Stand-in for a Bukkit server (not served by Maven Central): a console server with one player.
// It loads plugin.yml, enables the plug-in, then reads lines until the input ends: "/cmd args" is a
// command the player types, "console cmd args" one typed at the console, anything else the player's chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface that the server software implements; this stub is a class with
 * its own main, which loads the plug-in and drives it from standard input.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a command line (without its slash) as the sender; an executor's exception is reported, not thrown. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        // Looked up by the exact first word, whereas Bukkit lowercases the label and also resolves
        // aliases.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while running /" + words[0] + ": " + e);
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        PluginDescriptionFile description = new PluginDescriptionFile(
                FileConfiguration.read(Server.class.getResourceAsStream("/plugin.yml")));
        description.getCommands().forEach((name, properties) ->
                server.commands.put(name, new PluginCommand((String) properties.getOrDefault("usage", "/<command>"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File("plugins", description.getName()));
        plugin.onEnable();
        Player player = new Player(System.getProperty("player", "Steve"),
                Arrays.asList(System.getProperty("permissions", "").split(",")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.startsWith("/")) {
                server.dispatchCommand(player, line.substring(1));
            } else if (line.startsWith("console ")) {
                server.dispatchCommand(server.console, line.substring(8));
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
                server.pluginManager.callEvent(event);
                System.out.println("<" + player.getName() + "> " + event.getMessage());
            }
            // Tasks queued while a line was handled run before the next line is read.
            server.scheduler.runQueuedTasks();
        }
        plugin.onDisable();
    }
}
