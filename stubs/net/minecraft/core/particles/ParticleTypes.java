// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core.particles;

/** The particle types the mod spawns; the stand-in names each after its field. */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("particle_123744");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("particle_123748");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("particle_123750");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("particle_123759");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("particle_123760");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("particle_123766");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("particle_123777");
    public static final SimpleParticleType f_123792_ = new SimpleParticleType("particle_123792");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("particle_123796");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("particle_123799");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("particle_123813");
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("particle_123815");
}
