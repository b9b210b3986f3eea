// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class RegisteredServiceProvider<T> {
    private final Class<T> service;
    private final T provider;
    private final JavaPlugin plugin;

    public RegisteredServiceProvider(Class<T> service, T provider, JavaPlugin plugin) {
        this.service = service;
        this.provider = provider;
        this.plugin = plugin;
    }

    public Class<T> getService() {
        return service;
    }

    public T getProvider() {
        return provider;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }
}
