// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.core.config.Configurator;

/**
 * The stand-in host's launcher. {@link #boot(Dist)} loads the mod the way the game's loader does;
 * {@link #startServer()}, {@link #joinPlayer(String)} and {@link #tick(int)} run a server with one
 * flat overworld; {@link #main(String[])} is the start. One mod is loaded once per JVM.
 */
public final class StandInLauncher {
    /** The top of the flat world's ground (grass), and how far from the origin the ground reaches in x and z. */
    public static final int GROUND_Y = 63;
    public static final int GROUND_RADIUS = 48;
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static StandInLauncher instance;
    private static MinecraftServer server;

    private final String modId;
    private final IEventBus modBus = new EventBus();
    private final List<Class<?>> candidates = new ArrayList<>();
    private final List<Class<?>> subscribers = new ArrayList<>();
    private Object mod;
    private boolean clientLoaded;

    private StandInLauncher(String modId) {
        this.modId = modId;
    }

    /** Boots the given side with the working directory as the game directory (see {@link #boot(Dist, Path)}). */
    public static StandInLauncher boot(Dist side) {
        return boot(side, Path.of(""));
    }

    /**
     * Loads the mod named by META-INF/mods.toml: constructs its @Mod class with the loading
     * contexts set, registers its @Mod.EventBusSubscriber classes for the side, lets the deferred
     * registers fill the registries (blocks, items, then the rest), posts EntityAttributeCreationEvent,
     * writes the registered configs to gameDir/config, posts FMLCommonSetupEvent and, on the client,
     * the client setup and registration events. A later call returns the loaded launcher (running
     * the client part if it now boots the client side).
     */
    public static synchronized StandInLauncher boot(Dist side, Path gameDir) {
        if (instance == null) {
            try {
                instance = load(side, gameDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ReflectiveOperationException | URISyntaxException e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
        }
        if (side == Dist.CLIENT && !instance.clientLoaded) instance.loadClient();
        return instance;
    }

    private static StandInLauncher load(Dist side, Path gameDir) throws IOException, ReflectiveOperationException, URISyntaxException {
        Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO); // the game logs at INFO
        URL toml = StandInLauncher.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        String modId = readModId(toml);
        StandInLauncher launcher = new StandInLauncher(modId);

        Class<?> modClass = null;
        List<Class<?>> subscriberClasses = new ArrayList<>();
        for (Class<?> c : scanAnnotated(toml)) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && (s.modid().isEmpty() || s.modid().equals(modId))) subscriberClasses.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");

        ModLoadingContext context = new ModLoadingContext(modId);
        ModLoadingContext.set(context);
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(launcher.modBus));
        launcher.mod = modClass.getDeclaredConstructor().newInstance();
        launcher.candidates.addAll(subscriberClasses);
        launcher.registerSubscribers(side);

        for (Registry<?> registry : BuiltInRegistries.LOAD_ORDER) launcher.modBus.post(new RegisterEvent(registry));

        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        launcher.modBus.post(attributes);
        attributes.getAttributes().forEach(DefaultAttributes::put);

        for (ModConfig config : context.getConfigs())
            config.getSpec().save(gameDir.resolve("config").resolve(config.getFileName()));

        launcher.modBus.post(new FMLCommonSetupEvent());
        return launcher;
    }

    /** The client part of loading: FMLClientSetupEvent, then the client's registration events (key mappings, layers, renderers). */
    private void loadClient() {
        clientLoaded = true;
        registerSubscribers(Dist.CLIENT);
        Minecraft mc = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
        modBus.post(new FMLClientSetupEvent());
        mc.registerClientContent(modBus::post);
    }

    /**
     * Starts a new server with one overworld, a flat world whose ground is stone from y=52, three
     * layers of dirt and grass on top at y={@value #GROUND_Y}, over x and z from -{@value #GROUND_RADIUS}
     * to {@value #GROUND_RADIUS}. It becomes the running server that {@link #server()},
     * {@link #overworld()}, {@link #joinPlayer(String)} and {@link #tick(int)} use.
     */
    public MinecraftServer startServer() {
        server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        int r = GROUND_RADIUS;
        level.fill(new BlockPos(-r, GROUND_Y - 11, -r), new BlockPos(r, GROUND_Y - 4, r), Blocks.STONE.m_49966_());
        level.fill(new BlockPos(-r, GROUND_Y - 3, -r), new BlockPos(r, GROUND_Y - 1, r), Blocks.DIRT.m_49966_());
        level.fill(new BlockPos(-r, GROUND_Y, -r), new BlockPos(r, GROUND_Y, r), Blocks.GRASS_BLOCK.m_49966_());
        return server;
    }

    /** The running server, or null before {@link #startServer()}. */
    public static MinecraftServer server() {
        return server;
    }

    /** The running server's overworld. */
    public static ServerLevel overworld() {
        if (server == null) throw new IllegalStateException("No server running");
        return server.m_129783_();
    }

    /**
     * A player named name (offline-mode UUID from the name) joins the running server: a
     * ServerPlayer standing on the ground at the world spawn (0.5, 64, 0.5), or as it left, added to the overworld;
     * PlayerLoggedInEvent is posted on the game bus. On the client side the client joins as this player.
     */
    public ServerPlayer joinPlayer(String name) {
        ServerLevel level = overworld();
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, level, uuid, name);
        player.m_7678_(0.5, GROUND_Y + 1, 0.5, 0.0F, 0.0F);
        if (server.playerData().containsKey(uuid)) player.m_20258_(server.playerData().get(uuid));
        level.m_7967_(player);
        if (clientLoaded) Minecraft.m_91087_().joinWorld(level, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player leaves the running server: it is saved (loaded again on its next join) and leaves its level. */
    public void leavePlayer(ServerPlayer player) {
        server.playerData().put(player.m_20148_(), player.m_20240_(new CompoundTag()));
        player.m_146870_();
    }

    /** Runs n game ticks of the running server, each followed by a client tick when the client has joined. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick(1);
            if (clientLoaded && Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().tick();
        }
    }

    /**
     * The start: boots the client side, starts the server, joins player "Dev", uses each of the
     * mod's spawn eggs (held in the off hand) on the ground (UP face), ticks 100 times, then prints what was registered
     * per registry and each drake's type, position and health.
     */
    public static void main(String[] args) {
        StandInLauncher launcher = boot(Dist.CLIENT);
        launcher.startServer();
        ServerPlayer player = launcher.joinPlayer("Dev");
        ServerLevel level = overworld();
        int i = 0;
        for (Map.Entry<ResourceLocation, Item> e : BuiltInRegistries.ITEM.entries().entrySet()) {
            if (!e.getKey().m_135827_().equals(launcher.modId) || !(e.getValue() instanceof ForgeSpawnEggItem)) continue;
            BlockPos ground = new BlockPos(-24 + 16 * i++, GROUND_Y, 12);
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(e.getValue()));
            e.getValue().m_6225_(new UseOnContext(level, player, InteractionHand.OFF_HAND,
                    player.m_21120_(InteractionHand.OFF_HAND), ground, Direction.UP));
        }
        launcher.tick(100);

        System.out.println("Loaded mod " + launcher.modId + " (" + launcher.mod.getClass().getName() + ")");
        for (Registry<?> registry : BuiltInRegistries.LOAD_ORDER) {
            long count = registry.entries().keySet().stream().filter(id -> id.m_135827_().equals(launcher.modId)).count();
            System.out.println("  " + registry.key().m_135782_() + ": " + count);
        }
        int r = GROUND_RADIUS;
        for (Mob mob : level.m_6443_(Mob.class, new AABB(-r, -64, -r, r, 320, r),
                m -> BuiltInRegistries.f_256780_.m_7981_(m.m_6095_()).m_135827_().equals(launcher.modId))) {
            System.out.printf("%s at (%.2f, %.2f, %.2f) health %.1f/%.1f%n", BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()),
                    mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob.m_21223_(), mob.m_21233_());
        }
    }

    /** Registers each not yet registered @Mod.EventBusSubscriber class whose value names side, on its bus. */
    private void registerSubscribers(Dist side) {
        for (Class<?> c : candidates) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscribers.contains(c) || !Arrays.asList(s.value()).contains(side)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers.add(c);
        }
    }

    /** The modId of the [[mods]] table in a mods.toml. */
    private static String readModId(URL toml) throws IOException {
        String table = "";
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.strip();
                if (line.startsWith("[")) table = line;
                else if (table.equals("[[mods]]") && line.startsWith("modId")) {
                    String value = line.substring(line.indexOf('=') + 1).strip();
                    return value.substring(1, value.length() - 1);
                }
            }
        }
        throw new IllegalStateException("mods.toml names no modId");
    }

    /**
     * The classes beside mods.toml (same directory tree or jar) whose class file names the @Mod or
     * @Mod.EventBusSubscriber annotation, loaded without being initialised.
     */
    private static List<Class<?>> scanAnnotated(URL toml) throws IOException, URISyntaxException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            String path = toml.getPath();
            try (JarFile jar = new JarFile(Path.of(new URL(path.substring(0, path.indexOf("!/"))).toURI()).toFile())) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry e = entries.nextElement();
                    if (e.getName().endsWith(".class"))
                        try (InputStream in = jar.getInputStream(e)) {
                            if (namesAnnotation(in.readAllBytes())) names.add(e.getName());
                        }
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList())
                    if (namesAnnotation(Files.readAllBytes(p))) names.add(root.relativize(p).toString().replace('\\', '/'));
            }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String file : names.stream().sorted().toList())
            found.add(Class.forName(file.substring(0, file.length() - ".class".length()).replace('/', '.'), false,
                    StandInLauncher.class.getClassLoader()));
        return found;
    }

    private static boolean namesAnnotation(byte[] classFile) {
        String text = new String(classFile, StandardCharsets.ISO_8859_1);
        return text.contains(MOD_ANNOTATION) || text.contains(SUBSCRIBER_ANNOTATION);
    }
}
