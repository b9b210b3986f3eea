/*
 * Declares an empty CustomMob class with no fields or methods.
 */
package me.dradalor.Manutenzione;

public class CustomMob {
}
