/*
 * init stands in for the loader's setup, making a plain Command for each plugin.yml command.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandInServer;

/**
 * Stand-in for the game server API's JavaPlugin: a plug-in with its server, description, data
 * folder, config.yml and commands.
 */
public class JavaPlugin {
    private StandInServer server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private YamlConfiguration config;
    private final Map<String, Command> commands = new HashMap<>();
    private boolean enabled;

    public final void init(StandInServer server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        for (String name : description.getCommands().keySet()) {
            this.commands.put(name, new Command());
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public StandInServer getServer() {
        return this.server;
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    /**
     * Returns the server's logger, without the plug-in name prefix that the real PluginLogger
     * adds.
     */
    public Logger getLogger() {
        return this.server.getLogger();
    }

    public Command getCommand(String name) {
        return this.commands.get(name);
    }

    /**
     * The data folder's config.yml, over the config.yml bundled with the plug-in as defaults.
     */
    public YamlConfiguration getConfig() {
        if (this.config == null) {
            this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
            // With no bundled /config.yml this throws, where the real class skips the defaults.
            this.config.setDefaults(YamlConfiguration.loadConfiguration(
                    new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
        }
        return this.config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }
}
