/*
 * Backs one editable check-item row in a list: a name field, a score field, and buttons that
 * delete the row or move it one place up or down among its parent's children. setCheckItem fills
 * the fields. getCheckItem checks them and returns null after a toast on bad input. Otherwise it
 * writes the name, the trimmed score and a one-based sort, taken from the row's position in its
 * parent, back into the item. The row's place in the parent is its sort order, so getCheckItem
 * needs the row to be attached to a parent.
 */
package com.tornevel.ticket.work.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.CheckItem;

public class MyCheckItemView extends LinearLayout
{
    private TornevelBaseActivity context;
	private CheckItem checkItem;
	private EditText checktypename;
	private EditText score;
	private ImageView delete;
	private ImageView down;
	private ImageView up;
	
	public MyCheckItemView(Context context)
	{
		super(context);
		// The context must be an TornevelBaseActivity or this cast throws.
		this.context = (TornevelBaseActivity)context;
	}
	
	public MyCheckItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = (TornevelBaseActivity)context;
	}
	
	public MyCheckItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = (TornevelBaseActivity)context;
	}
	
	/**
	 * Relies on the fields found in onFinishInflate, so call it only after inflation; a null item
	 * leaves the fields as they are.
	 */
	public void setCheckItem(CheckItem checkItem)
	{
		this.checkItem = checkItem;
		if(checkItem != null)
		{
			checktypename.setText(checkItem.getChecktypename());
			score.setText(checkItem.getScore());
		}
	}
	
	@Override
	protected void onFinishInflate()
	{   
	    super.onFinishInflate();
	    // Guard so the children are looked up and the listeners attached only once.
	    if(checktypename == null)
	    {
	    	checktypename = (EditText)this.findViewById(R.id.checktypename);
	    	score = (EditText)this.findViewById(R.id.score);
	    	delete = (ImageView)this.findViewById(R.id.delete);
	    	down = (ImageView)this.findViewById(R.id.down);
	    	up = (ImageView)this.findViewById(R.id.up);
	    	delete.setOnClickListener(new OnClickListener()
	    	{
				@Override
				public void onClick(View v)
				{
					// the first item in the list can never be removed
					ViewGroup parent = ((ViewGroup)getParent());
					if(parent.indexOfChild(MyCheckItemView.this)>0)
					{
						parent.removeView(MyCheckItemView.this);
					}
				}
	    	});
	    	down.setOnClickListener(new OnClickListener()
	    	{

				@Override
				public void onClick(View v)
				{
					ViewGroup parent = ((ViewGroup)getParent());
					int index = parent.indexOfChild(MyCheckItemView.this);
					// The last row cannot move down; in a parent of 3 rows, the row at index 1 is
					// removed and re-added at index 2, becoming last.
					if(index<parent.getChildCount()-1)
					{
						parent.removeView(MyCheckItemView.this);
						parent.addView(MyCheckItemView.this, index+1);
					}
				}
	    	});
	    	up.setOnClickListener(new OnClickListener()
	    	{

				@Override
				public void onClick(View v)
				{
					ViewGroup parent = ((ViewGroup)getParent());
					int index = parent.indexOfChild(MyCheckItemView.this);
					// Index 0 is already first; otherwise re-adding at index-1 puts the row before
					// its former predecessor.
					if(index>0)
					{
						parent.removeView(MyCheckItemView.this);
						parent.addView(MyCheckItemView.this, index-1);
					}
				}
	    	});
	    }
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		((ViewGroup)getParent()).indexOfChild(this);
	}
	
	public CheckItem getCheckItem()
	{
		// Creates an item on first use, so a row never given one through setCheckItem still yields
		// a result.
		if(checkItem == null)
			checkItem = new CheckItem();
		if(TextUtils.isEmpty(checktypename.getText().toString()))
		{
			WinToast.toast(context, "请填写检查项目名称!");
			return null;
		}
		try
		{
			// Integer.valueOf throws on empty or non-numeric text, which the catch below reports;
			// " 5 " passes as 5 after the trim.
			if(Integer.valueOf(score.getText().toString().trim())
					<=0)
			{
				WinToast.toast(context, "分值必须大于0!");
				return null;
			}
		}
		catch(Exception e)
		{
			WinToast.toast(context, "分值格式输入错误!");
			return null;
		}
		checkItem.setChecktypename(checktypename.getText().toString());
		checkItem.setScore(score.getText().toString().trim());
		// The sort is one-based, so the row at index 2 gets "3".
		int sort = ((ViewGroup)getParent()).indexOfChild(this);
		checkItem.setSort(String.valueOf(sort+1));
		return checkItem;
	}
}
