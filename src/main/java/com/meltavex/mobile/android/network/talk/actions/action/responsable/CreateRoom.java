package com.meltavex.mobile.android.network.talk.actions.action.responsable;

public abstract class CreateRoom extends BaseIqResponseActionHandler {

}
