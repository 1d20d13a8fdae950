/*
 * Size presets for rock drake nests: each constant passes six integers to the constructor in field
 * order, and the getters hand those values back.
 */
package com.brivania.worldgen.structure;

public enum NestType {

    /**
     * Arguments follow field order, so CINDERLING has chamber radius 14, chamber height 10,
     * entrance radius 4, tunnel width 3, cavity count 2 and depthY 35.
     */
    CINDERLING(14, 10, 4, 3, 2, 35),
    DREADCLAW(24, 16, 5, 5, 3, 45),
    TITANBACK(34, 22, 8, 7, 4, 55),
    COLONY(50, 30, 11, 9, 6, 70);

    private final int chamberRadius;
    private final int chamberHeight;
    private final int entranceRadius;
    private final int tunnelWidth;
    private final int cavityCount;
    private final int depthY;

    NestType(int chamberRadius, int chamberHeight, int entranceRadius, int tunnelWidth, int cavityCount, int depthY) {
        this.chamberRadius = chamberRadius;
        this.chamberHeight = chamberHeight;
        this.entranceRadius = entranceRadius;
        this.tunnelWidth = tunnelWidth;
        this.cavityCount = cavityCount;
        this.depthY = depthY;
    }

    public int getChamberRadius() { return chamberRadius; }
    public int getChamberHeight() { return chamberHeight; }
    public int getEntranceRadius() { return entranceRadius; }
    public int getTunnelWidth() { return tunnelWidth; }
    public int getCavityCount() { return cavityCount; }
    /**
     * Returns -20 for every constant rather than reading a stored field.
     */
    public int getTargetChamberY() { return -20; }

}
