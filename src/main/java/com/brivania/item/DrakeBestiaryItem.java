/*
 * Keeps a per-stack record of discovered bestiary keys as a string list stored under "Discoveries"
 * in the stack's tag, and turns the item into a readable written book on use. unlockEntry appends
 * a key only when the set rebuilt by getDiscoveredEntries lacks it, then messages the player with
 * the name from formatEntryName. createWrittenBook builds fixed page text in which only the first
 * page depends on the stored keys, through its count. m_7203_ rebuilds that book on every use and
 * opens it through ClientBookHelper only when level.f_46443_ is set.
 */
package com.brivania.item;

import com.brivania.client.gui.ClientBookHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DrakeBestiaryItem extends Item {

    public DrakeBestiaryItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Returns a new set each call, so callers may change it without touching the stack. It is
     * empty when the stack has no tag or no matching Discoveries entry, and duplicate list
     * elements collapse into one.
     */
    public static Set<String> getDiscoveredEntries(ItemStack stack) {
        Set<String> entries = new HashSet<>();
        CompoundTag tag = stack.m_41783_();
        // The list is read only when m_128425_ reports a Discoveries entry of kind 9; any other
        // case leaves the set empty.
        if (tag != null && tag.m_128425_("Discoveries", 9)) {
            // Each element is read by index with m_128778_ and added as a string key.
            ListTag list = tag.m_128437_("Discoveries", 8);
            for (int i = 0; i < list.size(); i++) {
                entries.add(list.m_128778_(i));
            }
        }
        return entries;
    }

    /**
     * Unlike getDiscoveredEntries, this fetches the tag with m_41784_ and reads the list before
     * checking membership, so the list can be appended to directly.
     */
    public static void unlockEntry(ItemStack stack, String entryKey, Player player) {
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("Discoveries", 8);
        // Membership is checked against the set rebuilt from the stack, so unlocking the same key
        // twice adds nothing and sends no second message.
        Set<String> current = getDiscoveredEntries(stack);
        
        if (!current.contains(entryKey)) {
            current.add(entryKey);
            list.add(StringTag.m_129297_(entryKey));
            // The list is put back under "Discoveries" after the append, so the stored entry is
            // the list that now holds the new key.
            tag.m_128365_("Discoveries", list);
            
            // Notify player of new discovery
            player.m_213846_(Component.m_237113_("§6[Drake Bestiary] Discovered: §e" + formatEntryName(entryKey)));
        }
    }

    /**
     * Maps the six known keys to display names. Any other key is shown as it is, for example
     * "wyvern" prints as "wyvern".
     */
    private static String formatEntryName(String key) {
        return switch (key) {
            case "cinderling" -> "Cinderling (Swarm Scavenger)";
            case "dreadclaw" -> "Dreadclaw (Apex Predator Mount)";
            case "titanback" -> "Titanback (Living Island Giant)";
            case "queen" -> "Queen Rock Drake (Colony Hive Sovereign)";
            case "nest_standard" -> "Subterranean Drake Lairs";
            case "nest_colony" -> "Deep Colony Hive Citadel";
            default -> key;
        };
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both lines are fixed and ignore the stack, level and flag, so the tooltip does not
        // reflect the discovery count.
        tooltip.add(Component.m_237113_("§7Rock Drakes Field Guide & Bestiary"));
        tooltip.add(Component.m_237113_("§eRight-Click to Read"));
    }

    /**
     * Builds a new stack of Items.f_42615_ whose tag holds a title, an author, a resolved flag and
     * the pages; the source stack is only read. The pages are added in code order, which becomes
     * book order: p1 to p5, then p5_2, then p6 to p9, for ten pages in all.
     */
    public static ItemStack createWrittenBook(ItemStack stack) {
        Set<String> entries = getDiscoveredEntries(stack);
        ItemStack writtenBook = new ItemStack(Items.f_42615_);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("title", "Drake Bestiary");
        tag.m_128359_("author", "Drake Scholar");
        tag.m_128379_("resolved", true);

        ListTag pages = new ListTag();
        
        // Page 1: Discoveries Overview
        String p1 = "§0§lTHE ROCK DRAKES§r\n\n" +
                   "A comprehensive field compendium detailing the ancient primordial subterranean species inhabiting cavern depths (Y=-50..10).\n\n" +
                   "§8• Standard Lairs:§0 Burrows sheltering Cinderlings, Dreadclaws, or Titanbacks.\n" +
                   "§5• Colony Hive:§0 Imperial citadel of the Queen Rock Drake.\n" +
                   "§8Discoveries: " + entries.size() + "/6";
        // Each page is wrapped as a literal Component and passed through
        // Component.Serializer.m_130703_ before being stored as a StringTag. The count counts
        // distinct stored keys, so after unlocking "queen" and "cinderling" this page ends with
        // "Discoveries: 2/6".
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p1))));

        // Page 2: Cinderling
        String p2 = "§4§l1. CINDERLING§r\n" +
                   "§8HP: 20 | Attack: 4§r\n" +
                   "Swift, predatory burrow scavengers operating in swarms.\n\n" +
                   "§2§lTaming:§r\n" +
                   "Approach cautiously while sneaking and feed Raw Meat (Mutton/Chicken/Rabbit) or Glow Berries 3 times.\n" +
                   "§8Drops: Drake Bone, Drake Hide.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p2))));

        // Page 3: Dreadclaw
        String p3 = "§6§l2. DREADCLAW§r\n" +
                   "§8HP: 300 | Attack: 24-28§r\n" +
                   "Armored subterranean apex predator capable of powered flight and devastating claw sweeps.\n\n" +
                   "§2§lCombat Taming:§r\n" +
                   "1. Subdue in combat until health falls §cbelow 50% (<150 HP)§0!\n" +
                   "2. Offer Raw Meat (Beef/Pork/Mutton) or Drake Hide.\n" +
                   "3. Equip with §6Drake Saddle§0.\n" +
                   "§8Controls: Left-Click to Claw Swipe, [R] for Ankylosaur Tail Sweep & Block Breaker.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p3))));

        // Page 4: Titanback
        String p4 = "§2§l3. TITANBACK§r\n" +
                   "§8HP: 300 | Attack: 18§r\n" +
                   "Colossal gentle behemoth carrying a living mossy biome on its shell.\n\n" +
                   "§2§lPeaceful Taming:§r\n" +
                   "Feed preferred minerals & lush vegetation:\n" +
                   "• §6Golden Apple / Moss Block§0 (+30%)\n" +
                   "• §6Glistering Melon / Apple§0 (+20%)\n" +
                   "• §6Amethyst / Quartz / Iron§0 (+15%)\n" +
                   "• §6Glow Berries / Berries§0 (+15%)";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p4))));

        // Page 5: Titanback Platform
        String p5 = "§2§lTITANBACK PLATFORM§r\n\n" +
                   "Equip tamed Titanback with a §6Titanback Platform Harness§0.\n\n" +
                   "§1§lMobile Base Construction:§r\n" +
                   "• §2Building:§0 §lShift+Right Click§r with blocks to place on the shell (13x13x8 footprint, §aunlimited capacity§0).\n" +
                   "• §4Block Breaking:§0 §lLeft-Click§r (punch/mine) or §lShift+Right-Click§r directly breaks and harvests placed blocks.\n" +
                   "• §5Stationary Anchor:§0 Titanback remains 100% still while you stand on deck.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p5))));

        // Page 5b: Nomad Rig
        String p5_2 = "§6§lTITANBACK NOMAD RIG§r\n\n" +
                   "The ultimate expedition base:\n\n" +
                   "• §6Cargo Hold (54 Slots):§0 Right-click with a Chest/Barrel or §lShift+Right-Click§0 with empty hand to open.\n" +
                   "• §cNomad Smelter:§0 Slots 52-54 automatically cook food and smelt ores on the move! Smokes while burning.\n" +
                   "• §9Nomad Camp:§0 Right-click with a Bed to sleep through night and set your respawn point on Titanback!";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p5_2))));

        // Page 6: Queen Rock Drake
        String p6 = "§5§l4. QUEEN ROCK DRAKE§r\n" +
                   "§8HP: 500 | Attack: 16->22§r\n" +
                   "Sovereign ruler of the subterranean hive citadel. Untameable apex boss.\n\n" +
                   "§5§lBoss Encounter:§r\n" +
                   "Protected by 28-36 Cinderling royal swarm guards. Calls hive reinforcements and enters Frenzy at <40% HP.\n" +
                   "§8Drops: Queen Scale, Carapace, Hardened Bone.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p6))));

        // Page 7: Commands & Healing
        String p7 = "§3§lDRAKE COMMANDS & CARE§r\n\n" +
                   "§lCommands:§r Sneak + Empty-Hand Right-Click to cycle:\n" +
                   "• §a1. Follow:§0 Follows owner closely.\n" +
                   "• §e2. Stay:§0 Guards position and §aactively regenerates HP§0 over time!\n" +
                   "• §b3. Wander:§0 Roams freely.\n\n" +
                   "§4§lHealing Your Drakes:§r\n" +
                   "• §6Dreadclaw:§0 Feed Cooked/Raw Meats or Drake Hide.\n" +
                   "• §2Titanback:§0 Feed Fruits or repair shell with Minerals (Copper/Quartz/Amethyst/Iron). Camp sleep fully restores HP!\n" +
                   "• §cCinderling:§0 Feed Copper, Magma Cream, or meat.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p7))));

        // Page 8: Armor & Weapons
        String p8 = "§1§lARMOR & WEAPONS§r\n\n" +
                   "§6• Dreadscale Armor:§0 Reduces fall damage by 10% and boosts wall climbing speed by 25%.\n\n" +
                   "§5• Queenscale Armor:§0 Royal carapace plating dampening incoming melee damage by 5%.\n\n" +
                   "§4• Weapons:§0 Fast-striking §6Drake Claws§0 (6 Dmg) & colossal §5Rock Drake Greatsword§0 (§c20 Damage§0!).";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p8))));

        // Page 9: Expedition Tips
        String p9 = "§9§lEXPEDITIONS & LAIRS§r\n\n" +
                   "Lairs generate in underground rock layers under mountains, forests, badlands, and cave biomes.\n\n" +
                   "• §6Drake Horn:§0 Sound to alert nearby drakes.\n" +
                   "• §8Drake Fangs:§0 Natural stalagmites and traps.\n" +
                   "• §7Note:§0 Drakes never burrow beneath oceans or rivers.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p9))));

        // The tag is attached with m_41751_ only after every page has been added, so the returned
        // stack carries the complete list.
        tag.m_128365_("pages", pages);
        writtenBook.m_41751_(tag);
        return writtenBook;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ItemStack writtenBook = createWrittenBook(stack);

        // Opening is limited to this branch, since ClientBookHelper is in the client GUI package.
        if (level.f_46443_) {
            ClientBookHelper.openBook(writtenBook);
        }
        // The outcome passed to m_19092_ is level.f_46443_ itself.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
