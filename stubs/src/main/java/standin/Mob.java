// Stand-in for the server's mobs, arrows and fireballs (part of the stand-in Paper server).
package standin;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Explosive;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

class Mob implements LivingEntity {
    private final EntityType type;
    private final Player killer;

    Mob(EntityType type, Player killer) {
        this.type = type;
        this.killer = killer;
    }

    /**
     * What deals damage: an arrow is a projectile, a fireball an explosive, anything else a
     * monster.
     */
    static Mob damager(EntityType type) {
        return switch (type) {
            case ARROW -> new Arrow();
            case FIREBALL -> new Fireball();
            // Any other type counts as a Monster here, even a passive one, unlike the server's
            // entities.
            default -> new Hostile(type);
        };
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    static class Hostile extends Mob implements Monster {
        Hostile(EntityType type) {
            super(type, null);
        }
    }

    static class Arrow extends Mob implements Projectile {
        Arrow() {
            super(EntityType.ARROW, null);
        }
    }

    static class Fireball extends Mob implements Explosive {
        Fireball() {
            super(EntityType.FIREBALL, null);
        }
    }
}
