package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

/**
 * Only the two verification objects are kept from a member entry.
 */
public class TalentItem$GroupMemberInfo implements Serializable{
		public TalentItem$VerificationInfo verifiedIndividualInfo;
		public TalentItem$VerificationInfo verifiedGroupInfo;
	}
