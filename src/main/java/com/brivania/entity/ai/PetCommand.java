/*
 * Holds the orders the goals read through ICommandableEntity: only FOLLOW lets FollowOwnerGoal
 * run, and STAY blocks both owner-defence target goals.
 */
package com.brivania.entity.ai;

public enum PetCommand {
    FOLLOW("Follow"),
    STAY("Stay"),
    WANDER("Wander");

    private final String name;

    PetCommand(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return this.name;
    }

    /**
     * Cycles FOLLOW, STAY, WANDER, then back to FOLLOW.
     */
    public PetCommand next() {
        return switch (this) {
            case FOLLOW -> STAY;
            case STAY -> WANDER;
            case WANDER -> FOLLOW;
        };
    }
}
