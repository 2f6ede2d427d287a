package com.bradavia.android.weixin.util;

import com.bradavia.android.weixin.entity.resp.CityEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.LinkedList;

/**
 * 城市列表xml解析: each element with an "id" attribute is one entry,
 * e.g. &lt;city id="110000" pid="0" name="北京"/&gt;; a pid of "0" marks a province.
 */
public class CityXmlHandler extends DefaultHandler {

	private final LinkedList<CityEntity> cities = new LinkedList<CityEntity>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String id = attributes.getValue("id");
		if (id == null) {
			return;
		}
		CityEntity entity = new CityEntity();
		entity.setId(id);
		entity.setName(attributes.getValue("name"));
		String pid = attributes.getValue("pid");
		entity.setPid(pid == null ? "0" : pid);
		cities.add(entity);
	}

	public LinkedList<CityEntity> getCities() {
		return cities;
	}
}
