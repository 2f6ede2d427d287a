// Stands in for the app's API server, which can't be had: the in-memory data that the stand-in
// answers from, seeded from stubs/apiserver/data.json. Everything the app writes (comments, votes,
// collects, subscriptions, sign-ins, points, users) is kept here until the server stops.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DataStore {

	private final JsonObject root;
	/** SMS codes issued per phone. */
	final Map<String, String> codes = new HashMap<String, String>();
	/** What is kept for requests without a login (upvotes, followed accounts). */
	final JsonObject guest = new JsonObject();

	DataStore(Reader data) {
		root = JsonParser.parseReader(data).getAsJsonObject();
	}

	/** A named object of the data file (config, update, ipcities). */
	synchronized JsonObject obj(String name) {
		return root.getAsJsonObject(name);
	}

	/** The items of a collection, in the file's order; absent collections are created empty. */
	synchronized List<JsonObject> all(String name) {
		if (!root.has(name)) {
			root.add(name, new JsonArray());
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : root.getAsJsonArray(name)) {
			items.add(e.getAsJsonObject());
		}
		return items;
	}

	/** The items whose field, read as text, equals value. */
	List<JsonObject> where(String name, String key, String value) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject o : all(name)) {
			if (value != null && value.equals(str(o, key))) {
				items.add(o);
			}
		}
		return items;
	}

	JsonObject find(String name, String key, String value) {
		List<JsonObject> items = where(name, key, value);
		return items.isEmpty() ? null : items.get(0);
	}

	/** Adds o to the collection under the next free number in idKey. */
	synchronized JsonObject add(String name, JsonObject o, String idKey) {
		int max = 0;
		for (JsonObject item : all(name)) {
			max = Math.max(max, num(item, idKey, 0));
		}
		o.addProperty(idKey, max + 1);
		root.getAsJsonArray(name).add(o);
		return o;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonObject o, String key, int def) {
		try {
			return Integer.parseInt(str(o, key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Adds by to a counter field and returns the new value. */
	static synchronized int inc(JsonObject o, String key, int by) {
		int value = num(o, key, 0) + by;
		o.addProperty(key, value);
		return value;
	}

	/** A set of texts kept on an object (a user's collects, subscriptions, upvotes). */
	static synchronized JsonArray set(JsonObject o, String key) {
		if (!o.has(key)) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	static boolean has(JsonObject o, String key, String value) {
		for (JsonElement e : set(o, key)) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** Puts value into or out of the set; false when it already was in that state. */
	static synchronized boolean toggle(JsonObject o, String key, String value, boolean in) {
		JsonArray set = set(o, key);
		for (int i = 0; i < set.size(); i++) {
			if (set.get(i).getAsString().equals(value)) {
				if (!in) {
					set.remove(i);
				}
				return !in;
			}
		}
		if (in) {
			set.add(value);
		}
		return in;
	}
}
