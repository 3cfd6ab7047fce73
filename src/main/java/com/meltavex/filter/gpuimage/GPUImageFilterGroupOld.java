/*
 * Forwards onInitialized and onDestroy to every child in filters, initializing the base before the
 * children and destroying the children before the base.
 */
package com.meltavex.filter.gpuimage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p><b>场景描述:</b>组合滤镜</p><br>
 *
 */
public class GPUImageFilterGroupOld extends GPUImageFilterOld {
	/**
	 * Starts empty, and the children are called in list order.
	 */
	private List filters = new ArrayList();

    @Override
    public final void onInitialized() {
    	super.onInitialized();
        Iterator iterator = this.filters.iterator();
        while (iterator.hasNext()) {
            ((GPUImageFilterOld) iterator.next()).onInitialized();
        }
    }

    @Override
    public final void onDestroy() {
        Iterator iterator = this.filters.iterator();
        while (iterator.hasNext()) {
            ((GPUImageFilterOld) iterator.next()).onDestroy();
        }
        super.onDestroy();
    }
}
