/*
 * Declares the mod's common Forge config as one ForgeConfigSpec. A static block creates a single
 * builder and passes it to the Common constructor, which defines every value; only then does it
 * build COMMON_SPEC. Values are grouped under general into worldgen, queen_boss, entities, taming
 * and combat, each an int or double with a default and an allowed range. The fields on COMMON hold
 * the IntValue and DoubleValue handles for those settings.
 */
package com.brivania.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class BrivaNiaConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // If COMMON_SPEC were built before this line, it would hold none of the values; this order
        // is what puts every define into the spec.
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    /**
     * Each field keeps the handle returned by defineInRange, bound to its dotted path, such as
     * general.worldgen.standardNestSpacing, and to its allowed range.
     */
    public static class Common {
        public final ForgeConfigSpec.IntValue standardNestSpacing;
        public final ForgeConfigSpec.IntValue standardNestSeparation;
        public final ForgeConfigSpec.IntValue colonyNestSpacing;
        public final ForgeConfigSpec.IntValue spawnProtectionRadius;

        public final ForgeConfigSpec.DoubleValue queenMaxHealth;
        public final ForgeConfigSpec.DoubleValue queenBaseDamage;
        public final ForgeConfigSpec.DoubleValue queenEnragedDamage;
        public final ForgeConfigSpec.DoubleValue queenEnrageThreshold;
        public final ForgeConfigSpec.IntValue queenColonyCallCooldown;

        public final ForgeConfigSpec.DoubleValue cinderlingMaxHealth;
        public final ForgeConfigSpec.DoubleValue cinderlingBaseDamage;

        public final ForgeConfigSpec.DoubleValue dreadclawMaxHealth;
        public final ForgeConfigSpec.DoubleValue dreadclawBaseDamage;

        public final ForgeConfigSpec.DoubleValue titanbackMaxHealth;
        public final ForgeConfigSpec.DoubleValue titanbackBaseDamage;

        public final ForgeConfigSpec.IntValue cinderlingFeedSteps;
        public final ForgeConfigSpec.IntValue dreadclawCombatRequirement;
        public final ForgeConfigSpec.IntValue titanbackCoexistenceSeconds;

        /** Dreadclaw mounted claw attack: damage per hit. */
        public final ForgeConfigSpec.DoubleValue dreadclawMountedClawDamage;

        /** Dreadclaw mounted claw attack: cooldown between hits in ticks (20 = 1 second). */
        public final ForgeConfigSpec.IntValue dreadclawMountedClawCooldownTicks;

        public Common(ForgeConfigSpec.Builder builder) {
            // Opens "general", which wraps every section. It is closed only by the final pop, and
            // each inner push has its own pop.
            builder.comment("Rock Drakes Configuration Settings").push("general");

            builder.push("worldgen");
            standardNestSpacing = builder
                    .comment("Standard nest spacing target in blocks (default: 3200)")
                    .defineInRange("standardNestSpacing", 3200, 1000, 10000);
            standardNestSeparation = builder
                    .comment("Standard nest minimum separation in blocks (default: 1000)")
                    .defineInRange("standardNestSeparation", 1000, 500, 5000);
            // The colony default of 32000 is ten times the standard 3200, and its minimum of 10000
            // sits at the standard range's maximum.
            colonyNestSpacing = builder
                    .comment("Rare colony nest spacing target in blocks (default: 32000)")
                    .defineInRange("colonyNestSpacing", 32000, 10000, 100000);
            spawnProtectionRadius = builder
                    .comment("Spawn protection radius from world spawn (0,0) where nests cannot generate (default: 800)")
                    .defineInRange("spawnProtectionRadius", 800, 0, 5000);
            // Each section's pop returns the builder to general; dropping one would nest the next
            // section inside the previous one and change its paths.
            builder.pop();

            builder.push("queen_boss");
            queenMaxHealth = builder
                    .comment("Queen Rock Drake maximum health (default: 500.0)")
                    .defineInRange("queenMaxHealth", 500.0, 100.0, 5000.0);
            queenBaseDamage = builder
                    .comment("Queen Rock Drake base melee damage (default: 16.0)")
                    .defineInRange("queenBaseDamage", 16.0, 1.0, 100.0);
            // Checked independently of queenBaseDamage; the defaults set enraged damage 6.0 above
            // base.
            queenEnragedDamage = builder
                    .comment("Queen Rock Drake enraged melee damage (default: 22.0)")
                    .defineInRange("queenEnragedDamage", 22.0, 1.0, 150.0);
            // Stored as a fraction: with the default 500.0 max health, 0.40 corresponds to 200.0
            // health, and the 0.1 to 0.9 range gives 50.0 to 450.0.
            queenEnrageThreshold = builder
                    .comment("Queen Rock Drake health percentage to trigger enrage (default: 0.40 = 40%)")
                    .defineInRange("queenEnrageThreshold", 0.40, 0.1, 0.9);
            // At 20 ticks per second, the default 300 is 15 s and the 60 to 1200 range spans 3 s
            // to 60 s.
            queenColonyCallCooldown = builder
                    .comment("Queen Rock Drake colony summon cooldown in ticks (default: 300 = 15s)")
                    .defineInRange("queenColonyCallCooldown", 300, 60, 1200);
            builder.pop();

            builder.push("entities");
            cinderlingMaxHealth = builder
                    .comment("Cinderling maximum health (default: 24.0)")
                    .defineInRange("cinderlingMaxHealth", 24.0, 1.0, 200.0);
            cinderlingBaseDamage = builder
                    .comment("Cinderling base attack damage (default: 4.0)")
                    .defineInRange("cinderlingBaseDamage", 4.0, 0.5, 50.0);

            dreadclawMaxHealth = builder
                    .comment("Dreadclaw maximum health (default: 60.0)")
                    .defineInRange("dreadclawMaxHealth", 60.0, 1.0, 500.0);
            dreadclawBaseDamage = builder
                    .comment("Dreadclaw base attack damage (default: 8.0)")
                    .defineInRange("dreadclawBaseDamage", 8.0, 1.0, 100.0);

            titanbackMaxHealth = builder
                    .comment("Titanback maximum health (default: 120.0)")
                    .defineInRange("titanbackMaxHealth", 120.0, 1.0, 1000.0);
            titanbackBaseDamage = builder
                    .comment("Titanback base attack damage (default: 12.0)")
                    .defineInRange("titanbackBaseDamage", 12.0, 1.0, 100.0);
            // Closes entities, which holds the health and damage pairs for the three non-boss
            // creatures.
            builder.pop();

            builder.push("taming");
            cinderlingFeedSteps = builder
                    .comment("Total feeding interactions required to tame Cinderling (default: 5)")
                    .defineInRange("cinderlingFeedSteps", 5, 1, 20);
            dreadclawCombatRequirement = builder
                    .comment("Combat trial required hits to tame Dreadclaw (default: 6)")
                    .defineInRange("dreadclawCombatRequirement", 6, 1, 30);
            // Counted in seconds, unlike the feed and hit counts above it; the range runs from 10
            // s to 10 minutes.
            titanbackCoexistenceSeconds = builder
                    .comment("Total seconds of peaceful coexistence required to tame Titanback (default: 60)")
                    .defineInRange("titanbackCoexistenceSeconds", 60, 10, 600);
            builder.pop();

            // The mounted claw values sit under combat, not entities, so their paths start with
            // general.combat.
            builder.push("combat");
            dreadclawMountedClawDamage = builder
                    .comment("Dreadclaw mounted claw attack damage (default: 10.0)")
                    .defineInRange("dreadclawMountedClawDamage", 10.0, 1.0, 100.0);
            // With the 5 to 100 tick range, hits are spaced 0.25 s to 5 s apart at 20 ticks per
            // second.
            dreadclawMountedClawCooldownTicks = builder
                    .comment("Dreadclaw mounted claw attack cooldown in ticks (default: 20 = 1s)")
                    .defineInRange("dreadclawMountedClawCooldownTicks", 20, 5, 100);
            builder.pop();

            // Closes general so the builder is back at its root when the static block calls
            // build().
            builder.pop();
        }
    }
}
