// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;

public abstract class InputEvent extends net.minecraftforge.eventbus.api.Event {

    /**
     * Posted on the game bus when the attack, use or pick key fires; cancelling it skips the
     * vanilla action, and the swing flag says whether the hand still swings.
     */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;
        private final InteractionHand hand;
        private boolean handSwing = true;

        public InteractionKeyMappingTriggered(int button, InteractionHand hand) {
            this.button = button;
            this.hand = hand;
        }

        public boolean isAttack() {
            return button == 0;
        }

        public boolean isUseItem() {
            return button == 1;
        }

        public InteractionHand getHand() {
            return hand;
        }

        public void setSwingHand(boolean value) {
            this.handSwing = value;
        }

        public boolean shouldSwingHand() {
            return handSwing;
        }
    }
}
