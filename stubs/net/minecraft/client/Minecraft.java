// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;


/**
 * The client. It plays in the same process as the server (as single-player does): the local
 * player f_91074_ is the server's player object, and the client level f_91073_ is a client-side
 * view of the server level (same blocks, same entities). Each tick picks what the crosshair is
 * on, posts ClientTickEvent START/END and handles the attack and use keys; each frame sets up
 * the camera, posts ComputeCameraAngles and runs the entity renderers (nothing is drawn).
 */
public class Minecraft {
    public static final double BLOCK_REACH = 4.5;
    public static final double ENTITY_REACH = 3.0;

    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public Player f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public HitResult f_91077_;

    private final Camera camera = new Camera();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final MultiBufferSource bufferSource = new MultiBufferSource() {
    };
    private final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    private final Map<String, String> textures = new HashMap<>();
    private HumanoidModel<LivingEntity> defaultArmorModel;
    private int jumpRidingTicks;
    private BlockPos destroyPos;
    private float destroyProgress;
    private PlayerRideableJumping jumpingVehicle;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // ---- start-up and joining ----

    /** Client start-up: posts the client registration events (on the mod buses) and makes the renderers. */
    public void registerClientContent(Consumer<Event> postToModBuses) {
        postToModBuses.accept(new RegisterKeyMappingsEvent(f_91066_));
        postToModBuses.accept(new EntityRenderersEvent.RegisterLayerDefinitions(entityModels));
        postToModBuses.accept(new EntityRenderersEvent.RegisterRenderers(entityRenderDispatcher));
        entityRenderDispatcher.bake(new EntityRendererProvider.Context());
    }

    /** The client joins the world the server runs, as this player. */
    public void joinWorld(Level serverLevel, Player player) {
        this.f_91073_ = new ClientLevel(serverLevel);
        this.f_91074_ = player;
        this.f_91077_ = null;
    }

    // ---- accessors the mod calls ----

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.removed();
        f_91080_ = screen;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public Camera getCamera() {
        return camera;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    // ---- client tick ----

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null && f_91073_ != null) {
            pick();
            continueDestroyBlock(f_91080_ == null ? handleKeybinds() : null);
            applyMovementInput();
            f_91073_.tickClientEntities();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Returns whether this tick's last attack click was cancelled; null when there was none. */
    private Boolean handleKeybinds() {
        Boolean attackCancelled = null;
        while (f_91066_.keyAttack.m_90859_()) {
            attackCancelled = startAttack();
        }
        while (f_91066_.f_92095_.m_90859_()) {
            startUseItem();
        }
        return attackCancelled;
    }

    /**
     * The movement keys become the player's input (none while a screen is open). Riding a
     * vehicle that can jump, holding jump charges a leap (10 power per tick, up to 100) that
     * starts when the key is let go; the jump stops once the vehicle is back on the ground.
     */
    private void applyMovementInput() {
        Options o = f_91066_;
        boolean free = f_91080_ == null;
        f_91074_.f_20902_ = free ? (o.keyUp.m_90857_() ? 1.0F : 0.0F) - (o.keyDown.m_90857_() ? 1.0F : 0.0F) : 0.0F;
        f_91074_.f_20900_ = free ? (o.keyLeft.m_90857_() ? 1.0F : 0.0F) - (o.keyRight.m_90857_() ? 1.0F : 0.0F) : 0.0F;
        f_91074_.m_20260_(free && o.keyShift.m_90857_());
        boolean jumpDown = free && o.keyJump.m_90857_();
        Entity vehicle = f_91074_.m_20202_();
        if (jumpingVehicle != null && (jumpingVehicle != vehicle || ((Entity) jumpingVehicle).m_20096_())) {
            jumpingVehicle.m_8012_();
            jumpingVehicle = null;
        }
        if (vehicle instanceof PlayerRideableJumping jumping && jumping.m_7132_()) {
            f_91074_.m_6862_(false);
            if (jumpDown) {
                jumpRidingTicks++;
            } else if (jumpRidingTicks > 0) {
                int power = Math.min(100, jumpRidingTicks * 10);
                jumpRidingTicks = 0;
                jumping.m_7199_(power);
                jumping.m_7888_(power);
                jumpingVehicle = jumping;
            }
        } else {
            jumpRidingTicks = 0;
            f_91074_.m_6862_(jumpDown);
        }
    }

    /** The attack key: the event first; the vanilla attack only when it is not cancelled. Returns whether cancelled. */
    private boolean startAttack() {
        pick();
        if (f_91077_ == null) return false;
        InputEvent.InteractionKeyMappingTriggered event =
                new InputEvent.InteractionKeyMappingTriggered(0, InteractionHand.MAIN_HAND);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        if (!cancelled && f_91077_ instanceof EntityHitResult entityHit) {
            f_91074_.m_5706_(entityHit.m_82443_());
        }
        if (event.shouldSwingHand()) f_91074_.m_6674_(InteractionHand.MAIN_HAND);
        return cancelled;
    }

    /** The use key, main hand then off hand: the event first; the vanilla use only when it is not cancelled. */
    private void startUseItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            pick();
            InputEvent.InteractionKeyMappingTriggered event =
                    new InputEvent.InteractionKeyMappingTriggered(1, hand);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.shouldSwingHand()) f_91074_.m_6674_(hand);
                return;
            }
            if (useWithHand(hand)) return;
        }
    }

    private boolean useWithHand(InteractionHand hand) {
        ItemStack stack = f_91074_.m_21120_(hand);
        if (f_91077_ instanceof EntityHitResult entityHit) {
            if (f_91074_.interactOn(entityHit.m_82443_(), hand).m_19077_()) return true;
        } else if (f_91077_ instanceof BlockHitResult blockHit && f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            PlayerInteractEvent.RightClickBlock clientEvent = new PlayerInteractEvent.RightClickBlock(f_91074_, hand, f_91073_);
            if (MinecraftForge.EVENT_BUS.post(clientEvent)) return clientEvent.getCancellationResult().m_19077_();
            if (f_91074_.useItemOn(hand, blockHit).m_19077_()) return true;
        }
        if (stack.m_41619_()) return false;
        // The client's half first (it sees the client level), then the server's half.
        if (!f_91074_.m_36335_().isOnCooldown(stack.m_41720_())) stack.m_41720_().m_7203_(f_91073_, f_91074_, hand);
        return f_91074_.useItem(hand).m_19077_();
    }

    /**
     * Holding the attack key on a block mines it: each tick adds the held item's speed on it over
     * (strength x 30), or over (strength x 100) when its drops need a tool and the item is not one;
     * once full, the block breaks on the server, dropping only when the item harvests it (no
     * strength below 0 ever breaks). Each tick without a click posts the attack key event again; a
     * cancelled event (or click) stops the mining.
     */
    private void continueDestroyBlock(Boolean clickCancelled) {
        BlockPos pos = f_91080_ == null && f_91066_.keyAttack.m_90857_() && f_91077_ instanceof BlockHitResult hit
                && hit.m_6662_() == HitResult.Type.BLOCK ? hit.getBlockPos() : null;
        if (pos != null && clickCancelled == null) {
            InputEvent.InteractionKeyMappingTriggered event =
                    new InputEvent.InteractionKeyMappingTriggered(0, InteractionHand.MAIN_HAND);
            clickCancelled = MinecraftForge.EVENT_BUS.post(event);
            if (event.shouldSwingHand()) f_91074_.m_6674_(InteractionHand.MAIN_HAND);
        }
        if (Boolean.TRUE.equals(clickCancelled)) pos = null;
        if (pos == null || !pos.equals(destroyPos)) destroyProgress = 0.0F;
        destroyPos = pos;
        Level level = f_91074_.m_9236_();
        BlockState state = pos == null ? null : level.m_8055_(pos);
        float strength = state == null ? -1.0F : state.m_60800_(level, pos);
        if (strength < 0.0F) return;
        Item held = f_91074_.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
        boolean harvest = !state.requiresCorrectToolForDrops() || held.isCorrectToolForDrops(state);
        destroyProgress += strength == 0.0F ? 1.0F : held.getDestroySpeed(state) / (strength * (harvest ? 30 : 100));
        if (destroyProgress >= 0.9999F) {
            level.m_46953_(pos, harvest, f_91074_);
            destroyPos = null;
        }
    }

    /** The crosshair: the nearest entity within reach along the look, else the block hit. */
    public HitResult pick() {
        Player player = f_91074_;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 blockEnd = eye.m_82549_(look.m_82490_(BLOCK_REACH));
        HitResult hit = f_91073_.m_45547_(new ClipContext(eye, blockEnd, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        double best = hit.m_6662_() == HitResult.Type.MISS ? ENTITY_REACH : Math.min(ENTITY_REACH, eye.m_82554_(hit.m_82450_()));
        Vec3 entityEnd = eye.m_82549_(look.m_82490_(ENTITY_REACH));
        AABB sweep = new AABB(Math.min(eye.f_82479_, entityEnd.f_82479_), Math.min(eye.f_82480_, entityEnd.f_82480_),
                Math.min(eye.f_82481_, entityEnd.f_82481_), Math.max(eye.f_82479_, entityEnd.f_82479_),
                Math.max(eye.f_82480_, entityEnd.f_82480_), Math.max(eye.f_82481_, entityEnd.f_82481_)).m_82400_(1.0);
        for (Entity entity : f_91073_.m_6443_(Entity.class, sweep, e -> e != player && e != player.m_20202_() && e.m_6087_())) {
            double d = rayBoxDistance(eye, look, entity.m_20191_());
            if (d >= 0 && d <= best) {
                best = d;
                hit = new EntityHitResult(entity, eye.m_82549_(look.m_82490_(d)));
            }
        }
        f_91077_ = hit;
        return hit;
    }

    /** Distance along the (unit) ray to the box, 0 when starting inside, -1 when missed. */
    private static double rayBoxDistance(Vec3 from, Vec3 dir, AABB box) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {dir.f_82479_, dir.f_82480_, dir.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double near = 0;
        double far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (o[i] < min[i] || o[i] > max[i]) return -1;
            } else {
                double t1 = (min[i] - o[i]) / d[i];
                double t2 = (max[i] - o[i]) / d[i];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
                if (near > far) return -1;
            }
        }
        return near;
    }

    // ---- frame ----

    /** One frame: camera, ComputeCameraAngles, then every entity's renderer (parts have none; nothing is drawn). */
    public void renderFrame(float partialTick) {
        if (f_91074_ == null || f_91073_ == null) return;
        CameraType type = f_91066_.m_92176_();
        camera.setup(f_91073_, f_91074_, !type.isFirstPerson(), type == CameraType.THIRD_PERSON_FRONT);
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera));
        blockRenderer.clearRendered();
        Vec3 cam = camera.m_90583_();
        for (Entity entity : f_91073_.getAllEntities()) {
            PoseStack poseStack = new PoseStack();
            poseStack.m_85837_(entity.m_20185_() - cam.f_82479_, entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_);
            entityRenderDispatcher.render(entity, partialTick, poseStack, bufferSource, 0xF000F0);
        }
    }

    /** The texture a draw uses: the named PNG from assets/ when it loads, else the missing texture. */
    public String bindTexture(String location) {
        return textures.computeIfAbsent(location, loc -> {
            String[] id = loc.split(":", 2);
            try (InputStream in = Minecraft.class.getClassLoader().getResourceAsStream("assets/" + id[0] + "/" + id[1])) {
                return in != null && ImageIO.read(in) != null ? loc : "minecraft:missingno";
            } catch (IOException e) {
                return "minecraft:missingno";
            }
        });
    }

    // ---- armor models ----

    /** What the item handed to the client through initializeClient (asked once per item). */
    public IClientItemExtensions getClientExtensions(Item item) {
        return itemExtensions.computeIfAbsent(item, it -> {
            IClientItemExtensions[] found = {IClientItemExtensions.DEFAULT};
            it.initializeClient(ext -> found[0] = ext);
            return found[0];
        });
    }

    public record ArmorPiece(List<String> visibleParts, String texture) {
    }

    /**
     * Draws (without drawing) an entity's armor: for each worn armor piece, the model its item
     * gives for the slot, the names of the model's parts that show and the texture it names.
     */
    public List<ArmorPiece> renderArmor(LivingEntity entity) {
        if (defaultArmorModel == null) {
            defaultArmorModel = new HumanoidModel<>(LayerDefinition.m_171565_(
                    HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F), 64, 32).bakeRoot());
        }
        List<ArmorPiece> pieces = new ArrayList<>();
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof ArmorItem)) continue;
            HumanoidModel<?> model = getClientExtensions(stack.m_41720_()).getHumanoidArmorModel(entity, stack, slot, defaultArmorModel);
            List<String> visible = new ArrayList<>();
            collectVisible("", model.getRoot(), visible);
            pieces.add(new ArmorPiece(visible, bindTexture(stack.m_41720_().getArmorTexture(stack, entity, slot, null))));
        }
        return pieces;
    }

    private static void collectVisible(String path, ModelPart part, List<String> out) {
        part.getChildren().forEach((name, child) -> {
            if (child.f_104207_) {
                out.add(path + name);
                collectVisible(path + name + "/", child, out);
            }
        });
    }
}
