// Stand-in for the Bukkit API: the one player of the console server, with the permissions it was given.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final List<String> permissions;
    private final Location location = new Location();

    public Player(String name, List<String> permissions) {
        super(name);
        this.permissions = permissions;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public Location getLocation() {
        return location;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound to " + getName() + "] " + sound + " volume " + volume + " pitch " + pitch);
    }
}
