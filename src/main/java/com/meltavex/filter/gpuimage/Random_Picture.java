package com.meltavex.filter.gpuimage;

import java.util.Random;

/**
 * Picks one of the asset pictures the cartoon presets lay over the sky.
 */
public class Random_Picture {
    private static final String[] SKY = {"cartoon_sky1.png", "cartoon_sky2.png", "cartoon_sky3.png"};
    private static final String[] STARRY = {"cartoon_starry1.png", "cartoon_starry2.png", "cartoon_starry3.png"};
    private static final String[] DUSK = {"cartoon_dusk1.png", "cartoon_dusk2.png", "cartoon_dusk3.png"};
    /**
     * nextInt(length) gives 0 to length - 1, so each getter picks one of its three names with
     * equal chance.
     */
    private final Random random = new Random();

    public String getSkyPicture() {
        return SKY[random.nextInt(SKY.length)];
    }

    public String getStarryPicture() {
        return STARRY[random.nextInt(STARRY.length)];
    }

    public String getDuskPicture() {
        return DUSK[random.nextInt(DUSK.length)];
    }
}
