/*
 * Shows a searchable, letter-grouped city picker whose choice is stored through ChannelCache
 * before the screen closes. On view creation a header with the located city and flagged hot cities
 * is added, and the cached city list is copied into allCities. LoadCityTask then sorts that list
 * off the main thread, inserts one header row per initial letter and hands the result to a freshly
 * built adapter and index bar. Each search keyword is filtered by CityFilter and fed back through
 * a new LoadCityTask. The located city arrives through onResponse, which fills the header's
 * location row.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.CitySelectAdapter;
import com.bradavia.android.weixin.adapter.CityChannelAdapter;
import com.bradavia.android.weixin.net.request.LocationCityRequest;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.CityCurrentRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.UnScrollGridView;
import com.bradavia.android.weixin.widget.listviewfilter.IndexBarView;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * @Description:城市选择界面
 * @File:CitySelectFragment.java
 * @Encoding UTF-8
 * 
 */
public class CitySelectFragment extends BaseFragment
{
	private PinnedHeaderListView	listView;

	private CitySelectAdapter		cityAdapter;

	private CityChannelAdapter		hotCityAdapter;

	private EditText				searchEdit;

	private TextView				emptyView;

	/** 列表界面头 */
	private View					headerView;

	private ArrayList<CityItemRespEntity>	allCities					= new ArrayList<>();

	/**分组城市*/
	private ArrayList<CityItemRespEntity>	groupedCities;

	/**分组位置的数据*/
	private ArrayList<Integer>		sectionPositions;

	/** 当前的城市 */
	private CityItemRespEntity		currentCity					= null;

	/**
	 * Handles two views: the back button only closes the screen, while the location row label
	 * first records a tracking event and, if a located city was resolved, stores it with -1 as the
	 * second argument before closing. The label only gets this listener after showLocationCity
	 * matches a city, so while it still says it is locating, tapping it does nothing.
	 */
	private View.OnClickListener	backClickListener			= new View.OnClickListener()
																{

																	@Override
																	public void onClick(View v)
																	{
																		switch (v.getId())
																		{
																			case R.id.imb_back:
																				finish();
																				break;
																			case R.id.text_item:
																				AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_city_search);
																				if (ValidateUtils.isNotNull(currentCity))
																				{
																					ChannelCache.getInstance().setLocationCity(currentCity, -1);
																				}
																				finish();
																				break;

																			default:
																				break;
																		}
																	}
																};

	/** 列表Item的点击 */
	private AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener()
																{
																	@Override
																	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
																	{
																		CityItemRespEntity city = null;
																		try
																		{
																			switch (parent.getId())
																			{
																				case R.id.lsv_city_select:
																					city = cityAdapter.getCity(position - listView.getHeaderViewsCount());
																					break;
																				case R.id.grd_select_hot_city:
																					city = hotCityAdapter.getCity(position);
																					break;
																				default:
																					break;
																			}
																			if (!ValidateUtils.isNull(city))
																			{
																				// This local shadows the field of the same name and
																				// reads the cached location city, not the one
																				// resolved by the network request.
																				CityItemRespEntity currentCity = CityCache.getInstance().getLocationCity();
																				if (!ValidateUtils.isNotNull(currentCity) || currentCity.getCode()!=city.getCode())
																				{
																					ChannelCache.getInstance().setLocationCity(city, -1);
																					finish();
																				}
																			}
																		}
																		catch (Exception ex)
																		{
																			AppLogger.logError(ex.toString());
																		}
																	}
																};

	/**搜索监听*/
	private TextWatcher				searchWatcher				= new TextWatcher()
																{

																	@Override
																	public void onTextChanged(CharSequence s, int start, int before, int count)
																	{

																	}

																	@Override
																	public void beforeTextChanged(CharSequence s, int start, int count, int after)
																	{

																	}

																	@Override
																	public void afterTextChanged(Editable s)
																	{
																		String keyword = s.toString();
																		// cityAdapter exists only after the first
																		// LoadCityTask finishes, so keystrokes typed before
																		// that are not filtered.
																		if (ValidateUtils.isNotNull(cityAdapter) && ValidateUtils.isNotNull((Object) keyword))
																		{
																			cityAdapter.getFilter().filter(keyword);
																		}
																	}
																};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Pan mode keeps the layout size fixed when the keyboard opens, so the pinned list and
		// index bar are not squeezed.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.frg_city_select, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// initViews must run first because loadCities' task later reads listView, emptyView and
		// headerView on completion.
		loadCities();
	}

	@Override
	public void onResponse(int reqType, String url, RespondEntity result, Object data, VolleyError error, Object... params)
	{
		switch (reqType)
		{
			// The only request this screen sends is the location-city request, so a missing
			// payload is passed on as null and showLocationCity falls back to the cached location
			// city.
			case 1311:
				showLocationCity((ValidateUtils.isNull(data)) ? null : (CityItemRespEntity) data);
				break;
			default:
				break;

		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 初始化界面
	 * <p>
	 * 
	 * @param view
	 * @return void
	 ***************************************************************************/
	@SuppressWarnings("deprecation")
	private void initViews(View view)
	{
		listView = (PinnedHeaderListView) view.findViewById(R.id.lsv_city_select);
		searchEdit = (EditText) view.findViewById(R.id.edt_city_search);
		emptyView = (TextView) view.findViewById(R.id.txv_city_select_empty);
		// Building the header also fires the location request; the header is added before any
		// adapter is set on the list.
		headerView = createHeaderView();
		listView.addHeaderView(headerView);

		// The title shows the cached location city's name when one exists, otherwise a generic
		// select-city title.
		CityItemRespEntity locationCity = CityCache.getInstance().getLocationCity();
		if (ValidateUtils.isNull(locationCity))
		{
			((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_select_city);
		}
		else
		{
			((TextView) view.findViewById(R.id.txv_back_title)).setText(getString(R.string.title_current_city, locationCity.getName()));
		}
		view.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
		searchEdit.addTextChangedListener(searchWatcher);

	}

	/** 加载城市列表， */
	private void loadCities()
	{
		// The lists start empty and are replaced wholesale by each LoadCityTask, so no adapter is
		// ever bound to a list still being filled.
		groupedCities = new ArrayList<CityItemRespEntity>();
		sectionPositions = new ArrayList<Integer>();
		List<CityItemRespEntity> cities = CityCache.getInstance().getCityListCopy();
		if (ValidateUtils.isNotEmpty(cities))
		{
			allCities.addAll(cities);
		}
		// An empty keyword makes the task show the full header (location and hot cities) rather
		// than the search-result label.
		LoadCityTask task = new LoadCityTask("");
		task.execute(allCities);
	}

	/***************************************************************************
	 * <b>Function Description </b> 构建头部数据
	 * 
	 * @return View
	 ***************************************************************************/
	@SuppressWarnings("deprecation")
	private View createHeaderView()
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_city_select_head, null);
		// 初始化定位城市
		requestCurrentCity();
		( (TextView) view.findViewById(R.id.text_item) ).setText("定位中…");
		( (TextView) view.findViewById(R.id.text_item) ).setTextColor(getResources().getColor(R.color.text_green_light));
		( (TextView) view.findViewById(R.id.text_item) ).setBackgroundResource(R.drawable.bg_channel_added);

		List<CityItemRespEntity> hotCitylist = CityCache.getInstance().getFlaggedCities();
		// Without flagged cities the hot-city title and grid are hidden and hotCityAdapter stays
		// null, which showResultState later checks to keep them hidden.
		if (ValidateUtils.isEmpty(hotCitylist))
		{
			view.findViewById(R.id.lin_hot_city).setVisibility(View.GONE);
			view.findViewById(R.id.grd_select_hot_city).setVisibility(View.GONE);
		}
		else
		{
			UnScrollGridView grdHotCity = (UnScrollGridView) view.findViewById(R.id.grd_select_hot_city);
			hotCityAdapter = new CityChannelAdapter(getActivity());
			grdHotCity.setAdapter(hotCityAdapter);
			grdHotCity.setOnItemClickListener(itemClickListener);
		}
		return view;
	}

	/** 适配器 */
	private void setupListAdapter()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity))
		{
			return;
		}

		// 创建Adapter
		cityAdapter = new CitySelectAdapter(activity, groupedCities, sectionPositions, this);
		listView.setAdapter(cityAdapter);

		// 设定固定头部
		View pinnedHeaderView = LayoutInflater.from(activity).inflate(R.layout.item_city, listView, false);
		listView.setPinnedHeaderView(pinnedHeaderView);

		// 设定索引条
		IndexBarView indexBarView = (IndexBarView) LayoutInflater.from(activity).inflate(R.layout.view_city_index_bar, listView, false);
		indexBarView.bindData(listView, groupedCities, sectionPositions);
		listView.setIndexBarView(indexBarView);

		// 设定预览View
		View previewView = LayoutInflater.from(activity).inflate(R.layout.item_city_selection, listView, false);
		listView.setPreviewView(previewView);

		// The adapter doubles as scroll listener, letting it drive the pinned header as the list
		// scrolls.
		listView.setOnScrollListener(cityAdapter);
	}

	/**
	 * 跟据搜索状态修改索引条的可见性。
	 * 
	 * @param filterText 当前搜索文字
	 */
	private void updateIndexBarVisibility(String filterText)
	{
		// Letter sections of a filtered list are partial, so the index bar is shown only for the
		// unfiltered list; null or empty text counts as unfiltered.
		if (filterText != null && filterText.length() > 0)
			listView.setIndexBarVisibility(false);
		else
			listView.setIndexBarVisibility(true);
	}

	/**
	 * 数据加载过程
	 * 
	 */
	private class LoadCityTask extends AsyncTask<Object, Void, Void>
	{

		private String keyword;
		// Built in the background and swapped in by onPostExecute, so the lists the attached
		// adapter reads never change under it.
		private ArrayList<CityItemRespEntity>	grouped		= new ArrayList<CityItemRespEntity>();
		private ArrayList<Integer>				sections	= new ArrayList<Integer>();

		public LoadCityTask(String keyword)
		{
			this.keyword = keyword;
		}

		/**
		 * Used when the grouped result is empty, e.g. a keyword that matches no city; the header
		 * goes with the hidden list.
		 */
		private void showEmptyState()
		{
			CitySelectFragment.this.emptyView.setVisibility(View.VISIBLE);
			CitySelectFragment.this.listView.setVisibility(View.GONE);
		}

		/**
		 * With a keyword the header shows only the search-result label; without one it shows the
		 * location and hot-city rows, each hidden when there is no data behind it.
		 */
		private void showResultState()
		{
			CitySelectFragment.this.emptyView.setVisibility(View.GONE);
			CitySelectFragment.this.listView.setVisibility(View.VISIBLE);
			if (ValidateUtils.isNotNull(CitySelectFragment.this.headerView))
			{
				if (ValidateUtils.isNotEmpty((Object) keyword))
				{
					CitySelectFragment.this.headerView.findViewById(R.id.txv_select_city_result).setVisibility(View.VISIBLE);
					CitySelectFragment.this.headerView.findViewById(R.id.lin_location_city).setVisibility(View.GONE);
					CitySelectFragment.this.headerView.findViewById(R.id.inc_location_city).setVisibility(View.GONE);
					CitySelectFragment.this.headerView.findViewById(R.id.lin_hot_city).setVisibility(View.GONE);
					CitySelectFragment.this.headerView.findViewById(R.id.grd_select_hot_city).setVisibility(View.GONE);
				}
				else
				{
					CitySelectFragment.this.headerView.findViewById(R.id.txv_select_city_result).setVisibility(View.GONE);
					CitySelectFragment.this.headerView.findViewById(R.id.lin_location_city).setVisibility(View.VISIBLE);
					CitySelectFragment.this.headerView.findViewById(R.id.inc_location_city).setVisibility(View.VISIBLE);
					CitySelectFragment.this.headerView.findViewById(R.id.lin_hot_city).setVisibility(ValidateUtils.isNull(CitySelectFragment.this.hotCityAdapter) ? View.GONE : View.VISIBLE);
					CitySelectFragment.this.headerView.findViewById(R.id.grd_select_hot_city).setVisibility(ValidateUtils.isNull(CitySelectFragment.this.hotCityAdapter) ? View.GONE : View.VISIBLE);
					// The location row stays visible if either the network-resolved city or the
					// cached one exists; showLocationCity may still hide it when the code matches
					// no city in the list.
					if (ValidateUtils.isNull(CitySelectFragment.this.currentCity) && ValidateUtils.isNull(CityCache.getInstance().getLocationCity()))
					{
						CitySelectFragment.this.headerView.findViewById(R.id.lin_location_city).setVisibility(View.GONE);
						CitySelectFragment.this.headerView.findViewById(R.id.inc_location_city).setVisibility(View.GONE);
					}
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Object... params)
		{
			// The list passed in is sorted in place, so the initial load reorders the fragment's
			// own allCities.
			ArrayList<CityItemRespEntity> allCities = (ArrayList<CityItemRespEntity>) params[0];

			// An empty input leaves grouped empty, which onPostExecute turns into the empty state.
			if (allCities.size() > 0)
			{
				Collections.sort(allCities, new CityComparator());

				String prevFirstLetter = "";
				for (CityItemRespEntity city : allCities)
				{
					// Every city needs a non-empty first-letter value, since substring(0, 1)
					// throws on an empty one. The upper-cased initial decides when a new section
					// starts.
					String firstLetter = city.getFirstletter().substring(0, 1).toUpperCase(Locale.getDefault());
					if (!prevFirstLetter.equals(firstLetter))
					{
						prevFirstLetter = firstLetter;
						// The section header is a copy of the first city in the section whose
						// first-letter value is cut to the single upper-case initial; the adapter
						// and index bar get these rows inside the same list as real cities.
						final CityItemRespEntity.Builder pB = new CityItemRespEntity.Builder();
						pB.setFirstletter(city.getFirstletter().substring(0, 1).toUpperCase(Locale.getDefault()));
						pB.setCode(city.getCode());
						pB.setFlag(city.getFlag());
						pB.setName(city.getName());
						pB.setPcode(city.getPcode());
						grouped.add(pB.getCityItemRespEntity());
						grouped.add(city);
						// Records the header's position. For sorted first-letter values a, an, b
						// the list becomes [A header, a, an, B header, b] and sections is [0, 3].
						sections.add(grouped.indexOf(city) - 1);
					}
					else
					{
						grouped.add(city);
					}
				}
			}
			return null;
		}

		protected void onPostExecute(Void result)
		{
			// A cancelled task leaves the current lists and adapter untouched.
			if (!isCancelled())
			{
				CitySelectFragment.this.groupedCities = grouped;
				CitySelectFragment.this.sectionPositions = sections;
				if (CitySelectFragment.this.groupedCities.size() <= 0)
				{
					showEmptyState();
				}
				else
				{
					setupListAdapter();
					showResultState();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 城市筛选过滤。
	 * 
	 */
	public class CityFilter extends Filter
	{

		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			// Case-insensitive prefix match in the default locale against either the name or the
			// first-letter value; for keyword "bj" a city whose first-letter value starts with
			// "bj" matches even if its name does not.
			String filterString = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults results = new FilterResults();
			if (constraint == null || constraint.toString().length() <= 0)
			{
				// An empty keyword returns a copy of allCities, so the task that sorts it next
				// never touches the original list.
				synchronized (this)
				{
					results.count = allCities.size();
					results.values = new ArrayList<CityItemRespEntity>(allCities);
				}
			}
			else
			{
				ArrayList<CityItemRespEntity> filterList = new ArrayList<>();
				synchronized (this)
				{/**循环遍历找到符合的*/
					for (CityItemRespEntity city : allCities)
					{
						if (city.getName().toLowerCase(Locale.getDefault()).startsWith(filterString) ||
								city.getFirstletter().toLowerCase(Locale.getDefault()).startsWith(filterString))
						{
							filterList.add(city);
						}
					}
					results.count = filterList.size();
					results.values = filterList;
				}
			}
			return results;
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			ArrayList<CityItemRespEntity> matchedCities = (ArrayList<CityItemRespEntity>) results.values;
			// Results are not pushed into the existing adapter; instead a new LoadCityTask
			// regroups the matches and rebuilds the adapter, passing the keyword so the header
			// switches to result mode.
			updateIndexBarVisibility(constraint.toString());
			new LoadCityTask(constraint.toString()).execute(matchedCities);
		}
	}

	/**
	 * 城市排序比较器。
	 * 
	 */
	public class CityComparator implements Comparator<CityItemRespEntity>
	{
		@Override
		public int compare(CityItemRespEntity cityOne, CityItemRespEntity cityTwo)
		{
			return compareFirstLetter(cityOne, cityTwo);
		}

		public int compareFirstLetter(CityItemRespEntity left, CityItemRespEntity right)
		{
			// Compares the whole first-letter value ignoring case, so cities with equal values
			// keep their list order under Collections.sort.
			return left.getFirstletter().compareToIgnoreCase(right.getFirstletter());
		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 获取当前定位城市
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void requestCurrentCity()
	{
		// The request is keyed by the local IP; with no IP no request is made and onResponse is
		// never called.
		String ip = AppUtils.getLocalIpAddress();
		if (!ValidateUtils.isEmpty((Object) ip))
		{
			// The parsed CityItemRespEntity comes back through this fragment's onResponse.
			new HttpRequest().setArgs(new LocationCityRequest(ip)).setResponseType(new TypeToken<CityItemRespEntity>()
			{}.getType()).setCallback(this).execute();
		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 解析当前定位城市
	 * <p>
	 * 
	 * @param result
	 * @return CityItemRespEntity
	 ***************************************************************************/
	private CityItemRespEntity parseCurrentCity(String result)
	{
		// Returns the data field of a parsed CityCurrentRespEntity wrapper, or null when the
		// string is empty or parsing yields null.
		CityItemRespEntity currentCity = null;
		if (!ValidateUtils.isEmpty((Object) result))
		{
			CityCurrentRespEntity current_city_Object = (CityCurrentRespEntity) JsonUtil.fromJson(result, new TypeToken<CityCurrentRespEntity>()
			{}.getType());
			if (!ValidateUtils.isNull(current_city_Object))
			{
				currentCity = current_city_Object.getData();
			}
		}
		return currentCity;
	}

	private void showLocationCity(CityItemRespEntity city)
	{
		// A missing network result falls back to the cached location city, so the row can still
		// show a previous choice.
		currentCity = ( ValidateUtils.isNull(city) ) ? CityCache.getInstance().getLocationCity() : city;
		if (!ValidateUtils.isNull(currentCity))
		{
			List<CityItemRespEntity> sourceCities = CityCache.getInstance().getCityList();
			int index = 0;
			boolean isValide = false;
			// Matching is by code against CityCache's list; on a match the list's own instance
			// replaces currentCity so later saves use the full entry.
			for (index = 0; index < sourceCities.size(); index++)
			{
				CityItemRespEntity tempCity = sourceCities.get(index);
				if (currentCity.getCode()==tempCity.getCode())
				{
					currentCity = tempCity;
					isValide = true;
					break;
				}
			}
			if (!isValide)
			{
				// A city whose code is not in the list is not offered, so the location row and its
				// include are hidden.
				headerView.findViewById(R.id.lin_location_city).setVisibility(View.GONE);
				headerView.findViewById(R.id.inc_location_city).setVisibility(View.GONE);
			}
			else
			{
				// 设置当前选择城市的文本
				( (TextView) headerView.findViewById(R.id.text_item) ).setText(currentCity.getName());
				( (TextView) headerView.findViewById(R.id.text_item) ).setOnClickListener(backClickListener);
			}
		}
		else
		{
			headerView.findViewById(R.id.lin_location_city).setVisibility(View.GONE);
			headerView.findViewById(R.id.inc_location_city).setVisibility(View.GONE);
		}
	}
}
