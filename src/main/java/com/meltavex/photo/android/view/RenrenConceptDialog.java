/*
 * A themed dialog whose whole view tree is inflated and looked up in the constructor, so setters
 * may run before the dialog is shown; onCreate only attaches that tree. Setters show optional
 * parts such as the title, message, checkbox row, negative and neutral buttons or item list, and
 * store listeners in package fields. Each button click first dismisses the dialog and then calls
 * its View listener. For the positive and negative buttons it then calls the binder listener, if a
 * Binder has been set. The list adapter inflates rows with this class's mInflater.
 */
package com.meltavex.photo.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.utils.Methods;

import java.util.Hashtable;

/**
 * 基本会话方框类
 * <p>
 * 支持多种样式的会话方框<br/>
 * 可带标题、内容、多种按钮类型，一个多选框
 * <br/>支持自定义按钮
 * </p>
 *
 */
public class RenrenConceptDialog extends Dialog {

    /**
     * Built once in the constructor and handed to setContentView in onCreate.
     */
    private View contentRootView;
    /** 内容 */
    private View mContentView;
    /** 标题 */
    private TextView mTitleView;
    /** 消息文字 */
    private TextView messageView;
    /** 选择框 */
    private View checkBoxContainer;
    /** 勾选框 */
    private CheckBox mCheckBox;
    /** 勾选框的标题 */
    private TextView checkBoxTextView;
    /** 正 */
    private Button positiveButton;
    /** 反 */
    private Button negativeButton;
    /** 中 */
    private Button neutralButton;
    /** 中间分割线 */
    private View neutralDivider;
    /** 反面分割线 */
    private View negativeDivider;
    /** 项目列表 */
    private ListView listView;
    /** 按钮*/
    private View buttonBar;
    /** 分割线*/
    private View divider;
    /** 内容栏 */
    private View contentArea;
    
    /**
     * Shared by both buttons; click handlers only test it for null before calling a binder
     * listener.
     */
    RenrenConceptDialog$Binder binder;
    /**
     * Package-visible so the list adapter can inflate its rows.
     */
    LayoutInflater mInflater;
    View.OnClickListener negativeClickListener;
    View.OnClickListener positiveClickListener;
    View.OnClickListener neutralClickListener;
    RenrenConceptDialog$BinderOnClickListener positiveBinderListener;
    RenrenConceptDialog$BinderOnClickListener negativeBinderListener;

    private Context mContext;

    public RenrenConceptDialog(Context context, int theme) {
        super(context, theme);
        mContext = context; 
        // Taken from the application context, so inflated views use the application's theme, not
        // the dialog's.
        mInflater = (LayoutInflater) PhotoApplication.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentRootView = mInflater.inflate(R.layout.vc_0_0_1_renren_dialog_layout, null);
        mContentView = contentRootView.findViewById(R.id.child_content);
        mTitleView = (TextView) contentRootView.findViewById(R.id.child_content_title);
        messageView = (TextView) contentRootView.findViewById(R.id.child_content_message);
        checkBoxContainer = contentRootView.findViewById(R.id.child_content_checkbox_container);
        mCheckBox = (CheckBox) contentRootView.findViewById(R.id.child_content_checkbox);
        checkBoxTextView = (TextView) contentRootView.findViewById(R.id.child_content_checkbox_text);
        positiveButton = (Button) contentRootView.findViewById(R.id.button_positive);
        negativeButton = (Button) contentRootView.findViewById(R.id.button_negative);
        neutralButton = (Button) contentRootView.findViewById(R.id.button_neutral);
        neutralDivider = contentRootView.findViewById(R.id.button_neutral_divider);
        negativeDivider = contentRootView.findViewById(R.id.button_negative_divider);
        listView = (ListView) contentRootView.findViewById(R.id.child_content_listview);
        // Turning off the scrolling cache and setting a transparent cache color hint lets the
        // dialog background show while the list scrolls.
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setCacheColorHint(0);
        buttonBar = contentRootView.findViewById(R.id.button_bar);
        divider =contentRootView.findViewById(R.id.divider);
        contentArea =contentRootView.findViewById(R.id.content_area);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the listeners run, so the dialog closes even if a listener
                // throws.
                dismiss();
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(v);
                }
                // The View listener runs before onConfirm when both are set.
                if (positiveBinderListener != null && binder != null) {
                    positiveBinderListener.onConfirm();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(v);
                }
                if (negativeBinderListener != null && binder != null) {
                    negativeBinderListener.onConfirm();
                }
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
                if(neutralClickListener != null) {
                    neutralClickListener.onClick(v);
                }
            }
        });       
    }

    /**
     * 用来做初始化的内容
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view tree built in the constructor, with the state that earlier setters
        // gave it.
        setContentView(contentRootView);
    }

    /**
     * 加载文字内容
     * @param message 内容的文字
     */
    public final void setMessage(String message) {
        // Each call makes the message visible, even for empty text.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }
    /**
     * 加载标题
     * @param title 标题的文字
     */
    public final void setTitle(String title) {
        // An overload for String, so builder calls with a String set this title view rather than
        // the window title.
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
    }
    
    /** 应用另一套按钮、分割线和背景样式 */
    public final void applyTheme() {
        if (negativeButton != null) {
            negativeButton.setBackgroundResource(R.drawable.renren_dialog_negative_bg);
            negativeButton.setTextAppearance(mContext, R.style.renren_dialog_negative_text);
        }
        if (negativeDivider != null) {
            negativeDivider.setVisibility(View.GONE);
        }
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(R.drawable.renren_dialog_positive_bg);
            positiveButton.setTextAppearance(mContext, R.style.renren_dialog_positive_text);
        }
        if (messageView != null) {
            messageView.setTextAppearance(mContext, R.style.renren_dialog_message_text);
        }
        // 内容区域
        if (mContentView != null) {
            mContentView.setBackgroundResource(0);
            // Clears the content background and pads it 20 dp left and right, 25 dp top and 40 dp
            // bottom.
            mContentView.setPadding(Methods.dpToPixels(20), Methods.dpToPixels(25), Methods.dpToPixels(20), Methods.dpToPixels(40));

        }
        // 分割线
        if (divider != null) {
            divider.setBackgroundResource(R.color.renren_dialog_divider);
            // The divider becomes 1 dp tall and full width, minus 20 dp margins on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Methods.dpToPixels(1));
            params.setMargins(Methods.dpToPixels(20), 0, Methods.dpToPixels(20), 0);
            divider.setLayoutParams(params);
        }
        // 内容栏背景
        if (contentArea != null) {
            contentArea.setBackgroundResource(0);
           
        }
        // 按钮栏背景
        if(buttonBar != null) {
        	buttonBar.setPadding(0, 0, 0, 0);
         	buttonBar.setBackgroundResource(R.drawable.renren_dialog_button_bar_bg);
        }
    }

    /**
     * 确认选框的样式
     * @param isChecked true为加检，false未检查
     */
    public final void setCheckBoxChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }
    /**
     * 设置 阳性 
     * @param text 设置按钮文字
     * @param listener 设置按钮的事件
     */
    public final void setPositiveButton(String text, View.OnClickListener listener) {
        // An empty or null text keeps the current label; this setter never changes the button's
        // visibility.
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        positiveClickListener = listener;
    }
    
    /**
     * Setting this also lets the negative binder listener fire, because the binder field is
     * shared.
     */
    public final void setPositiveBinder(
            RenrenConceptDialog$BinderOnClickListener listener, RenrenConceptDialog$Binder binder) {
        positiveBinderListener = listener;
        this.binder = binder;
    }
    
	/**
	 * 设置阴性按钮
	 * @param text 文字字面意思
	 * @param listener 按钮和按钮的事件
	 */
    public final void setNegativeButton(String text, View.OnClickListener listener) {
        // Shows the negative button together with its divider, so the divider is never left
        // without its button.
        negativeButton.setVisibility(View.VISIBLE);
        negativeDivider.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        negativeClickListener = listener;
    }
    
    public final void setNegativeBinder(RenrenConceptDialog$BinderOnClickListener listener, RenrenConceptDialog$Binder binder) {
        // Makes the same visibility change as setNegativeButton, so a binder alone is enough to
        // show the button.
        negativeButton.setVisibility(View.VISIBLE);
        negativeDivider.setVisibility(View.VISIBLE);
        negativeBinderListener = listener;
        this.binder = binder;
    }
    
    /**
     * 设置中间按钮
     * @param text 按钮和按钮文字
     * @param listener 按钮事件
     */
    public final void setNeutralButton(String text, View.OnClickListener listener) {
        // Shows the neutral button and its divider; an empty text keeps the layout label.
        neutralButton.setVisibility(View.VISIBLE);
        neutralDivider.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(text)) {
            neutralButton.setText(text);
        }
        neutralClickListener = listener;
    }
    
    /**
     * 简体内容
     * @param items 每个次的内容和文字
     * @param listener click 每个项目事件处理
     * @param selectedPosition int选择的项目的数组项目中他有他的位置进行一个标记
     */
    public final void setListItems(String[] items, final AdapterView.OnItemClickListener listener, 
    		int[] selectedPosition, Hashtable iconMap) {
    	// The list takes the place of the message and title content, which is hidden.
    	mContentView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new RenrenConceptDialog$RenrenDialogListAdapter(this, items, selectedPosition, iconMap));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses before forwarding the click, as the buttons do; a null listener just
				// closes the dialog.
				dismiss();
				if(listener != null) {
					listener.onItemClick(parent, view, position, id);
				} 
			}
            
        });
    }
    
    /**
     * 设置选择框文字
     * @param text
     */
    public final void setCheckBoxText(String text) {
    	// Shows the whole checkbox row; the checked state is set separately by setCheckBoxChecked.
    	checkBoxContainer.setVisibility(View.VISIBLE);
        checkBoxTextView.setText(text);
    }

    /** 隐藏内容栏，显示分割线 */
    public final void showDivider(boolean show) {
        // Runs the same way whatever value is passed.
        contentArea.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
    }

}
