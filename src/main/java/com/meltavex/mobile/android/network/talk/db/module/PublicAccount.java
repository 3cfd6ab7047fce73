/*
 * ORM row for a public account, unique on account_id, with a static PUBLIC_ACCOUNTS set of known
 * account ids. Before an insert, onBeginSave adopts the id, the activation flag and any missing
 * URLs from a stored row with the same account_id. It then sends a one-time activation IQ if the
 * account was never activated. After every save, a matching Contact of type PUBLIC_ACCOUNT is
 * saved and the id is added to the set, which onCreate also seeds from all stored rows.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.PublicAccountActivation;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

import java.util.HashSet;
import java.util.List;

@Table("public_account")
public class PublicAccount extends Model {

    private static final long serialVersionUID = 1114115588639215460L;

    /**
     * Codes for serviceType; none of them is read in this class.
     */
    public static final int SERVICE_TYPE_SERVICE = 1;

    public static final int SERVICE_TYPE_SUBSCRIBLE = 2;

    public static final int SERVICE_TYPE_OFFICIAL = 3;

    @Column(value = "account_id", unique = true, notNull = true)
    public String accountId;

    @Column(value = "account_name", notNull = true)
    public String accountName;

    @Column(value = "headurl")
    public String headUrl;

    @Column(value = "mainurl")
    public String mainUrl;

    @Column(value = "desc")
    public String desc;

    @Column(value = "follow_count")
    public Long followCount = 0L;

    @Column(value = "command")
    public String command = "";

    @Column(value = "cover_url")
    public String coverUrl;

    /**
     * Set true before the activation IQ is sent and saved with the row, so later inserts of the
     * same account skip the IQ.
     */
    @Column(value = "actived")
    public boolean hasActived = false;

    @Column(value = "service_type")
    public int serviceType;

    /**
     * Stored as is_follow; saveAfterFocus rewrites it when the follow state changes.
     */
    @Column(value = "is_follow")
    public boolean isFriend = true;

    @Column(value = "two_div_code_url")
    public String twoDivCodeUrl;
    
    @Column(value = "type")
    public int type = 1;
    
    @Column(value = "action")
    public String action = "";
    
    @Column(value = "mini_app_switch")
    public boolean miniAppSwitch = false;
    
    @Column(value = "mini_app_pic")
    public String miniAppPic = "";
    
    @Column(value = "mini_app_url")
    public String miniAppUrl = "";

    @Override
    public String toString() {
        return "PublicAccount{" +
                "accountId='" + accountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                ", followCount=" + followCount +
                ", command='" + command + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", twoDivCodeUrl='" + twoDivCodeUrl + '\'' +
                ", action='" + action + '\'' +
                ", hasActived='" + hasActived + '\'' +
                ", isFriend='" + isFriend + '\'' +
                '}';
    }

    /**
     * Holds account-id strings: onAfterSave and onCreate add to it, nothing here removes from it,
     * and the set absorbs duplicates.
     */
    public static final HashSet PUBLIC_ACCOUNTS = new HashSet();

    @Override
    public void onAfterSave(boolean isInsert) {
        super.onAfterSave(isInsert);
        Contact c = Contact.getContact(accountId, accountName, headUrl);
        c.contactType = ContactType.PUBLIC_ACCOUNT;
        c.save();
        PUBLIC_ACCOUNTS.add(accountId);
    }

    @Override
    public void onBeginSave(boolean isInsert) {
        super.onBeginSave(isInsert);
        if (isInsert) {
            PublicAccount self = Model.load(PublicAccount.class, "account_id = ?", accountId);
            if (self != null) {
                setId(self.getId());
                this.hasActived = self.hasActived;

                // An empty incoming URL keeps the stored one, while a non-empty one replaces it.
                if (TextUtils.isEmpty(twoDivCodeUrl)) {
                    twoDivCodeUrl = self.twoDivCodeUrl;
                }

                if (TextUtils.isEmpty(coverUrl)) {
                    coverUrl = self.coverUrl;
                }
            }
        }
        // On an insert that was never activated, the flag is flipped before the send, so the row
        // is saved as activated whatever the IQ's outcome; the empty braces make an anonymous
        // subclass of IqNodeMessage.
        if (!hasActived && isInsert) {
            hasActived = true;
            new IqNodeMessage(PublicAccountActivation.buildActivationIq(this),
                    new PublicAccountActivation()) {
            }.send();
        }
    }

    /**
     * Does nothing when no row has this account_id; a failed save is printed and swallowed, while
     * a successful one also resaves the Contact through onAfterSave.
     */
    public static void saveAfterFocus(String accountId, boolean isFriend) {
        PublicAccount self = Model.load(PublicAccount.class, "account_id = ?", accountId);
        if (self != null) {
            self.isFriend = isFriend;
            try {
                self.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	protected void onCreate() {
		List<PublicAccount> accountList = Model.all(PublicAccount.class);
		for (PublicAccount publicAcc : accountList) {
			PUBLIC_ACCOUNTS.add(publicAcc.accountId);
		}
	}
}
