/*
 * Builds one TextView per adapter page inside this LinearLayout and links it to the pager both
 * ways. A tap on a tab sets the pager's item, and the pager's page-selected callback restyles the
 * tabs. setViewPager reads the even-width flag, and selectTab calls the colorizer as soon as it
 * runs. Both must therefore be set before setViewPager is called.
 */
package amit.metri.androidseventeen;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled from the adapter. A tap on a tab shows its
 * page, and the selected tab is marked in the colour that the TabColorizer gives.
 */
public class SlidingTabLayout extends LinearLayout {

	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private boolean distributeEvenly;
	private TabColorizer tabColorizer;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		this.tabColorizer = tabColorizer;
	}

	public void setViewPager(final ViewPager viewPager) {
		// Clearing first lets a later call rebuild the row instead of appending a second set of
		// tabs.
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(16, 24, 16, 24);
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row equally, so with two tabs each gets half.
			addView(tab, distributeEvenly ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The listener reports only later page changes, so the current page is marked here.
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Only the tab at position gets the colorizer's colour and white text; the rest are
			// transparent with black text.
			tab.setSelected(i == position);
			tab.setBackgroundColor(i == position ? tabColorizer.getIndicatorColor(i) : Color.TRANSPARENT);
			tab.setTextColor(i == position ? Color.WHITE : Color.BLACK);
		}
	}
}
