/*
 * Event handlers here run in registration order with no EventPriority sorting, unlike the real
 * manager.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

/**
 * Stand-in for the game server API's PluginManager: the loaded plug-ins, their enabling and
 * disabling, and the calling of their event handlers.
 */
public class PluginManager {
    private final StandInServer server;
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public PluginManager(StandInServer server) {
        this.server = server;
    }

    public JavaPlugin getPlugin(String name) {
        return this.plugins.get(name);
    }

    public void addPlugin(String name, JavaPlugin plugin) {
        this.plugins.put(name, plugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                this.handlers.add(new Object[] {plugin, listener, method});
            }
        }
    }

    /**
     * Hands the event to each handler that takes its type, skipping those that ignore it once
     * cancelled.
     */
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(this.handlers)) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)
                    && !(event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
                this.server.guard(() -> method.invoke(handler[1], event));
            }
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        // Unlike the real manager, nothing checks whether the plug-in is already enabled, so
        // onEnable runs on every call.
        plugin.setEnabled(true);
        this.server.guard(plugin::onEnable);
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.setEnabled(false);
            this.handlers.removeIf(handler -> handler[0] == plugin);
            this.server.guard(plugin::onDisable);
        }
    }
}
