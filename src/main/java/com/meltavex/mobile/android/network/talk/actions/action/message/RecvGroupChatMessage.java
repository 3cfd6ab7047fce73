package com.meltavex.mobile.android.network.talk.actions.action.message;

public abstract class RecvGroupChatMessage extends BaseRecvMessageAction {

}
