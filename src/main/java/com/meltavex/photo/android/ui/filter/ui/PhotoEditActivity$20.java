/*
 * Decides whether the current parameter item in paramsListView is enabled, judging by the shadow
 * and highlight settings held in fineTuningParam. It is a Runnable with no state of its own beyond
 * the activity.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.filter.gpuimage.FilterType;

class PhotoEditActivity$20 implements Runnable
{
    private PhotoEditActivity activity;

    PhotoEditActivity$20(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean onlyShadowZero = this.activity.fineTuningParam.hasShadow && this.activity.fineTuningParam.getValue(FilterType.COLOR_SHADOW) == 0 && !this.activity.fineTuningParam.hasHighlight;
        final boolean onlyHighlightZero = this.activity.fineTuningParam.hasHighlight && this.activity.fineTuningParam.getValue(FilterType.COLOR_HIGHLIGHT) == 0 && !this.activity.fineTuningParam.hasShadow;
        final boolean bothZero = this.activity.fineTuningParam.hasShadow && this.activity.fineTuningParam.getValue(FilterType.COLOR_SHADOW) == 0 && this.activity.fineTuningParam.hasHighlight && this.activity.fineTuningParam.getValue(FilterType.COLOR_HIGHLIGHT) == 0;
        final boolean noneSet = !this.activity.fineTuningParam.hasShadow && !this.activity.fineTuningParam.hasHighlight;
        // The item is disabled when neither shadow nor highlight is set, or when every one that is
        // set has value 0. For example, a set shadow of 0 with no highlight disables it. A set
        // shadow of 0 together with a set highlight of 20 enables it.
        if (!onlyShadowZero && !onlyHighlightZero && !bothZero && !noneSet) {
            this.activity.paramsListView.setItemEnabled(this.activity.paramType, true);
        }
        else {
            this.activity.paramsListView.setItemEnabled(this.activity.paramType, false);
        }
    }
}
