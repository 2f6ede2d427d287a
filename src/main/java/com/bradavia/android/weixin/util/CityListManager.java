/*
 * Reads a city XML stream with a SAX handler into a list of CityEntity, then builds lookup maps
 * from that list. Entries whose pid is "0" are treated as provinces; the other entries are cities
 * whose pid holds their province's id. The constructor runs parsing and then indexing, and the
 * query methods read only the resulting list and maps.
 */
package com.bradavia.android.weixin.util;

import com.bradavia.android.weixin.entity.resp.CityEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * @ClassName: CityListManager
 * @Description: 解析xml，读取到内存中，读取城市列表
 * 
 */
public class CityListManager {
	public List<String> provinceNames;
	public HashMap<String, String> provinceIdByName = new HashMap<String, String>();
	public HashMap<String, String> cityIdByName = new HashMap<String, String>();
	public HashMap<String, String> cityNameById = new HashMap<String, String>();
	public LinkedList<CityEntity> cityEntities;

	public CityListManager(InputStream asset) {
		// Indexing uses the list that parsing returns, so parsing must finish first.
		this.cityEntities = parseCities(asset);
		indexCities(this.cityEntities);
	}

	/**
	 * 构建索引
	 */
	private void indexCities(LinkedList<CityEntity> citys) {
		provinceNames = new ArrayList<String>();
		for (int i = 0; i < citys.size(); i++) {
			CityEntity entity = citys.get(i);
			if (entity.getPid().equals("0")) { // 如果该城市的pid为0，则为省份
				provinceNames.add(entity.getName());
				provinceIdByName.put(entity.getName(), entity.getId());
			} else {
				// Only non-province entries go into cityNameById, so getCityName returns null when
				// given a province id.
				cityNameById.put(entity.getId(), entity.getName());
			}
			// Provinces and cities share this map. When two entries have the same name, put keeps
			// the id of the later one.
			cityIdByName.put(entity.getName(), entity.getId());
		}
	}

	/**
	 * 解析文件流
	 */
	public LinkedList<CityEntity> parseCities(InputStream asset) {

		LinkedList<CityEntity> cities = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			CityXmlHandler cityXmlHandler = new CityXmlHandler();
			sp.parse(asset, cityXmlHandler);
			// The caller's stream is closed here once parsing succeeds.
			asset.close();
			cities = cityXmlHandler.getCities();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if creating the parser or parsing throws.
		return cities;
	}

	/**
	 * 获得省份名称列表
	 */
	public List<String> getProvinceNames() {
		return provinceNames;
	}

	/**
	 * 获得指定省的城市列表
	 * 
	 * @param provinceName 省份名称
	 */
	public List<String> getCitiesOfProvince(String provinceName) {
		if (ValidateUtils.isNull((Object) provinceName))
			return null;
		// An unknown name yields a null id. entity.getPid().equals(null) is false, so the result
		// is an empty list.
		String provinceId = provinceIdByName.get(provinceName);
		List<String> cities = new ArrayList<String>();
		for (int i = 0; i < cityEntities.size(); i++) {
			CityEntity entity = cityEntities.get(i);
			// For example, province "A" with id "10" collects every entry whose pid is "10". The
			// "0" test keeps provinces out even if the id looked up were "0".
			if (entity.getPid().equals(provinceId) && !entity.getPid().equals("0"))
				cities.add(entity.getName());
		}
		return cities;
	}

	/**
	 * 根据城市名称获得城市id
	 * 
	 * @param cityName 城市名称
	 */
	public String getCityId(String cityName) {
		return ValidateUtils.isNull((Object) cityName) ? null : cityIdByName.get(cityName);
	}

	/**
	 * 根据城市id获得城市名称
	 * 
	 * @param cityId 城市id
	 */
	public String getCityName(String cityId) {
		return ValidateUtils.isNull((Object) cityId) ? null : cityNameById.get(cityId);
	}

}
