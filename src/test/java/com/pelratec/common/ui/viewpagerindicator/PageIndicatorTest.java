/*
 * Attaches three kinds of page indicator to a plain three-page ViewPager and checks that they
 * track the current page, move the pager when a tab is clicked, and pass page changes on to a
 * listener given to them. Pages supplies the pages, titles and tab views that every indicator
 * reads. Selections records each onPageSelected position in order, so the tests can see what was
 * forwarded.
 */
package com.pelratec.common.ui.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Three pages, each with a tab. */
    static class Pages extends PagerAdapter implements TabHostPageAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is the right
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // PagerSlidingTabStrip uses these titles as tab text, which is why tab 2 reads page 2.
            return "page " + position;
        }

        @Override
        public View makeTabView(LayoutInflater inflater, ViewGroup parent, int position) {
            // TabHostPageIndicator asks for one tab view per page; a bare TextView is enough to
            // carry the selected state.
            return new TextView(parent.getContext());
        }
    }

    /** Records the pages selected. */
    static class Selections extends ViewPager.SimpleOnPageChangeListener {
        final List<Integer> pages = new ArrayList<>();

        @Override
        public void onPageSelected(int position) {
            pages.add(position);
        }
    }

    private ViewPager pager() {
        // The pager is never attached to a window or laid out, so the indicators work from the
        // adapter and the pager's current item alone.
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new Pages());
        return pager;
    }

    @Test
    public void tabHostTabsFollowThePagerAndPassChangesOnToTheUnderline() {
        ViewPager pager = pager();
        TabHostPageIndicator tabs = new TabHostPageIndicator(context);
        UnderlinePageIndicatorEx underline = new UnderlinePageIndicatorEx(context);
        Selections selections = new Selections();
        tabs.setViewPager(pager);
        underline.setViewPager(pager);
        // The listener is given to the tab host rather than to the pager, so a recorded selection
        // shows that the tab host forwards page changes.
        tabs.setOnPageChangeListener(selections);
        // One tab per adapter page gives 3 children.
        assertEquals(3, tabs.getChildCount());

        tabs.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // The underline was bound to the same pager after the tabs, and its position follows the
        // change the tabs made.
        assertEquals(2, underline.position);

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(1, underline.position);
        // Only the last recorded selection is checked, because the earlier setCurrentItem(2) may
        // have recorded one of its own.
        assertEquals(1, (int) selections.pages.get(selections.pages.size() - 1));
    }

    @Test
    public void slidingTabsAreTitledAndPassSelectionsOn() {
        ViewPager pager = pager();
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        Selections selections = new Selections();
        strip.setViewPager(pager);
        strip.setOnPageChangeListener(selections);
        // The strip's first child is the row holding one tab view per page.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals("page 2", ((TextView) tabs.getChildAt(2)).getText().toString());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The first recorded selection is 2, so binding the pager and the listener recorded
        // nothing before the click.
        assertEquals(2, (int) selections.pages.get(0));
    }

    @Test
    public void circleIndicatorFollowsTheCurrentPage() {
        ViewPager pager = pager();
        CirclePageIndicator indicator = new CirclePageIndicator(context);
        indicator.setViewPager(pager);
        pager.setCurrentItem(2);
        // Here the pager changes page itself, and currentPage is read directly from the indicator.
        assertEquals(2, indicator.currentPage);
    }
}
