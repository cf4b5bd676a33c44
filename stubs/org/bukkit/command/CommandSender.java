// Stand-in for the Bukkit API: whoever runs a command; the console server prints what it is sent.
package org.bukkit.command;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The console holds every permission. */
    public boolean hasPermission(String name) {
        return true;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
}
