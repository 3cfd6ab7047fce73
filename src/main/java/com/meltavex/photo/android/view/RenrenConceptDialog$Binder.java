/*
 * Empty marker object: the dialog's click handlers call binder listeners only when one is set.
 */
package com.meltavex.photo.android.view;

public class RenrenConceptDialog$Binder {
	public RenrenConceptDialog$Binder(RenrenConceptDialog dialog) {
		
	}
}
