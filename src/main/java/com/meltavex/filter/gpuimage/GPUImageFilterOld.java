package com.meltavex.filter.gpuimage;

/**
 * The older filter base that GPUImageFilterGroupOld builds on: only the life-cycle hooks.
 */
public class GPUImageFilterOld {
    /**
     * Both hooks do nothing here; subclasses override the ones they need.
     */
    public void onInitialized() {
    }

    public void onDestroy() {
    }
}
