/*
 * Declares no methods; a type implementing it only carries this marker.
 */
package com.meltavex.photo.android.ui.photo;

public interface IPhotoUpload {

}
