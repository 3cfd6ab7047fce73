/*
 * Abstract INetResponse base adding no members; subclasses supply onResponse.
 */
package com.meltavex.photo.android.net;

public abstract class INetResponseWrapper  implements INetResponse{

}
