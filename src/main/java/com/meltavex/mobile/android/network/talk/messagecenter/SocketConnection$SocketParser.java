/*
 * Runs the login handshake and the message dispatch for SocketConnection while the XML stream is
 * parsed. Each time a top-level child of the root Stream closes, it reads what the parser gathered
 * on the root and then clears it. A success element seen in status 1 completes the connection and
 * starts the keep-alive. Status 16 hands the gathered stanzas to the connection. Any other status
 * answers the server step by step, advancing connection.state through SocketConnection.nextState.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.utils.Md5;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.node.Stream;

final class SocketConnection$SocketParser extends XMLParser {
    private SocketConnection connection;

    public SocketConnection$SocketParser(SocketConnection socketConnection) {
        super(Stream.class);
        this.connection = socketConnection;
    }

    protected final void onElementClosed(int depth) {
        // Depth 0 means the root element itself closed, so the session ends as an error with state
        // 4.
        if (depth == 0) {
            this.connection.state = 4;
            this.connection.onError(new Exception("server closed parser"));
        } else if (depth == 1) {
            String buff = null;
            Stream node = (Stream) this.root;
            if (node == null) {
                this.connection.onError(new LoginErrorException(1));
            } else {
                // A success element only completes login while status is 1; in any other status
                // the closed child falls through to dispatch or handshake handling.
                if (node.success == null || this.connection.status != 1) {
                    if (this.connection.status == 16) {
                        this.connection.dispatchActions(node.messages);
                        node.messages.clear();
                        this.connection.dispatchActions(node.iqs);
                        node.iqs.clear();
                        this.connection.dispatchActions(node.presences);
                        node.presences.clear();
                        this.connection.dispatchActions(node.bodys);
                        node.bodys.clear();
                        this.connection.dispatchActions(node.acks);
                        node.acks.clear();
                        node.mChilds.clear();
                    } else {
                        try {
                            if (node.errors.isEmpty()) {
                                // Trace: connectLoop leaves state 1, so the first child is
                                // answered with the auth stanza carrying the uid and nextState[1]
                                // gives 2. The next child must carry auth, whose value joined with
                                // the session key is MD5-hashed into the response, and
                                // nextState[2] gives 3. Other states leave buff null, which send
                                // skips, yet the state still advances.
                                switch (this.connection.state) {
                                    case 1:
                                        buff = this.connection.buildStanza(0, Long.valueOf(TalkManager.INSTANCE.getUid()));
                                        break;
                                    case 2:
                                        if (node.auth == null) {
                                            throw new LoginErrorException(2);
                                        }
                                        String token = node.auth.getValue();
                                        String feature = TalkManager.INSTANCE.getSessionKey();
                                        T.log();
                                        buff = this.connection.buildStanza(3, TalkManager.getLoginTypeParam(), Md5.md5String(token + feature));
                                        break;
                                }
                                this.connection.send(buff);
                                this.connection.state = SocketConnection.nextState[this.connection.state];
                            } else {
                                T.log();
                                // Any error element fails the login, reporting the state reached
                                // as the failing step.
                                throw new LoginErrorException(this.connection.state, 1);
                            }
                        } catch (LoginErrorException e) {
                            this.connection.onLoginError(e);
                        } catch (Exception e2) {
                            this.connection.onError(e2);
                        }
                    }
                } else {
                    this.connection.onConnected();
                    this.connection.startKeepAlive();
                }
                node.clear();
            }
        }
    }
}
