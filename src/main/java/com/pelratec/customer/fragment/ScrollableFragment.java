package com.pelratec.customer.fragment;

import com.pelratec.common.ui.widget.HeaderViewpager.HeaderScrollHelper;

/**
 * 可滚动的Fragment
 */
public abstract class ScrollableFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer{

}
