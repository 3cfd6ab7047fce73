/*
 * Stores one chat_game row per parsed Game node. getGameModuleFromNode creates the row and fills
 * it through updateFromNode. updateFromNode parses the numeric string fields and then passes each
 * gameBody child to parseGameBody. isGameOwner must be set before the children are parsed, because
 * it decides which answer fields receive the data.
 */
package com.meltavex.mobile.android.network.talk.db.module.bibi;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Answer;
import com.meltavex.mobile.android.network.talk.xmpp.node.Content;
import com.meltavex.mobile.android.network.talk.xmpp.node.Game;
import com.meltavex.mobile.android.network.talk.xmpp.node.Question;

import java.util.LinkedList;

@Table("chat_game")
public class ChatGame extends Model {

	@Column(value = "sid", notNull = true)
	public String sessionId;
	@Column(value = "type", notNull = true)
	public int type;
	@Column(value = "is_game_owner", notNull = true)
	public int isGameOwner;
	@Column("status")
	public int status;
	@Column("legal")
	public Integer legal;
	@Column("time")
	public long time;
	@Column("content")
	public String content;
	@Column("question")
	public String question;
	@Column("reply_time")
	public long replyTime = 0;
	@Column("reply_answer_text")
	public String replyAnswerText;
	@Column("reply_answer_img")
	public String replyAnswerImg;
	@Column("send_time")
	public long sendTime = 0;
	@Column("from_answer_text")
	public String fromAnswerText;
	@Column("from_answer_img")
	public String fromAnswerImg;
	@Column("game_id")
	public String gameId;

	public static ChatGame getGameModuleFromNode(Game gameNode) {
		ChatGame game = new ChatGame();
		game.updateFromNode(gameNode);
		return game;
	}

	public void updateFromNode(Game game) {
		this.gameId = game.gameId;
		this.sessionId = game.sid;
		// Each of these string fields must be numeric, or valueOf throws NumberFormatException.
		this.type = Integer.valueOf(game.type);
		this.time = Long.valueOf(game.time);
		// Set before the loop below, because parseGameBody reads it for every answer child.
		this.isGameOwner = Integer.valueOf(game.gameOwner);
		this.status = Integer.valueOf(game.status);
		if (game.gameBody != null && !!!game.gameBody.mChilds.isEmpty()) {
			// Children are applied in order, so a later question, content or answer overwrites an
			// earlier one.
			for (XMPPNode node : (LinkedList<XMPPNode>) game.gameBody.mChilds) {
				parseGameBody(this, node);
			}
		}
	}

	public static void parseGameBody(ChatGame game, XMPPNode node) {
		String nodeName = node.getNodeName();
		// Only question, answer and content nodes are read; any other name is ignored.
		if (nodeName.equals("question")) {
			game.question = ((Question) node).font.getValue();
		} else if (nodeName.equals("answer")) {
			Answer answer = (Answer) node;
			// With isGameOwner 1, answers fill the reply fields, and any other value fills the
			// from fields; each stamp is the local time of parsing, not the game time.
			if (game.isGameOwner == 1) {// 我是主人
				if (answer.font != null) {
					// Text and image are each written only when present, so a missing part keeps
					// the earlier value.
					game.replyAnswerText = answer.font.getValue();
				}
				if (answer.img != null) {
					game.replyAnswerImg = answer.img.originalSrc;
				}
				game.replyTime = System.currentTimeMillis();
			} else {// 客人
				if (answer.font != null) {
					game.fromAnswerText = answer.font.getValue();
				}
				if (answer.img != null) {
					game.fromAnswerImg = answer.img.originalSrc;
				}
				game.sendTime = System.currentTimeMillis();
			}

		} else if (nodeName.equals("content")) {
			game.content = ((Content) node).font.getValue();
		}
	}
}
