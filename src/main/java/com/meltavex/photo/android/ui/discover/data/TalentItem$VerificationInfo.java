package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

/**
 * Carries no fields; only its presence is kept.
 */
public class TalentItem$VerificationInfo implements Serializable{
		
	}
