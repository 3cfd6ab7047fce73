/*
 * Handles simple IMessage events directly by arg1 code, sending and setting status with no retry
 * bookkeeping.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;

/**
 * 直接执行 IMessage 的各个状态，特别针对一些简单的事件
 */
public class DirectEvent extends AbstractEvent {

	@Override
	public final void handleMessage(Message msg) {
		IMessage messageTemp = (IMessage) msg.obj;
        switch (msg.arg1) {
        case 2:
        	// 先发送，再继续更新状态
        	ConnectionManager.sendMessage(messageTemp);
        	
        // Case 2 falls through to here, so a sent message also gets status 2; codes 3 and 4 only
        // set status.
        case 3:
        case 4:
        	messageTemp.setStatus(msg.arg1);
        default:
            break;
        }
	}

}
