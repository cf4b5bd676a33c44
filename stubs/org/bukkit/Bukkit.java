// Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in calls.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }
}
