/*
 * Declares no methods; checkWeixin and WeixinCheckListener only test it for null.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

public interface PublishSynchToThirdHelper$ISetSynchToWeiXin {
}
