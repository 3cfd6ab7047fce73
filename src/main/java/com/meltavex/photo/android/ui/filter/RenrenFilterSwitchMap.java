/*
 * Builds, once during class initialization, a table that turns a FilterType constant into a fixed
 * integer from 1 to 74, so other code can branch on a filter with plain int cases that do not
 * depend on the enum's declared order. The table is sized from FilterType.values() and then filled
 * by one guarded store per listed constant in the static block. Each store is wrapped on its own,
 * so a constant missing from the loaded FilterType is skipped instead of aborting initialization.
 * Within this file the table is written only by that block, and readers index it by ordinal, with
 * 0 meaning no listed case.
 */
package com.meltavex.photo.android.ui.filter;

import com.meltavex.filter.gpuimage.FilterType;

/**
 * Holds only static state and is visible only inside its package, so every caller there shares one
 * table, filled when the class is first initialized.
 */
class RenrenFilterSwitchMap 
{
     // Maps each FilterType ordinal to its case number; types missing at runtime stay 0.
     static final int[] FILTER_TYPE_INDEX = new int[FilterType.values().length];

     static {
    	 // Each try guards a single store: if the loaded FilterType lacks this constant, resolving
    	 // the field throws NoSuchFieldError, the slot keeps its default 0, and the remaining
    	 // stores still run. Catching per constant rather than around the whole block keeps one
    	 // absent name from leaving all later constants unmapped.
    	 try {
    		 // Indexing by ordinal() cannot overrun, because every ordinal is below
    		 // values().length, the size the array was given. For example, if HDR is declared
    		 // first its ordinal is 0, so slot 0 becomes 1 and a lookup for HDR yields case 1.
    		 FILTER_TYPE_INDEX[FilterType.HDR.ordinal()] = 1;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 // Case numbers follow the order of the stores here, not the enum's order. If
    		 // FilterType is reordered, BEAMGRADIENT lands in a different slot but still maps to
    		 // 2, so code switching on these ints keeps working.
    		 FILTER_TYPE_INDEX[FilterType.BEAMGRADIENT.ordinal()] = 2;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.DAWN.ordinal()] = 3;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MIDWAY.ordinal()] = 4;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.STARLIGHT.ordinal()] = 5;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.FLEETINGTIME.ordinal()] = 6;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.PURPLELIGHT.ordinal()] = 7;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.UNDEREXPOSURET1.ordinal()] = 8;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CITYLIGHT.ordinal()] = 9;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.LINHOF.ordinal()] = 10;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.FILTER1987.ordinal()] = 11;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.BLACKWHITESTYLE.ordinal()] = 12;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.AFTERGLOW.ordinal()] = 13;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.SMOOTHHDR.ordinal()] = 14;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.POLISH.ordinal()] = 15;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.YEARS.ordinal()] = 16;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.TIMEMACHINE.ordinal()] = 17;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.DUSK.ordinal()] = 18;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.ELEGANT.ordinal()] = 19;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.PROVENCE.ordinal()] = 20;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.GRAYPRO.ordinal()] = 21;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VEEP.ordinal()] = 22;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MOJITO.ordinal()] = 23;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.HIGANBANA.ordinal()] = 24;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.LIME.ordinal()] = 25;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.FLOATINGCITY.ordinal()] = 26;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VERTICALHORIZONTAL.ordinal()] = 27;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MODERNTIMES.ordinal()] = 28;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MIDNIGHTFIERCE.ordinal()] = 29;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.THATYEARHURRY.ordinal()] = 30;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 // The VI_ constants take 31 to 50 but are interleaved with other constants at 33, 34
    		 // and 36, so a case number cannot be derived from the name prefix.
    		 FILTER_TYPE_INDEX[FilterType.VI_RISE.ordinal()] = 31;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_EARLYBIRD.ordinal()] = 32;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.ROMANHOLIDAY.ordinal()] = 33;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.AMARO.ordinal()] = 34;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_HUDSON.ordinal()] = 35;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.XPROII.ordinal()] = 36;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_HEFE.ordinal()] = 37;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_SLUMBER.ordinal()] = 38;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_CREMA.ordinal()] = 39;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_LUDWIG.ordinal()] = 40;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_ADEN.ordinal()] = 41;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_PERPETUA.ordinal()] = 42;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_SUTRO.ordinal()] = 43;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_LOFI.ordinal()] = 44;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_MAYPAIR.ordinal()] = 45;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_VALENCIA.ordinal()] = 46;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_WILLOW.ordinal()] = 47;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_LARK.ordinal()] = 48;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_JUNO.ordinal()] = 49;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.VI_REYES.ordinal()] = 50;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 // Values rise by exactly one per store with no gaps or repeats, so each listed
    		 // constant gets a distinct case. A new constant should take the next unused number,
    		 // 75, because reusing a number would make two filters share one case.
    		 FILTER_TYPE_INDEX[FilterType.BEAUTYFACE.ordinal()] = 51;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.BEAUTYFACERUDDY.ordinal()] = 52;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.HIGHCONTRASTGRAY.ordinal()] = 53;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOON.ordinal()] = 54;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOONSKY.ordinal()] = 55;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOONLIGTHNING.ordinal()] = 56;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOONSTARS.ordinal()] = 57;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOONDUSK.ordinal()] = 58;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOONPOLAR.ordinal()] = 59;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.COLORMAP0625.ordinal()] = 60;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MUMU.ordinal()] = 61;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.COOLWARM.ordinal()] = 62;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 // Like every other store, this one writes only the slot at its own constant's
    		 // ordinal, so the order of the try blocks does not matter for correctness. Only the
    		 // number each constant receives matters.
    		 FILTER_TYPE_INDEX[FilterType.AHE_HDR.ordinal()] = 63;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.BEAUTYWHITE.ordinal()] = 64;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.DERMABRASION.ordinal()] = 65;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.CARTOONSKETCH.ordinal()] = 66;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.FACELIFT.ordinal()] = 67;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.EYEBIGGER.ordinal()] = 68;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.SINGLECHANNEL.ordinal()] = 69;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.DERMABRASION_SIMPLIFIED.ordinal()] = 70;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MAGIC_MIRROR.ordinal()] = 71;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.EYESBEAUTY.ordinal()] = 72;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 FILTER_TYPE_INDEX[FilterType.MOSAIC.ordinal()] = 73;
    	 } catch (NoSuchFieldError e) {}
    	 try {
    		 // Final store; 74 is the highest case number. Any FilterType constant not listed here
    		 // maps to 0, and so does a listed constant whose field is missing at runtime. Callers
    		 // must therefore handle 0 as a fall-through rather than as a real filter.
    		 FILTER_TYPE_INDEX[FilterType.LIUSANGEN_JIAJIA.ordinal()] = 74;
    	 } catch (NoSuchFieldError e) {}
     }
}
