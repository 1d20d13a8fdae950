// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity;

// A ridden vehicle that a player's jump key controls: m_7132_ can jump, m_7199_ on key press with the
// power, m_7888_ on release with the charged power, m_8012_ when the jump ends.
public interface PlayerRideableJumping {
    void m_7888_(int jumpPower);

    boolean m_7132_();

    void m_7199_(int jumpPower);

    void m_8012_();
}
