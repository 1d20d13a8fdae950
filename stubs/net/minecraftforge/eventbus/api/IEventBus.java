// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** The event type is the consumer's parameter type; it is found when events are posted. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Hands the event to every listener of its type in registration order; true when cancelled. */
    boolean post(Event event);
}
