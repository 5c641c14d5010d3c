/*
 * Runs the activity's submit search on the query text read when run executes, so however late it
 * runs it searches whatever is typed at that moment.
 */
package com.pelratec.customer.activity;

class SuggestSearchRunnable implements Runnable {
    final SearchAddressActivity activity;

    SuggestSearchRunnable(SearchAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * Searches the text the search view holds now, as a submit would.
     */
    @Override
    public void run() {
        activity.onQueryTextSubmit(activity.searchView.getQuery().toString());
    }
}
