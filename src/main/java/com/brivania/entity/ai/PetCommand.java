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
     * Cycles FOLLOW, STAY, WANDER, then back to FOLLOW. The default branch is reached only if the
     * enum's constants change.
     */
    public PetCommand next() {
        PetCommand command;
        switch (this) {
            case FOLLOW -> command = STAY;
            case STAY -> command = WANDER;
            case WANDER -> command = FOLLOW;
            default -> throw new IncompatibleClassChangeError();
        }

        return command;
    }
}
