/*
 * Builds fourteen PhotoFrame entries keyed 0 to 13. Each entry is assembled from four lookups on
 * its key: a six-value size and margin array in frameSets, a frame type, a frame drawable and a
 * thumbnail drawable. Its name is taken by position from frame_name. The maps are filled in no key
 * order, but the loop reads them by key, so the list is always ordered 0 to 13.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.filter.data.PhotoFrame;

import java.util.ArrayList;
import java.util.List;

public class PhotoFrameDataManager {
	public static List getPhotoFrames(){
		
		List mList = new ArrayList();
		int[] Frame0={640, 640, 0, 0, 0, 0};
		int[] Frame1={640, 530, 0, 55,110,55 };
		int[] Frame2={640, 540, 41,  40, 59, 60};
		int[] Frame3={640, 510, 65, 55,65, 75};
		int[] Frame4={640, 570, 35, 35, 35, 35};
		int[] Frame5={640, 640, 0, 0, 0, 0};
		int[] Frame6={640, 480, 80, 76, 0, 0};
		int[] Frame7={640, 488, 74, 76, 0, 0};
		int[] Frame8={640, 580, 30, 30, 30, 30};
		int[] Frame9={640, 484, 60, 50, 96, 106};
		int[] Frame10={640, 510, 0, 0, 0, 0};
		int[] Frame11={640, 510, 65, 55,65, 75};
		int[] Frame12={640, 510, 65, 65,65, 65};
		int[] Frame13={640, 640, 0, 0, 0, 0};
		int[] Frame14={640, 404, 118, 108, 0, 0};
		int[] Frame15={640, 512, 64, 64, 0, 0};
		int[] Frame16={640, 504,  68, 68, 0, 0};
		int[] Frame18={640, 364, 123, 147, 0, 0};
		int[] Frame19={640, 474, 83, 73, 83, 93};
		int[] Frame20={640, 447, 99, 34, 94, 159};

		// frame size followed by left, top, right and bottom margins
		SparseArray<int []> frameSets=new SparseArray<int[]>();
		// Example: key 0 maps to {640, 510, 0, 0, 0, 0}, so frame 0 is 640 by 510 with all margins
		// 0; key 1 maps to Frame18, giving 640 by 364 with left 123 and top 147.
		frameSets.put(0, Frame10);
		frameSets.put(11, Frame11);
		frameSets.put(12, Frame12);
		frameSets.put(13, Frame13);
		frameSets.put(5, Frame14);
		frameSets.put(6, Frame15);
		frameSets.put(7, Frame16);
		frameSets.put(1, Frame18);
		frameSets.put(4, new int[]{640, 430, 105, 100, 105, 110});
		frameSets.put(2, new int[]{640, 574, 33, 50, 33, 16});
		frameSets.put(3, new int[]{640, 480, 80, 80, 80, 80});
		frameSets.put(8, Frame9);
		frameSets.put(9, Frame19);
		frameSets.put(10, Frame20);
		
	
				
		// Fourteen names, read by position, so name b belongs to frame key b.
		String[] frame_name = {"\u65e0", "\u768e\u767d", "\u7ef3\u4e0e\u6846", "\u539f\u6728", "\u62fc\u63a5", "1935a", "1935b",
				"1935c", "\u53e0\u52a0\u6807\u6ce8", "\u90ae\u7968", "\u706b\u7130", "\u660e\u4fe1\u7247",
				"\u4e0d\u5e72\u80f6", "\u5904\u5973\u5ea7"};
 		SparseArray<Drawable> framesRes=new SparseArray<Drawable>();
		SparseIntArray frameThumbSets=new SparseIntArray();
		frameThumbSets.put(0, R.drawable.photo_frame_thumb_0);
		frameThumbSets.put(11, R.drawable.photo_frame_thumb_11);
		frameThumbSets.put(12, R.drawable.photo_frame_thumb_12);
		frameThumbSets.put(13, R.drawable.photo_frame_thumb_13);
		frameThumbSets.put(5, R.drawable.photo_frame_thumb_5);
		frameThumbSets.put(6, R.drawable.photo_frame_thumb_6);
		frameThumbSets.put(7, R.drawable.photo_frame_thumb_7);
		frameThumbSets.put(1, R.drawable.photo_frame_thumb_1);
		frameThumbSets.put(4, R.drawable.photo_frame_thumb_4);
		frameThumbSets.put(2, R.drawable.photo_frame_thumb_2);
		frameThumbSets.put(3, R.drawable.photo_frame_thumb_3);
		frameThumbSets.put(8, R.drawable.photo_frame_thumb_8);
		frameThumbSets.put(9, R.drawable.photo_frame_thumb_9);
		frameThumbSets.put(10, R.drawable.photo_frame_thumb_10);
		
		// Key 0 reuses the thumbnail drawable, so frame 0 gets the same resource for iconId and
		// thumbId.
		SparseIntArray frameResSets=new SparseIntArray();
		frameResSets.put(0, R.drawable.photo_frame_thumb_0);
		frameResSets.put(11, R.drawable.photo_frame_11);
		frameResSets.put(12, R.drawable.photo_frame_12);
		frameResSets.put(13, R.drawable.photo_frame_13);
		frameResSets.put(5, R.drawable.photo_frame_5);
		frameResSets.put(6, R.drawable.photo_frame_6);
		frameResSets.put(7, R.drawable.photo_frame_7);
		frameResSets.put(1, R.drawable.photo_frame_1);
		frameResSets.put(4, R.drawable.photo_frame_4);
		frameResSets.put(2, R.drawable.photo_frame_2);
		frameResSets.put(3, R.drawable.photo_frame_3);
		frameResSets.put(8, R.drawable.photo_frame_8);
		frameResSets.put(9, R.drawable.photo_frame_9);
		frameResSets.put(10, R.drawable.photo_frame_10);
		
		// Every key maps to itself, so frameType always equals the loop index.
		SparseIntArray frameTypeSets=new SparseIntArray();
		frameTypeSets.put(0, 0);
		frameTypeSets.put(11, 11);
		frameTypeSets.put(12, 12);
		frameTypeSets.put(13, 13);
		frameTypeSets.put(5, 5);
		frameTypeSets.put(6, 6);
		frameTypeSets.put(7, 7);
		frameTypeSets.put(1, 1);
		frameTypeSets.put(4, 4);
		frameTypeSets.put(2, 2);
		frameTypeSets.put(3, 3);
		frameTypeSets.put(8, 8);
		frameTypeSets.put(9, 9);
		frameTypeSets.put(10, 10);
		
		// The bound of 14 requires frameSets to hold every key from 0 to 13; for a missing key,
		// get returns null and the array read throws.
		for(int b = 0; b < 14; b++) {
			PhotoFrame data1 = new PhotoFrame();
			data1.name = frame_name[b];
			// Each field reads its own fixed slot, so changing the array layout means changing all
			// six reads.
			data1.frameWidth=frameSets.get(b)[0];
			data1.frameHeight=frameSets.get(b)[1];
			data1.leftMargin=frameSets.get(b)[2];
			data1.topMargin=frameSets.get(b)[3];
			data1.rightMargin=frameSets.get(b)[4];
			data1.bottomMargin=frameSets.get(b)[5];
			
			frameSets.get(b);
			
			data1.frameType=frameTypeSets.get(b);
			
			// A key missing from frameResSets or frameThumbSets yields 0 rather than an error,
			// because SparseIntArray.get defaults to 0.
			data1.iconId=frameResSets.get(b);
			
			data1.thumbId=frameThumbSets.get(b);
			mList.add(data1);
		}
		return mList;
	}
}
