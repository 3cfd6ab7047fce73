/*
 * Declares no methods; HistoryFetchTask only null-checks references to it.
 */
package com.meltavex.sdk.talk.actions;

public interface IGetHistoryMessage {
}
