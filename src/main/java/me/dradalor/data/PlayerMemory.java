/*
 * Holds one player's cultivation stats as plain fields with getters and setters, keeping no rules
 * of its own. The event handlers fetch it through PlayerUtility.getPlayerMemory and read or change
 * it in place. Realm experience, Armor, Qi and the realm name drive kill rewards, damage
 * reduction, the Qi aura and join permissions.
 */
package me.dradalor.data;

public class PlayerMemory {

    /**
     * Realm name, matched ignoring case against names such as "Foundation" to grant permissions on
     * join; other values grant nothing.
     */
    private String RealmLvL;
    private String RealmStage;
    /**
     * Upper bound for RealmExp, enforced only by the kill handler after it adds a reward; the
     * setters here store any value unchecked.
     */
    private int RealmExpMax;
    private int RealmExp;
    private int Vita;
    /**
     * Pool spent by the Qi aura at 20 Qi per point of absorbed damage.
     */
    private int Qi;
    private int MaxQi;
    /**
     * Each full 10 points remove 8 damage in the hit handlers, so 25 removes 16 and 9 removes
     * none.
     */
    private int Armor;
    private int Attack;
    private int QiAbsorption;
    private int ExpAbsorption;
    private String SpiritualRoot;
    private int SpiritStone;

    public int getExpAbsorption() {
        return ExpAbsorption;
    }

    public void setExpAbsorption(int expAbsorption) {
        ExpAbsorption = expAbsorption;
    }

    public int getQiAbsorption() {
        return QiAbsorption;
    }

    public void setQiAbsorption(int qiAbsorption) {
        QiAbsorption = qiAbsorption;
    }

    public String getSpiritualRoot() {
        return SpiritualRoot;
    }

    public void setSpiritualRoot(String spiritualRoot) {
        SpiritualRoot = spiritualRoot;
    }

    public int getArmor() {
        return Armor;
    }

    public void setArmor(int armor) {
        Armor = armor;
    }

    public int getAttack() {
        return Attack;
    }

    public void setAttack(int attack) {
        Attack = attack;
    }

    public int getMaxQi() {
        return MaxQi;
    }

    public void setMaxQi(int maxQi) {
        MaxQi = maxQi;
    }

    public int getSpiritStone() {
        return SpiritStone;
    }

    public void setSpiritStone(int spiritStone) {
        SpiritStone = spiritStone;
    }

    public String getRealmLvL() {
        return RealmLvL;
    }

    public void setRealmLvL(String realmLvL) {
        RealmLvL = realmLvL;
    }

    public String getRealmStage() {
        return RealmStage;
    }

    public void setRealmStage(String realmStage) {
        RealmStage = realmStage;
    }

    public int getRealmExpMax() {
        return RealmExpMax;
    }

    public void setRealmExpMax(int realmExpMax) {
        RealmExpMax = realmExpMax;
    }

    public int getRealmExp() {
        return RealmExp;
    }

    public void setRealmExp(int realmExp) {
        RealmExp = realmExp;
    }

    public int getVita() {
        return Vita;
    }

    public void setVita(int vita) {
        Vita = vita;
    }

    public int getQi() {
        return Qi;
    }

    public void setQi(int qi) {
        Qi = qi;
    }
}
