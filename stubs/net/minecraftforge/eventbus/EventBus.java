// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The host's event bus: listeners are called in registration order with every event of their type. */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    /** One listener; type is null for an addListener consumer until events show what it takes. */
    private static final class Listener {
        final Class<?> type;
        final Consumer<Event> call;
        final Map<Class<?>, Boolean> takes = new HashMap<>();

        Listener(Class<?> type, Consumer<Event> call) {
            this.type = type;
            this.call = call;
        }
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Listener(null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else if (l.takes.getOrDefault(event.getClass(), true)) {
                dispatchUntyped(l, event);
            }
        }
        return event.isCanceled();
    }

    /**
     * A consumer's parameter type is erased; the cast inside the lambda fails before any of its
     * code runs when the event is of another type. Such a failure is thrown with this method as the
     * innermost visible frame (lambda classes are hidden from stack traces) and marks the event
     * type as not taken; a ClassCastException from the listener's own code passes through.
     */
    private static void dispatchUntyped(Listener l, Event event) {
        try {
            l.call.accept(event);
            l.takes.put(event.getClass(), true);
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            if (st.length == 0 || !st[0].getClassName().equals(EventBus.class.getName())) throw ex;
            l.takes.put(event.getClass(), false);
        }
    }
}
