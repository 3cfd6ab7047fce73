package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

/**
 * One member entry of a group: the member and the two verification objects.
 */
public class TalentItem$GroupMemberInfo implements Serializable{
		public String userName;
		public long userId;
		public String headUrl;
		public String description;
		public long relation;
		public TalentItem$VerificationInfo verifiedIndividualInfo;
		public TalentItem$VerificationInfo verifiedGroupInfo;
	}
