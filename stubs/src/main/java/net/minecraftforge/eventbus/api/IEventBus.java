// Stands in for the host (Forge): an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Subscribes the object's @SubscribeEvent methods by their parameter type. */
    void register(Object target);

    void unregister(Object target);

    /** Calls each subscribed method whose parameter type the event is. */
    boolean post(Event event);
}
