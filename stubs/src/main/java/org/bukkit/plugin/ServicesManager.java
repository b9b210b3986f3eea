// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new CopyOnWriteArrayList<>();

    public <T> void register(Class<T> service, T provider, JavaPlugin plugin) {
        providers.add(new RegisteredServiceProvider<>(service, provider, plugin));
    }

    /**
     * null when no enabled plug-in provides the service.
     */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        for (RegisteredServiceProvider<?> provider : providers) {
            // First registered wins; Bukkit picks the highest-priority provider.
            if (provider.getService() == service) {
                return (RegisteredServiceProvider<T>) provider;
            }
        }
        return null;
    }

    public void unregisterAll(JavaPlugin plugin) {
        providers.removeIf(provider -> provider.getPlugin() == plugin);
    }
}
