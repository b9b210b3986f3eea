package me.dradalor.Manutenzione;

/**
 * Holds no members.
 */
public class ParticleSystem {
    //This class is empty.
}
