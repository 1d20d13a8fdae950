// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

// The damage sources of a level (Level.m_269111_).
public class DamageSources {
    private final DamageType mobAttack = new DamageType("mob");
    private final DamageType playerAttack = new DamageType("player");
    private final DamageType fall = new DamageType("fall");

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(this.mobAttack, mob, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(this.playerAttack, player, player);
    }

    public DamageSource m_268989_() {
        return new DamageSource(this.fall);
    }
}
