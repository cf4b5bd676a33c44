// Stand-in for the Bukkit API: a player's place, which the console server does not model.
package org.bukkit;

public class Location {
}
