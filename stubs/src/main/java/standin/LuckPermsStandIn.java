// Stand-in for the LuckPerms plug-in (the API jar from Maven Central is the real one): answers the
// members this project calls, through proxies, and keeps each user's permission nodes in
// plugins/LuckPerms/users/<uuid>.txt.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeBuilder;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.ScopedNode;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.util.Tristate;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LuckPermsStandIn extends JavaPlugin {
    private final Map<UUID, Set<String>> granted = new ConcurrentHashMap<>();
    private final Map<UUID, User> users = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onEnable() {
        UserManager userManager = answer(UserManager.class, Map.of(
                "getUser", args -> user((UUID) args[0]),
                "saveUser", args -> save(((User) args[0]).getUniqueId()),
                "modifyUser", args -> {
                    User user = user((UUID) args[0]);
                    ((Consumer<User>) args[1]).accept(user);
                    // The user is changed and saved at once on the calling thread, unlike
                    // LuckPerms, which loads, applies and saves asynchronously.
                    return save(user.getUniqueId());
                }));
        PlayerAdapter<Player> players = answer(PlayerAdapter.class,
                Map.of("getUser", args -> user(((Player) args[0]).getUniqueId())));
        NodeBuilderRegistry nodeBuilders = answer(NodeBuilderRegistry.class, Map.of("forKey", key -> answer(NodeBuilder.class,
                Map.of("build", none -> answer(ScopedNode.class, Map.of("getKey", nothing -> key[0]))))));
        LuckPerms api = answer(LuckPerms.class, Map.of(
                "getPlayerAdapter", args -> players,
                "getUserManager", args -> userManager,
                "getNodeBuilderRegistry", args -> nodeBuilders));
        // The real plug-in registers too by reflection: register is package-private.
        provider("register", api);
        getServer().getServicesManager().register(LuckPerms.class, api, this);
    }

    @Override
    public void onDisable() {
        provider("unregister");
    }

    private User user(UUID uuid) {
        // A user exists for any UUID, loaded on first use, unlike LuckPerms, where getUser gives
        // null for a user who is not loaded.
        return users.computeIfAbsent(uuid, id -> {
            Set<String> nodes = granted.computeIfAbsent(id, this::load);
            CachedPermissionData permissions = answer(CachedPermissionData.class, Map.of("checkPermission",
                    args -> nodes.contains(lowerCase(args[0])) ? Tristate.TRUE : Tristate.UNDEFINED));
            CachedDataManager cachedData = answer(CachedDataManager.class, Map.of("getPermissionData", args -> permissions));
            NodeMap data = answer(NodeMap.class, Map.of("add", args -> nodes.add(lowerCase(((Node) args[0]).getKey()))
                    ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_ALREADY_HAS));
            return answer(User.class, Map.of("getUniqueId", args -> id, "data", args -> data, "getCachedData", args -> cachedData));
        });
    }

    private File file(UUID uuid) {
        return new File(getDataFolder(), "users/" + uuid + ".txt");
    }

    private Set<String> load(UUID uuid) {
        Set<String> nodes = ConcurrentHashMap.newKeySet();
        try {
            if (file(uuid).exists()) {
                nodes.addAll(Files.readAllLines(file(uuid).toPath()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return nodes;
    }

    private CompletableFuture<Void> save(UUID uuid) {
        try {
            Files.createDirectories(file(uuid).getParentFile().toPath());
            Files.write(file(uuid).toPath(), new TreeSet<>(granted.get(uuid)));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static String lowerCase(Object key) {
        return ((String) key).toLowerCase(Locale.ROOT);
    }

    private static void provider(String name, Object... args) {
        try {
            Method method = Arrays.stream(LuckPermsProvider.class.getDeclaredMethods())
                    .filter(candidate -> candidate.getName().equals(name)).findFirst().orElseThrow();
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An instance of the interface that answers the named methods and refuses all others.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Class<?> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> type.getSimpleName() + " stand-in";
                };
            }
            Function<Object[], Object> answer = answers.get(method.getName());
            if (answer == null) {
                throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName() + " is not in the stand-in");
            }
            return answer.apply(args);
        });
    }
}
