package com.brivania.entity.ai;

import net.minecraft.world.entity.LivingEntity;

/**
 * Interface for entities that can be commanded by players.
 * This allows any tameable/ownable entity to participate in the pet command system.
 */
public interface ICommandableEntity {
    
    /**
     * Get the current pet command
     */
    PetCommand getCurrentCommand();
    
    /**
     * Set the pet command
     */
    void setCommand(PetCommand command);
    
    /**
     * Get the owner of this entity
     */
    LivingEntity m_269323_();
    
    /**
     * Check if the given player is the owner
     */
    boolean isOwnedBy(LivingEntity player);
}
