/*
 * Verification detail copied from a member's verified_individual_info or verified_group_info
 * object.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

public class TalentItem$VerificationInfo implements Serializable{
		public long id;
		public String desc;
		public String name;
		public String url;
	}
