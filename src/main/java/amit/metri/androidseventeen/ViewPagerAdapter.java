package amit.metri.androidseventeen;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;

/**
 * FragmentStatePagerAdapter can destroy pages and call getItem again, so each call returns a new
 * fragment.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
	int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


	// Build a Constructor and assign the passed Values to appropriate values in the class
	public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb) {
		super(fm);

		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;

	}

	//getting the fragment for the tab position
	@Override
	public ListFragment getItem(int position) {

		ListFragment result =null;

		// Every position other than 0 gives Tab2, so NumbOfTabs must match the length of Titles.
		if(position == 0) // if the position is 0 we are returning the First tab
		{
			Tab1 tab1 = new Tab1();
			result = tab1;
		}
		else  // otherwise the second tab is returned
		{
			Tab2 tab2 = new Tab2();
			result = tab2;
		}
		return result;


	}

	// This method return the titles for the Tabs in the TAB Strip

	@Override
	public CharSequence getPageTitle(int position) {
		// position must be less than the length of Titles.
		return Titles[position];
	}

	// This method return the Number of tabs for the tabs Strip
	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
