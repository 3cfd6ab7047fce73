/*
 * Collects dialog settings through chained setters that each return the builder, then create()
 * builds a RenrenConceptDialog with the renren_dialog_theme style and applies only the settings
 * that were given. Label text and listeners for each button are held in separate fields, so button
 * setters and binder setters for the same side overwrite each other's label. create() shows a
 * button when its text, click listener or binder listener is present, and attaches a Binder only
 * when a binder listener exists. Outside-touch cancelling defaults to on and the checkbox always
 * starts unchecked.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.Hashtable;
import com.meltavex.photo.android.R;

public class RenrenConceptDialog$Builder
{
	
	private Context mContext;
	
	private String title;
	private String message;

	private String positiveText;
	private String negativeText;
	
	private View.OnClickListener positiveClickListener;
	private View.OnClickListener negativeClickListener;

	private AdapterView.OnItemClickListener mOnItemClickListener;
	
	private RenrenConceptDialog$BinderOnClickListener positiveBinderListener;
	private RenrenConceptDialog$BinderOnClickListener negativeBinderListener;
	
	private boolean canceledOnTouchOutside;
    
    private String[] items;
    /**
     * Only created empty in the constructor, so create() passes an empty map and list rows get no
     * icons.
     */
    private Hashtable iconMap;

	private DialogInterface.OnCancelListener cancelListener;
	private boolean cancelable;
	
	 /**
	  * Defaults: outside-touch cancelling on, until disableCancelOnTouchOutside is called.
	  */
	 public RenrenConceptDialog$Builder(Context context)
	 {
		 iconMap = new Hashtable();
		 canceledOnTouchOutside = true;
		 cancelable = false;
		 mContext = context;
	 }
	 
	 public RenrenConceptDialog$Builder setOnCancelListener(DialogInterface.OnCancelListener baseOnCancelListener) {
		 this.cancelListener = baseOnCancelListener;
		 return this;
	 }
	 
	 public RenrenConceptDialog$Builder setTitle(String title)
	 {
		 this.title = title;
		 return this;
	 }
	 
	 public RenrenConceptDialog$Builder setPositiveBinder(String text, RenrenConceptDialog$BinderOnClickListener listener)
	 {
		 positiveText = text;
		 positiveBinderListener = listener;
		 return this;
	 }
	 
	 /**
	  * Shares negativeText with setNegativeButton, so whichever runs last sets the label; the
	  * click listener and the binder listener are kept separately.
	  */
	 public RenrenConceptDialog$Builder setNegativeBinder(String text, RenrenConceptDialog$BinderOnClickListener listener)
	 {
		 negativeText = text;
		 negativeBinderListener = listener;
		 return this;
	 }
	 
	 /**
	  * Turns off outside-touch cancelling for dialogs built afterwards; the argument does not
	  * change the result.
	  */
	 public RenrenConceptDialog$Builder disableCancelOnTouchOutside(boolean parameter)
	 {
		 canceledOnTouchOutside = false;
		 return this;
	 }
	 
	 public RenrenConceptDialog create()
	 {
		    int base = R.style.renren_dialog_theme;
		    // The builder's context is passed to the dialog, which inflates its views from the
		    // application's inflater.
		    RenrenConceptDialog dialog = new RenrenConceptDialog(mContext, base);
		    new StringBuilder("create").append(base);
		    if (!TextUtils.isEmpty(title)) {
		       	dialog.setTitle(title);
		    }
		    if (!TextUtils.isEmpty(message)) {
		        dialog.setMessage(message);
		    }
		    if(!TextUtils.isEmpty(null)) {
		        dialog.setCheckBoxText(null);
		    }
		    // The list is set up only when there is a non-empty array and a listener; an array
		    // without a listener is ignored.
		    if(items != null && items.length > 0 && mOnItemClickListener != null) {
		       	// Passes no selected positions, so no row is highlighted.
		       	dialog.setListItems(items, mOnItemClickListener, null, iconMap);
		    }
		    // Any one of the three is enough; for example, setPositiveBinder(null, l) still
		    // reaches setPositiveButton with null text, which keeps the layout's default label.
		    if ((!TextUtils.isEmpty(positiveText)) || (positiveClickListener != null) || (positiveBinderListener != null)) {
		      	dialog.setPositiveButton(positiveText, positiveClickListener);
		        if (positiveBinderListener != null) {
		           	// A new Binder makes the dialog's non-null binder check pass, so onConfirm
		           	// runs after the click.
		           	dialog.setPositiveBinder(positiveBinderListener, new RenrenConceptDialog$Binder(dialog));
		        }
		    }
		    // setNegativeButton makes the negative button and its divider visible, so the negative
		    // button is shown only when this holds.
		    if ((!TextUtils.isEmpty(negativeText)) || (negativeClickListener != null) || (negativeBinderListener != null)) {
		       	dialog.setNegativeButton(negativeText, negativeClickListener);
		        if (negativeBinderListener != null) {
		           	dialog.setNegativeBinder(negativeBinderListener, new RenrenConceptDialog$Binder(dialog));
		        }
		    }
		    if (!TextUtils.isEmpty(null)) {
		        dialog.setNeutralButton(null, null);
		    }
		    if (cancelListener != null) {
		   	dialog.setOnCancelListener(cancelListener);
		    }
		    // Always applied, so it is true unless disableCancelOnTouchOutside ran.
		    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		    dialog.setCheckBoxChecked(false);
		  
		    return dialog;
	 }
	 
	 public RenrenConceptDialog$Builder setItems(String[] liststr, AdapterView.OnItemClickListener listener)
	 {
		 items = liststr;
		 mOnItemClickListener = listener;
		 return this;
	 }
	 
	 public RenrenConceptDialog$Builder setMessageId(int param)
	 {
		 // Resolves the string at call time through the builder's context; an unknown id throws
		 // Resources.NotFoundException.
		 message = mContext.getResources().getString(param);
		 return this;
	 }
	 
	 public RenrenConceptDialog$Builder setMessage(String text)
	 {
		 this.message = text;
		 return this;
	 }
	 
	 /**
	  * Overwrites any label set by setPositiveBinder, but leaves positiveBinderListener in place.
	  */
	 public RenrenConceptDialog$Builder setPositiveButton(String text, View.OnClickListener listener)
	 {
		 positiveText = text;
		 positiveClickListener = listener;
		 return this;
	 }
	 
	 public RenrenConceptDialog$Builder setNegativeButton(String text, View.OnClickListener listener)
	 {
		 negativeText = text;
		 negativeClickListener = listener;
		 return this;
	 }
	 
	 /**
	  * Same as setPositiveButton, but the label comes from a string resource resolved at call
	  * time.
	  */
	 public RenrenConceptDialog$Builder setPositiveButtonId(int param, View.OnClickListener listener)
	 {
		 positiveText = mContext.getResources().getString(param);
		 positiveClickListener = listener;
		 return this;
	 }
	 
	 public RenrenConceptDialog$Builder setNegativeButtonId(int param, View.OnClickListener listener)
	 {
		 negativeText = mContext.getResources().getString(param);
		 negativeClickListener = listener;
		 return this;
	 }
	 }
