/*
 * Shows a flat, letter-sectioned city list in which the header rows and the city rows share one
 * `cities` list, and `sectionPositions` marks which positions are headers. Header rows get their
 * own layout and cannot be clicked. On each scroll, `onScroll` passes the first visible position
 * to the pinned-header list view. The pinned-header methods here then decide whether to show, push
 * or hide the floating letter and what text it carries. `findSectionStart` and
 * `findNextSectionPosition` feed those methods and overwrite the shared `sectionPosition` fields
 * on every call. Filtering is handed to the fragment's `CityFilter`.
 */
package com.bradavia.android.weixin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.frg.CitySelectFragment;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderAdapter;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @功能: 城市列表适配器
 */
public class CitySelectAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, Filterable, PinnedHeaderAdapter {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_SECTION_FIRST = 2;

	/**
	 * Holds header entries and city entries in display order, indexed by the positions in
	 * `sectionPositions`. The constructor stores the caller's list reference, so the caller's
	 * later changes show up here.
	 */
	private ArrayList<CityItemRespEntity> cities;
	/**
	 * Positions in `cities` that are section header rows. The `contains` and `indexOf` lookups on
	 * it scan the list linearly on each call.
	 */
	private ArrayList<Integer> sectionPositions;
	private Context context;
	/**
	 * Scratch values overwritten by `getPinnedHeaderState` and `configurePinnedHeader`. No state
	 * carries between calls through them.
	 */
	private int sectionPosition = 0;
	private int nextSectionPosition = 0;
	private CitySelectFragment fragment;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param cities
	 * @param sectionPositions
	 * @param fragment
	 */
	public CitySelectAdapter(Context context,
			ArrayList<CityItemRespEntity> cities,
			ArrayList<Integer> sectionPositions, CitySelectFragment fragment) {
		this.context = context;
		this.cities = cities;
		this.sectionPositions = sectionPositions;
		this.fragment = fragment;
	}

	/**
	 * 返回注册到adapter的视图数量
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		return cities.size();
	}

	/**
	 * 当adapter包含的所有数据项都有效时返回True
	 * 
	 * @return
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * 用在adapter定制列表项(如Divider)，如果返回false，在点击时将不触发onItemClick事件
	 */
	@Override
	public boolean isEnabled(int position) {
		// A position is disabled exactly when it is listed as a header.
		return !sectionPositions.contains(position);
	}

	/**
	 * getItemViewType和getViewTypeCount主要用来标记当前使用哪个layout
	 * 返回API余留视图使用的整数的总数。这个方法对于所以希望去adapter显示不同视图的粘连或都节点都是及其重要的.
	 * 例如,如果你绑定一个TextViews和ImageViews到listView,另外使用这个方法去加到关联的类型中。如果是相同的类型应该复用相同的视图
	 * 
	 * @return
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 获取position中item的条目类型，区别是属于section还是item
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public int getItemViewType(int position) {
		// Only 0 or 1 is returned; both must stay below `getViewTypeCount()`, because the list
		// uses the type to pick a recycled view.
		return this.sectionPositions.contains(position) ? TYPE_SECTION
				: TYPE_ITEM;
	}

	/**
	 * 根据索引获取当前城市
	 * 
	 * @param position
	 * @return
	 */
	public CityItemRespEntity getCity(int position) {
		return cities.get(position);
	}

	/**
	 * 获取每一行条目
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	/**
	 * 获取条目的hashCode
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position) {
		// The id is only as stable and distinct as `CityItemRespEntity.hashCode()` makes it.
		return cities.get(position).hashCode();
	}

	/**
	 * 获取每个条目的VIEW
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for each call. If any step throws, the error is only logged, and
		// `convertView` is returned as it stands at that point.
		try {
			switch (getItemViewType(position)) {
			case TYPE_ITEM:
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_city, null);

				((TextView) convertView.findViewById(R.id.txv_city))
						.setText(cities.get(position).getName());
				break;
			case TYPE_SECTION:
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_city_selection, null);

				((TextView) convertView.findViewById(R.id.txv_city_selection))
						.setText(cities.get(position).getFirstletter());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}

		return convertView;
	}

	/**
	 * 返回当前的滚动条状态
	 *
	 * @param position
	 * @return
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// 0 hides the pinned header, 1 shows it, and 2 marks the last row before the next header.
		// Example with headers at [0,5,12]: position 4 gives start 0 and next 5, and 4 == 5-1
		// gives 2; position 3 gives 1; position 5 is a header and gives 0.
		int mHeaderState;
		if (this.getCount() == 0) {
			return 0;
		}

		if (position < 0) {
			return 0;
		}

		// 当前位置是Section标题时不显示
		if (this.sectionPositions.indexOf(position) != -1) {
			return 0;
		}

		sectionPosition = this.findSectionStart(position);
		nextSectionPosition = this.findNextSectionPosition(sectionPosition);

		// For the last section, `findNextSectionPosition` returns that section's own start, and a
		// row after the start can't equal start-1, so those rows always get 1.
		if ((nextSectionPosition != -1) && (position == (nextSectionPosition - 1))) {
			mHeaderState = 2;
		} else {
			mHeaderState = 1;
		}
		return mHeaderState;
	}

	/**
	 * 查找Section开始部分
	 * 
	 * @param position
	 * @return
	 */
	public int findSectionStart(int position) {
		int result = -1;
		// Needs a non-empty first letter, since `substring(0, 1)` throws on an empty string. Only
		// the first character is taken, upper-cased with the default locale.
		String currentLetter = cities.get(position).getFirstletter()
				.substring(0, 1).toUpperCase(Locale.getDefault());
		// The first entity whose whole first letter equals that character is taken as the section
		// start. This relies on each header entry coming before its cities. The result is -1 when
		// nothing matches.
		for (int i = 0; i < cities.size(); i++) {
			if (currentLetter.equals(cities.get(i).getFirstletter())) {
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 * 查找下一个Section开始位置
	 * 
	 * @param sectionStart
	 * @return
	 */
	public int findNextSectionPosition(int sectionStart) {

		// Looks up the section's index among the headers and returns the next header's position.
		// Example [0,5,12]: start 5 gives 12, and start 12, the last, gives 12 again. A start not
		// in the list gives index -1, so the first header is returned.
		int sectPosition = this.sectionPositions.indexOf(sectionStart);
		if (sectPosition + 1 < this.sectionPositions.size()) {
			return this.sectionPositions.get(sectPosition + 1);
		} else {
			return this.sectionPositions.get(sectPosition);
		}
	}

	/**
	 * 根据当前position配置Header的值
	 * 
	 * @param header
	 * @param position
	 */
	@Override
	public void configurePinnedHeader(View header, int position) {
		// 和getPinnedHeaderState()中的逻辑一起应用
		TextView mHead = (TextView) header;
		// The header text is taken from the section's header entity, not from the row at
		// `position`.
		sectionPosition = this.findSectionStart(position);
		mHead.setText(cities.get(sectionPosition).getFirstletter());
	}

	/**
	 * 当滚动状态改变时调用
	 *
	 * @param view
	 * @param scrollState
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 当滚动发生时调用
	 *
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/*
		 * 通知view重新计算Header的位置
		 */
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	/**
	 * Filter接口
	 * 
	 * @return
	 */
	@Override
	public Filter getFilter() {
		// A new `CityFilter` is created on each call as an inner instance of the fragment. The
		// result is null when no fragment was given.
		if (ValidateUtils.isNotNull(fragment)) {
			return fragment.new CityFilter();
		}
		return null;
	}

	/**
	 * 内部类
	 */
	public static class HeaderHolder {
		/** 城市首字母 **/
		public TextView headerText;
	}
}
