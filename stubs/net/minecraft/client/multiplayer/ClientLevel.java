// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's view of the server level: client-side, same blocks and entities. */
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(serverLevel, true);
        this.serverLevel = serverLevel;
    }

    public Level getServerLevel() {
        return serverLevel;
    }
}
