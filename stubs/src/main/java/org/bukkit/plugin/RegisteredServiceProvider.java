package org.bukkit.plugin;

/**
 * Stand-in for the game server API's RegisteredServiceProvider: a registered service.
 */
public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return this.provider;
    }
}
