package com.bradavia.android.weixin.widget.listviewfilter;

import android.view.View;

/**
 * Adapter of a PinnedHeaderListView: says, for the first visible row, whether the section header
 * is pinned and fills the pinned header for that row.
 */
public interface PinnedHeaderAdapter
{
	/** No pinned header. */
	int	PINNED_HEADER_GONE		= 0;
	/** The header is pinned at the top. */
	int	PINNED_HEADER_VISIBLE	= 1;
	/** The header is being pushed up by the next section's header. */
	int	PINNED_HEADER_PUSHED_UP	= 2;

	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View header, int position);
}
