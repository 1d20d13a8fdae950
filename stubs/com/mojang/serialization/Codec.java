// Stand-in for DataFixerUpper: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package com.mojang.serialization;

public interface Codec<A> {
}
