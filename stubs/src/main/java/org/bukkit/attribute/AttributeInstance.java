// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.attribute;

public class AttributeInstance {
    private volatile double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }
}
