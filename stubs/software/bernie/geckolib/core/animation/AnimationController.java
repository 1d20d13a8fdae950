// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

/**
 * Asks its state handler each frame which animation to play; STOP leaves nothing playing.
 */
public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;
    private boolean playing;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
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

    public boolean isPlaying() {
        return playing;
    }

    /** One frame: runs the state handler; STOP leaves nothing playing. */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        PlayState result = stateHandler.handle(state);
        playing = result == PlayState.CONTINUE && currentAnimation != null;
        return result;
    }
}
