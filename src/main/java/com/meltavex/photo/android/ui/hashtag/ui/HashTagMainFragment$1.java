/*
 * Item-click listener that opens CameraActivity for a result at position 0 and MovieCameraActivity
 * with the current tag at position 1.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.film.ui.MovieCameraActivity;

class HashTagMainFragment$1 implements AdapterView.OnItemClickListener {
    private HashTagMainFragment fragment;

    HashTagMainFragment$1(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other position does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(fragment.mActivity, CameraActivity.class);
                // Request code 15 brings the result back to this fragment's onActivityResult.
                fragment.startActivityForResult(intent, 15);
                break;
            case 1:
                Intent movieIntent = new Intent(fragment.mActivity,
                        MovieCameraActivity.class);
                Bundle bundle = new Bundle();
                // The tag is wrapped in hash marks, so a tagName of cats is sent as #cats#.
                bundle.putString("tagName", "#" + fragment.tagName + "#");
                movieIntent.putExtras(bundle);
                fragment.startActivity(movieIntent);
                break;
        }
    }
}
