// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.gui.screens;

/** A screen the client shows in place of the game view; nothing is drawn in the stand-in. */
public class Screen {
    /** Called when another screen (or none) takes its place. */
    public void removed() {
    }
}
