/*
 * Exception thrown when a login step fails, built on ConnectionException with a phase code.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

public class LoginErrorException extends ConnectionException {
	    
	    public LoginErrorException(int loginPhase) {
	        super();
	    }

	    public LoginErrorException(int loginError, int loginPhase) {
	        super(loginPhase);
	    }
}
