package com.koletar.jj.mineresetlite;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the MineResetLite plug-in: the list of its mines.
 */
public class MineResetLite extends JavaPlugin {
    public final List<Mine> mines = new ArrayList<>();
}
