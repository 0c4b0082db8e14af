package org.bukkit;

import standin.StandInServer;

/**
 * Stand-in for the game server API's Bukkit: the static door to the running stand-in server.
 */
public final class Bukkit {
    private static StandInServer server;

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
