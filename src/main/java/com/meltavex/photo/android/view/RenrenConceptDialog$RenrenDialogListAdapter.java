/*
 * Supplies the rows of the dialog's item list. The constructor copies the selected positions and
 * icon entries into its own collections, so later changes to the caller's array or map do not
 * affect the rows. getView inflates each row through the dialog's mInflater and sets its text. It
 * highlights a row whose position is in the selected set, and shows an icon for a position that
 * has an entry in the icon map.
 */
package com.meltavex.photo.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

class RenrenConceptDialog$RenrenDialogListAdapter extends BaseAdapter
{

	    private RenrenConceptDialog dialog;
	    private String[] items;
	    /**
	     * Holds boxed Integer positions, so lookups in getView must box the position too.
	     */
	    private Set selectedPositions = new HashSet();
	    private Hashtable iconMap = new Hashtable();
    
	    /**
	     * Null selected positions or a null icon map leave the matching collection empty, which
	     * means no highlight and no icons.
	     */
	    public RenrenConceptDialog$RenrenDialogListAdapter(RenrenConceptDialog dialog, String[] liststr,
	            int[] selectedPositionsTemp, Hashtable iconMapTemp) {
	        this.dialog = dialog;
	        items = liststr;
	        if (selectedPositionsTemp != null) {
	            for (int i = 0, max = selectedPositionsTemp.length; i < max; i++) {
	                selectedPositions.add(selectedPositionsTemp[i]);
	            }
	        }
	        if (iconMapTemp != null) {
	            iconMap.putAll(iconMapTemp);
	        }
	    }

    @Override
    public int getCount()
    {return items.length;}

    @Override
    public Object getItem(int position)
    {return items[position];}
   
    @Override
    public long getItemId(int position)
    {return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is ignored, so rows are not
        // recycled; inflating with a null parent drops the root layout params from the XML.
        ViewGroup itemView = (ViewGroup)dialog.mInflater.inflate(R.layout.vc_0_0_1_renren_dialog_list_item, null);
        TextView itemText = (TextView)itemView.findViewById(R.id.textview);
        itemText.setText(items[position]);
        itemView.findViewById(R.id.item_divider);
        // The arrow icon keeps its layout visibility unless an icon is mapped for this position.
        ImageView imageView = (ImageView)itemView.findViewById(R.id.arrow_icon);
        // contains matches because positions were added as autoboxed Integers; for example,
        // selected {2} highlights only the third row.
        if(selectedPositions.size() > 0 && selectedPositions.contains(Integer.valueOf(position)))
        {
            // Both background and text color switch to the selected resources, which are read from
            // the application's resources.
            itemText.setBackgroundDrawable(PhotoApplication.getApplication().getResources().getDrawable(R.drawable.renren_dialog_item_selected_bg));
            itemText.setTextColor(PhotoApplication.getApplication().getResources().getColorStateList(R.drawable.renren_dialog_item_selected_text));
        }
        // Keys are Integer positions and values are Integer drawable resources. Any other value
        // type throws ClassCastException here.
        if(iconMap != null && iconMap.containsKey(Integer.valueOf(position)))
        {
            // The icon is made visible only for mapped rows; other rows are not changed here.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(((Integer)iconMap.get(Integer.valueOf(position))).intValue());
        }
        return itemView;
    }
}
