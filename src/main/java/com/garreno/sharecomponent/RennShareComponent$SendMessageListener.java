package com.garreno.sharecomponent;

public interface RennShareComponent$SendMessageListener {

    public abstract void onSuccess();

    public abstract void onError(ShareMessageError error);

    public abstract void onCancel();
}
