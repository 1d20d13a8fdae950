// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world;

/** How hard the game is at a place; the stand-in always plays on normal difficulty (2). */
public class DifficultyInstance {
}
