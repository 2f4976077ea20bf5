// Stand-in for the ConvenientBanner library's banner view: a small working replacement. A
// ViewPager shows one page per item, each inflated from the creator's layout and filled by the
// creator's holder; a row of dots marks the current page; startTurning() moves to the next page
// (wrapping round) at the given interval; a click on a page is reported with its position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private final BannerAdapter adapter = new BannerAdapter();
	private CBViewHolderCreator holderCreator;
	private List<T> datas = new ArrayList<T>();
	private int[] indicatorIds;
	private OnItemClickListener onItemClickListener;
	private long turningTime;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			if (turning && adapter.getCount() > 0) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
				postDelayed(this, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		viewPager.setAdapter(adapter);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.datas = datas;
		notifyDataSetChanged();
		return this;
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
	}

	/** Dots for the pages: ids[0] for the others, ids[1] for the current one. */
	public ConvenientBanner setPageIndicator(int[] ids) {
		this.indicatorIds = ids;
		indicator.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(5, 0, 5, 0);
			indicator.addView(dot);
		}
		updateIndicator();
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		if (align == PageIndicatorAlign.ALIGN_PARENT_LEFT) {
			lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		} else if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		} else {
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}
		indicator.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
		return this;
	}

	/**
	 * In this stub turning goes on while a page is touched; ConvenientBanner itself stops on touch
	 * down and restarts on release.
	 */
	public ConvenientBanner startTurning(long autoTurningTime) {
		removeCallbacks(turnTask);
		this.turningTime = autoTurningTime;
		this.turning = true;
		postDelayed(turnTask, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	private void updateIndicator() {
		if (indicatorIds == null || indicatorIds.length < 2) {
			return;
		}
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return holderCreator == null || datas == null ? 0 : datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = LayoutInflater.from(container.getContext()).inflate(holderCreator.getLayoutId(), container, false);
			Holder<T> holder = holderCreator.createHolder(view);
			holder.updateUI(datas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
