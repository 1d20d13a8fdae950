// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

/**
 * Asks its state handler each frame which animation to play.
 */
public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    /** Forgets the current animation, so the next one set starts from its first frame. */
    public void forceAnimationReset() {
        currentAnimation = null;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    /** One frame: runs the state handler. */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        return stateHandler.handle(state);
    }
}
