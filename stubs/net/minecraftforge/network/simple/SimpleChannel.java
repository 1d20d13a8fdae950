// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * A named channel of messages, each registered under a class and an index. Sending encodes the
 * message after its index, then the receiving side reads the index, decodes and handles it.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(this, type, index);
    }

    /**
     * Sends from the client's local player (Minecraft.m_91087_().f_91074_) to the server, where
     * the message is handled for the server's player with the same UUID.
     */
    public <M> void sendToServer(M message) {
        Player local = Minecraft.m_91087_().f_91074_;
        if (local == null) throw new IllegalStateException("No client player to send from");
        Player sender = standin.StandInLauncher.overworld().m_46003_(local.m_20148_());
        if (!(sender instanceof ServerPlayer serverPlayer)) throw new IllegalStateException("Sender is not on the server");
        receive(encode(message), serverPlayer);
    }

    /** Host: the message's index as a var-int followed by the message's own encoding. */
    @SuppressWarnings("unchecked")
    public <M> FriendlyByteBuf encode(M message) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index);
        m.encoder.accept(message, buf);
        return buf;
    }

    /** Host: decodes a message from buf and handles it for the sending player; returns whether it was marked handled. */
    @SuppressWarnings("unchecked")
    public boolean receive(FriendlyByteBuf buf, ServerPlayer sender) {
        int index = buf.m_130242_();
        Message<Object> m = (Message<Object>) byIndex.get(index);
        if (m == null) throw new IllegalArgumentException("Unknown message index " + index + " on " + name);
        Object message = m.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        m.consumer.accept(message, () -> context);
        return context.getPacketHandled();
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
            this.channel = channel;
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null)
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            if (channel.byIndex.containsKey(index) || channel.byClass.containsKey(type))
                throw new IllegalStateException("Message " + type.getName() + " or index " + index + " registered twice");
            Message<M> m = new Message<>(index, type, encoder, decoder, consumer);
            channel.byClass.put(type, m);
            channel.byIndex.put(index, m);
        }
    }
}
