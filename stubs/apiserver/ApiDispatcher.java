// Stands in for the app's API server, which can't be had: computes the answer to each of the app's
// requests from its qt, its parameters and DataStore, in the envelope that net/HttpRequest and
// entity/base/RespondEntity read: {code, description, success, result, total, score, data}.
// Requests that need a login answer code 300 without a valid uid/token in User-Agent1.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class ApiDispatcher {

	/** The code the app answers with its log-in prompt (ResponseHelper.handleEntity). */
	static final int NEED_LOGIN = 300;

	private final DataStore store;
	private final Random random = new Random();

	ApiDispatcher(DataStore store) {
		this.store = store;
	}

	/** One request: its decrypted parameters and the logged-in user, if any. */
	private static class Req {
		final Map<String, String> p;
		final JsonObject user;

		Req(Map<String, String> p, JsonObject user) {
			this.p = p;
			this.user = user;
		}

		String s(String key) {
			String value = p.get(key);
			return value == null || "null".equals(value) ? "" : value;
		}

		int n(String key, int def) {
			try {
				return Integer.parseInt(s(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** One request at a time, so the store's lists and counters stay consistent. */
	synchronized JsonObject dispatch(Map<String, String> params, JsonObject agent) {
		JsonObject user = null;
		if (agent != null && DataStore.str(agent, "token").length() > 0) {
			JsonObject u = store.find("users", "uid", DataStore.str(agent, "uid"));
			if (u != null && DataStore.str(u, "token").equals(DataStore.str(agent, "token"))) {
				user = u;
			}
		}
		Req r = new Req(params, user);
		int qt = r.n("qt", 0);
		switch (qt / 100) {
			case 10:
				return lists(qt, r);
			case 11:
				return accounts(qt, r);
			case 12:
				return qt >= 1223 && qt != 1230 ? users(qt, r) : mine(qt, r);
			case 13:
				return misc(qt, r);
			case 20:
			case 30:
			case 40:
				return editorAndGoods(qt, r);
			case 50:
			case 60:
				return votesAndVideos(qt, r);
			default:
				return fail(404, "unknown qt " + qt);
		}
	}

	// ---- envelopes and helpers

	private static JsonObject ok(JsonElement data, int total) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 0);
		o.addProperty("description", "");
		o.addProperty("success", true);
		o.addProperty("result", 1);
		o.addProperty("total", total);
		o.add("data", data);
		return o;
	}

	private static JsonObject ok(JsonElement data) {
		return ok(data, data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 1);
	}

	private static JsonObject ok(String text) {
		return ok(new com.google.gson.JsonPrimitive(text));
	}

	private static JsonObject fail(int code, String description) {
		JsonObject o = ok(null, 0);
		o.addProperty("code", code);
		o.addProperty("description", description);
		o.addProperty("success", false);
		o.addProperty("result", 0);
		return o;
	}

	private static JsonObject needLogin() {
		return fail(NEED_LOGIN, "请先登录");
	}

	/** The page pi (from 0) of ps items, ps defaulting to def; total is the whole list's size. */
	private static JsonObject page(List<JsonObject> items, int pi, int ps, Shape shape) {
		JsonArray data = new JsonArray();
		for (int i = Math.max(pi, 0) * ps; i < items.size() && i < (Math.max(pi, 0) + 1) * ps; i++) {
			data.add(shape.of(items.get(i)));
		}
		return ok(data, items.size());
	}

	private JsonObject page(List<JsonObject> items, Req r, int def, Shape shape) {
		int ps = r.n("ps", def);
		return page(items, r.n("pi", 0), ps > 0 ? ps : def, shape);
	}

	/** The channel lists ask pi 0 at 20 and later pages at a smaller ps: those pages follow the first 20. */
	private static JsonObject pageAfter20(List<JsonObject> items, Req r, Shape shape) {
		int pi = r.n("pi", 0);
		if (pi == 0) {
			return page(items, 0, 20, shape);
		}
		JsonObject answer = page(items.subList(Math.min(20, items.size()), items.size()), pi - 1, Math.max(r.n("ps", 20), 1), shape);
		answer.addProperty("total", items.size());
		return answer;
	}

	private interface Shape {
		JsonElement of(JsonObject item);
	}

	private static final Shape SAME = new Shape() {
		@Override
		public JsonElement of(JsonObject item) {
			return item.deepCopy();
		}
	};

	private static List<JsonObject> sorted(List<JsonObject> items, final String key, final boolean desc) {
		List<JsonObject> copy = new ArrayList<JsonObject>(items);
		Collections.sort(copy, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				String x = DataStore.str(a, key);
				String y = DataStore.str(b, key);
				int c = x.matches("-?\\d+") && y.matches("-?\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
				return desc ? -c : c;
			}
		});
		return copy;
	}

	private List<JsonObject> containing(String name, String key, String word) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject o : store.all(name)) {
			if (word.length() > 0 && DataStore.str(o, key).contains(word)) {
				items.add(o);
			}
		}
		return items;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String today() {
		return now().substring(0, 10);
	}

	// ---- shapes of the entity classes

	/** entity/resp/ArticleItemRespEntity, with the counters kept on the stored article. */
	private JsonObject article(JsonObject a) {
		JsonObject o = a.deepCopy();
		for (String key : new String[] {"flag", "articlemark", "highlight", "targeturl", "largepic", "smallpic", "piclist"}) {
			if (!o.has(key)) {
				o.addProperty(key, "");
			}
		}
		for (String key : new String[] {"supportcount", "topicid", "gallerycount", "contentmark"}) {
			o.addProperty(key, DataStore.num(a, key, 0));
		}
		o.addProperty("commentcount", store.where("comments", "articleid", DataStore.str(a, "id")).size());
		if (a.has("galleryinfo")) {
			o.addProperty("gallerycount", a.getAsJsonArray("galleryinfo").size());
		}
		// the list's label (name$colour|night colour) of the first mark an editor gave it (qt 3000)
		JsonObject mark = store.find("articlemarks", "id", DataStore.str(a, "markids").split(",")[0]);
		if (mark != null) {
			o.addProperty("articlemark", DataStore.str(mark, "label"));
		}
		o.addProperty("iscomment", 1);
		o.addProperty("wxalias", DataStore.str(account(a), "wxalias"));
		o.remove("content");
		return o;
	}

	private JsonObject account(JsonObject article) {
		return store.find("wxusers", "wxuserid", DataStore.str(article, "wxuserid"));
	}

	/** entity/resp/MicrnoItemResEntity (+ MicrnoDetailDataResEntity fields) for the user. */
	private JsonObject accountInfo(JsonObject w, JsonObject user) {
		JsonObject o = w.deepCopy();
		String id = DataStore.str(w, "wxuserid");
		int subscribed = user != null && DataStore.has(user, "subs", id) ? 1 : 0;
		o.addProperty("hasscribe", subscribed);
		// the account page reads issubscribe as whether the account can be subscribed here (its isspider)
		o.addProperty("issubscribe", DataStore.num(w, "isspider", 0));
		// the lists add the user's own subscription to subcount themselves; the profile shows everyone
		o.addProperty("subcount", DataStore.num(w, "subcount", 0) - subscribed);
		o.addProperty("followcount", DataStore.num(w, "subcount", 0));
		List<JsonObject> latest = sorted(store.where("articles", "wxuserid", id), "publishdate", true);
		o.addProperty("latestarticletitle", latest.isEmpty() ? "" : DataStore.str(latest.get(0), "title"));
		o.addProperty("latestarticlepublishdate", latest.isEmpty() ? "" : DataStore.str(latest.get(0), "publishdate"));
		o.addProperty("shareurl", ApiServer.HOST_MARK + "/page/account-" + id);
		return o;
	}

	/** entity/resp/ArticleItemContaierRespEntity. */
	private JsonObject container(JsonObject a, JsonObject user) {
		JsonObject o = new JsonObject();
		o.addProperty("type", 1);
		o.add("articleinfo", article(a));
		JsonObject w = account(a);
		if (w != null) {
			o.add("accountinfo", accountInfo(w, user));
		}
		return o;
	}

	private Shape containers(final JsonObject user) {
		return new Shape() {
			@Override
			public JsonElement of(JsonObject a) {
				return container(a, user);
			}
		};
	}

	/** The feed rows that util/ArticleListHelper.parseArticleList reads: type 1 article, 3 joke, 7 video. */
	private Shape feed(final JsonObject user, final int type, final String key) {
		return new Shape() {
			@Override
			public JsonElement of(JsonObject item) {
				JsonObject o = new JsonObject();
				o.addProperty("type", type);
				o.add(key, type == 1 ? container(item, user) : item.deepCopy());
				return o;
			}
		};
	}

	/** entity/resp/TopVoteItemRespEntity with the user's own vote. */
	private JsonObject poll(JsonObject v, JsonObject user) {
		JsonObject o = v.deepCopy();
		int total = 0;
		StringBuilder mine = new StringBuilder();
		for (JsonElement e : o.getAsJsonArray("options")) {
			JsonObject option = e.getAsJsonObject();
			total += DataStore.num(option, "votecount", 0);
			if (user != null && DataStore.has(user, "votes", DataStore.str(v, "id") + ":" + DataStore.str(option, "id"))) {
				mine.append(mine.length() > 0 ? "," : "").append(DataStore.str(option, "id"));
			}
		}
		o.addProperty("type", 5);
		o.addProperty("votecount", total);
		o.addProperty("hasvote", mine.length() > 0 ? 1 : 0);
		o.addProperty("voteresult", mine.toString());
		o.addProperty("isshowvotecount", true);
		o.addProperty("optionrows", o.getAsJsonArray("options").size());
		o.addProperty("detailurl", "");
		return o;
	}

	/** entity/resp/ArticleCommentItemRespEntity / MyCommentItemResEntity from a stored comment. */
	private JsonObject comment(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("publishdate", DataStore.str(c, "createdate"));
		JsonObject a = store.find("articles", "id", DataStore.str(c, "articleid"));
		JsonObject info = new JsonObject();
		info.addProperty("title", DataStore.str(a, "title"));
		info.addProperty("minpic", DataStore.str(a, "smallpic"));
		o.add("article", info);
		return o;
	}

	/** entity/resp/UserInfoRespEntity. */
	private static JsonObject userInfo(JsonObject u) {
		JsonObject o = u.deepCopy();
		for (String key : new String[] {"pwd", "collects", "subs", "supports", "votes", "points", "favorites", "follows", "signs"}) {
			o.remove(key);
		}
		o.addProperty("isbingdingphone", DataStore.str(u, "phone").length() > 0 ? 1 : 0);
		return o;
	}

	/**
	 * Grants a task's points once per try while today's count is below its daytimes, and returns
	 * the entity/resp/IntegralScoreEntity that goes out as the envelope's "score".
	 */
	private JsonObject award(JsonObject user, String code) {
		JsonObject task = store.find("tasks", "configcode", code);
		if (user == null || task == null) {
			return null;
		}
		int done = doneToday(user, code);
		int times = DataStore.num(task, "daytimes", 1);
		JsonObject score = new JsonObject();
		score.addProperty("code", code);
		score.addProperty("totaltimes", times);
		score.addProperty("success", done < times);
		if (done < times) {
			int points = DataStore.num(task, "score", 0);
			addPoint(user, code, 1, points, DataStore.str(task, "configname"));
			score.addProperty("score", points);
			score.addProperty("remaintimes", times - done - 1);
			score.addProperty("description", DataStore.str(task, "configname") + " +" + points);
		} else {
			score.addProperty("score", 0);
			score.addProperty("remaintimes", 0);
			score.addProperty("description", "");
		}
		return score;
	}

	/** One entry of the user's points log (entity/resp/IntegralDetailItemResEntity): type 1 adds, 2 takes off. */
	private static void addPoint(JsonObject user, String code, int type, int score, String memo) {
		JsonObject point = new JsonObject();
		point.addProperty("code", code);
		point.addProperty("type", type);
		point.addProperty("score", score);
		point.addProperty("operationtype", type);
		point.addProperty("memo", memo);
		point.addProperty("createdate", now());
		DataStore.set(user, "points").add(point.toString());
		DataStore.inc(user, "score", type == 1 ? score : -score);
	}

	/** The user's points log entries of today. */
	private static List<JsonObject> todaysPoints(JsonObject user) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : DataStore.set(user, "points")) {
			JsonObject point = JsonParser.parseString(e.getAsString()).getAsJsonObject();
			if (DataStore.str(point, "createdate").startsWith(today())) {
				list.add(point);
			}
		}
		return list;
	}

	/** How many times the task of this code was done today. */
	private static int doneToday(JsonObject user, String code) {
		int done = 0;
		for (JsonObject point : todaysPoints(user)) {
			if (code.equals(DataStore.str(point, "code"))) {
				done++;
			}
		}
		return done;
	}

	private static JsonObject withScore(JsonObject answer, JsonObject score) {
		if (score != null) {
			answer.add("score", score);
		}
		return answer;
	}

	// ---- article detail, comments, reports, searches, picture sets (the 10xx that lists() hands on)

	private JsonObject articles(int qt, Req r) {
		JsonObject a = store.find("articles", "id", r.s(qt == 1033 ? "articleids" : qt == 1011 ? "articleid" : "id"));
		switch (qt) {
			case 1009:
			case 1040:
			case 1106: {
				if (a == null) {
					return fail(404, "文章不存在");
				}
				if ("read".equals(r.s("action"))) {
					DataStore.inc(a, "hitcount", 1);
				}
				JsonObject o = article(a);
				o.addProperty("content", DataStore.str(a, "content"));
				o.addProperty("shareurl", ApiServer.HOST_MARK + "/page/article-" + DataStore.str(a, "id"));
				o.addProperty("originalurl", DataStore.str(a, "sourceurl"));
				// 1 an article shown from its content, 2 a page shown from its sourceurl (ArticleDetailContentFragment)
				o.addProperty("articleshowtype", DataStore.str(a, "content").length() == 0 && DataStore.str(a, "sourceurl").length() > 0 ? 2 : 1);
				JsonObject w = account(a);
				if (w != null) {
					o.add("wxuserinfo", accountInfo(w, r.user));
					o.addProperty("hasscribe", DataStore.num(o.getAsJsonObject("wxuserinfo"), "hasscribe", 0));
					o.addProperty("avatarurl", DataStore.str(w, "logourl"));
					o.addProperty("nickname", DataStore.str(w, "wxalias"));
				}
				JsonObject poll = store.find("polls", "articleid", DataStore.str(a, "id"));
				if (poll != null) {
					o.add("voteinfo", poll(poll, r.user));
				}
				JsonArray related = new JsonArray();
				for (JsonObject other : store.where("articles", "cid", DataStore.str(a, "cid"))) {
					if (related.size() < 3 && other != a) {
						related.add(container(other, r.user));
					}
				}
				o.add("relatedlist", related);
				return withScore(ok(o), "read".equals(r.s("action")) ? award(r.user, "ReadArticle") : null);
			}
			case 1012: {
				return a == null ? fail(404, "文章不存在") : ok(article(a));
			}
			case 1010:
			case 1016: {
				List<JsonObject> list = store.where("comments", "articleid", r.s("id"));
				return page(sorted(list, qt == 1016 ? "supportcount" : "id", true), r, 20, new Shape() {
					@Override
					public JsonElement of(JsonObject c) {
						return comment(c);
					}
				});
			}
			case 1011: {
				if (r.user == null) {
					return needLogin();
				}
				if (a == null || r.s("content").trim().length() == 0) {
					return fail(400, "评论内容不能为空");
				}
				JsonObject c = new JsonObject();
				c.addProperty("articleid", DataStore.num(a, "id", 0));
				c.addProperty("uid", DataStore.num(r.user, "uid", 0));
				c.addProperty("nickname", DataStore.str(r.user, "nickname"));
				c.addProperty("avatarurl", DataStore.str(r.user, "avatarurl"));
				c.addProperty("createdate", now());
				c.addProperty("supportcount", 0);
				c.addProperty("content", r.s("content"));
				JsonObject parent = store.find("comments", "id", r.s("replycommentid"));
				if (parent != null) {
					JsonObject reply = new JsonObject();
					reply.addProperty("id", DataStore.num(parent, "id", 0));
					reply.addProperty("uid", DataStore.num(parent, "uid", 0));
					reply.addProperty("replyuserid", DataStore.num(parent, "uid", 0));
					reply.addProperty("replynickname", DataStore.str(parent, "nickname"));
					reply.addProperty("nickname", DataStore.str(parent, "nickname"));
					reply.addProperty("replycontent", DataStore.str(parent, "content"));
					reply.addProperty("content", DataStore.str(parent, "content"));
					reply.addProperty("createdate", DataStore.str(parent, "createdate"));
					reply.addProperty("publishdate", DataStore.str(parent, "createdate"));
					// the one the quoted comment itself answered, if it answered anyone
					reply.addProperty("formernickname", DataStore.str(parent.getAsJsonObject("replycomment"), "nickname"));
					c.add("replycomment", reply);
				}
				store.add("comments", c, "id");
				return withScore(ok(comment(c)), award(r.user, "Comment"));
			}
			case 1015: {
				JsonObject report = new JsonObject();
				for (String key : new String[] {"type", "relationid", "class", "content"}) {
					report.addProperty(key, r.s(key));
				}
				store.add("reports", report, "id");
				return ok("举报已提交");
			}
			case 1033: {
				JsonArray data = new JsonArray();
				for (String id : r.s("articleids").split(",")) {
					JsonObject item = store.find("articles", "id", id.trim());
					if (item != null) {
						data.add(container(item, r.user));
					}
				}
				return ok(data);
			}
			case 1037:
			case 1039: {
				JsonObject submitted = new JsonObject();
				submitted.addProperty("publishurl", r.s("publishurl"));
				submitted.addProperty("title", r.s("title"));
				submitted.addProperty("talk", r.s("talk"));
				submitted.addProperty("smallpic", "");
				submitted.addProperty("largepic", "");
				submitted.addProperty("piclist", "");
				JsonArray data = new JsonArray();
				data.add(store.add("submissions", submitted, "id").deepCopy());
				return ok(data);
			}
			case 1005: {
				String key = r.n("type", 0) == 1 ? "dayhitcount" : r.n("type", 0) == 2 ? "weekhitcount" : "hitcount";
				return page(sorted(store.all("articles"), key, true), r, 20, containers(r.user));
			}
			case 1007:
				return page(containing("articles", "title", r.s("searchkey")), r, 20, containers(r.user));
			case 1002:
				return page(sorted(store.all("articles"), "publishdate", true), r, 20, containers(r.user));
			case 1018: {
				List<JsonObject> sets = r.s("cid").length() > 0 && store.find("girlcategories", "id", r.s("cid")) != null
						? store.where("girlsets", "categoryid", r.s("cid")) : store.all("girlsets");
				return pageAfter20(sets, r, SAME);
			}
			case 1019:
				return ok(toArray(sorted(store.where("girlpics", "setid", r.s("id")), "sortindex", false)));
			default:
				return fail(404, "unknown qt " + qt);
		}
	}

	private static JsonArray toArray(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject o : items) {
			array.add(o.deepCopy());
		}
		return array;
	}

	// ---- article lists by channel, city, tag, special, jokes, pictures (1020..1042)

	private JsonObject lists(int qt, Req r) {
		switch (qt) {
			case 1001:
				return ok(toArray(sorted(store.all("channels"), "sort", false)));
			case 1022:
				return ok(toArray(sorted(store.all("girlcategories"), "sort", false)));
			case 1024: {
				List<JsonObject> specials = r.n("id", 0) > 0 ? store.where("specials", "id", r.s("id")) : store.all("specials");
				return page(specials, r, 20, SAME);
			}
			case 1025: {
				// ArticleSpecialDetailFragment: topicinfo, taglist, adinfo and articlelist grouped by tag.
				JsonObject special = store.find("specials", "id", r.s("id"));
				if (special == null) {
					return fail(404, "专题不存在");
				}
				int hits = "read".equals(r.s("action")) ? DataStore.inc(special, "hitcount", 1) : DataStore.num(special, "hitcount", 0);
				JsonObject topic = new JsonObject();
				topic.addProperty("topicid", DataStore.num(special, "id", 0));
				topic.addProperty("title", DataStore.str(special, "title"));
				topic.addProperty("subtitle", DataStore.str(special, "subtitle"));
				topic.addProperty("memo", DataStore.str(special, "listreview"));
				topic.addProperty("maxpic", DataStore.str(special, "largerpic"));
				topic.addProperty("minpic", DataStore.str(special, "smallpic"));
				topic.addProperty("publishdate", DataStore.str(special, "publishdate"));
				topic.addProperty("hitcount", hits);
				topic.addProperty("showtype", 1);
				topic.addProperty("isshowtag", 1);
				topic.addProperty("shareurl", ApiServer.HOST_MARK + "/page/special-" + DataStore.str(special, "id"));
				JsonArray groups = new JsonArray();
				for (JsonElement e : special.getAsJsonArray("tags")) {
					JsonObject group = e.getAsJsonObject().deepCopy();
					JsonArray items = new JsonArray();
					for (JsonObject a : store.where("articles", "tag", DataStore.str(group, "tagname"))) {
						items.add(container(a, r.user));
					}
					group.add("articleinfo", items);
					groups.add(group);
				}
				JsonObject o = new JsonObject();
				o.add("topicinfo", topic);
				o.add("taglist", special.getAsJsonArray("tags").deepCopy());
				o.add("adinfo", special.getAsJsonArray("ads").deepCopy());
				o.add("articlelist", groups);
				return ok(o);
			}
			case 1008:
				return page(sorted(store.where("articles", "wxuserid", r.s("wxuserid")), "publishdate", true), r, 20, containers(r.user));
			case 1026:
				return page(store.where("articles", "tag", r.s("tag")), r, 20, containers(r.user));
			case 1027: {
				List<JsonObject> items = new ArrayList<JsonObject>();
				List<String> cids = new ArrayList<String>();
				for (String cid : r.s("cids").split(",")) {
					cids.add(cid.trim());
				}
				for (JsonObject a : store.all("articles")) {
					if (cids.contains(DataStore.str(a, "cid")) || r.s("cids").length() == 0) {
						items.add(a);
					}
				}
				// the first page holds 20 (the app asks pi=0 at the default size), later pages of ps follow it
				items = sorted(items, "publishdate", true);
				int pi = r.n("pi", 0);
				JsonObject answer = pi == 0 ? page(items, r, 20, feed(r.user, 1, "article"))
						: page(items.subList(Math.min(20, items.size()), items.size()), pi - 1, Math.max(r.n("ps", 20), 1), feed(r.user, 1, "article"));
				// the first open poll goes on top of the first page as a vote row (type 5)
				for (JsonObject poll : store.where("polls", "isexpire", "0")) {
					if (r.n("pi", 0) == 0) {
						JsonArray rows = new JsonArray();
						rows.add(poll(poll, r.user));
						rows.addAll(answer.getAsJsonArray("data"));
						answer.add("data", rows);
					}
					break;
				}
				// the home feed reads its rows from data.datalist
				JsonObject data = new JsonObject();
				data.add("datalist", answer.get("data"));
				// the specials strip goes into the first page at the row the feed's data gives
				if (pi == 0) {
					data.add("topiclistposition", store.obj("feed").get("topiclistposition"));
				}
				answer.add("data", data);
				return answer;
			}
			case 1028:
				return pageAfter20(store.where("articles", "cid", r.s("cid")), r, feed(r.user, 1, "article"));
			case 1029:
				return pageAfter20(store.where("articles", "citycode", city(r, r.s("id"))), r, feed(r.user, 1, "article"));
			case 1030:
				return page(store.all("jokes"), r, 20, feed(r.user, 3, "joke"));
			case 1032:
				return pageAfter20(store.all("videos"), r, feed(r.user, 7, "videoinfo"));
			case 1041:
				return page(sorted(store.all("articles"), "hitcount", true), r, 20, containers(r.user));
			case 1042:
				return page(sorted(store.all("articles"), "publishdate", true), r, 20, containers(r.user));
			default:
				return articles(qt, r);
		}
	}

	// ---- micro-accounts: categories, lists, detail, search, subscriptions (11xx)

	private JsonObject accounts(int qt, final Req r) {
		Shape info = new Shape() {
			@Override
			public JsonElement of(JsonObject w) {
				return accountInfo(w, r.user);
			}
		};
		switch (qt) {
			case 1101: {
				JsonArray data = new JsonArray();
				for (JsonObject category : store.all("wxcategories")) {
					JsonObject group = new JsonObject();
					group.addProperty("categoryname", DataStore.str(category, "name"));
					JsonArray list = new JsonArray();
					for (JsonObject w : store.where("wxusers", "categoryid", DataStore.str(category, "id"))) {
						list.add(info.of(w));
					}
					group.add("accountlist", list);
					data.add(group);
				}
				return ok(data);
			}
			case 1102:
				return page(containing("wxusers", "wxalias", r.s("searchkey")), r, 20, info);
			case 1103: {
				int type = r.n("type", 0);
				List<JsonObject> list = type == 6 ? store.where("wxusers", "categoryid", r.s("cid"))
						: type == 3 ? sorted(store.all("wxusers"), "wxuserid", true) : store.all("wxusers");
				return page(list, r, 20, info);
			}
			case 1104:
				return ok(toArray(store.all("wxcategories")));
			case 1106:
				return articles(qt, r);
			case 1105:
			case 1108:
				return page(store.where("wxusers", "recommend", "1"), r, 20, info);
			case 1107:
			case 1110: {
				JsonObject w = store.find("wxusers", "wxuserid", r.s("wxuserid"));
				if (w == null) {
					return fail(404, "公众号不存在");
				}
				JsonObject detail = accountInfo(w, r.user);
				JsonArray others = new JsonArray();
				for (JsonObject other : store.where("wxusers", "categoryid", DataStore.str(w, "categoryid"))) {
					if (other != w) {
						others.add(accountInfo(other, r.user));
					}
				}
				detail.add("refwxlist", others);
				detail.addProperty("categoryname", DataStore.str(store.find("wxcategories", "id", DataStore.str(w, "categoryid")), "name"));
				if (qt == 1107) {
					return ok(detail);
				}
				List<JsonObject> articles = sorted(store.where("articles", "wxuserid", r.s("wxuserid")), "publishdate", true);
				JsonObject paged = page(articles, r, 20, containers(r.user));
				JsonObject data = new JsonObject();
				data.add("wxuserinfo", detail);
				data.add("articlelist", paged.get("data"));
				paged.add("data", data);
				return paged;
			}
			case 1109: {
				JsonArray ids = new JsonArray();
				try {
					ids = JsonParser.parseString(r.s("body")).getAsJsonObject().getAsJsonArray("wxuserid");
				} catch (RuntimeException e) {
					// no body: answer the accounts followed so far
				}
				JsonObject holder = r.user != null ? r.user : store.guest;
				for (JsonElement id : ids) {
					DataStore.toggle(holder, "follows", id.getAsString(), true);
				}
				JsonArray data = new JsonArray();
				for (JsonElement id : DataStore.set(holder, "follows")) {
					JsonObject w = store.find("wxusers", "wxuserid", id.getAsString());
					if (w != null) {
						data.add(info.of(w));
					}
				}
				return ok(data);
			}
			case 1111: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (String id : r.s("ids").split(",")) {
					JsonObject w = store.find("wxusers", "wxuserid", id.trim());
					if (w != null) {
						list.add(w);
					}
				}
				JsonObject data = new JsonObject();
				data.add("datalist", page(list, 0, Math.max(list.size(), 1), info).get("data"));
				return ok(data, list.size());
			}
			default:
				return fail(404, "unknown qt " + qt);
		}
	}

	// ---- the user's own: collects, subscriptions, replies, points, sign-in, tasks (1201..1222, 1230)

	private JsonObject mine(int qt, final Req r) {
		if (r.user == null && qt != 1220) {
			return needLogin();
		}
		switch (qt) {
			case 1201:
			case 1202: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				JsonArray ids = DataStore.set(r.user, "collects");
				for (int i = ids.size() - 1; i >= 0; i--) {
					JsonObject a = store.find("articles", "id", ids.get(i).getAsString());
					if (a != null) {
						list.add(a);
					}
				}
				return page(list, r, 20, containers(r.user));
			}
			case 1203: {
				String id = r.s("articleid");
				if (store.find("articles", "id", id) == null) {
					return fail(404, "文章不存在");
				}
				boolean collect = r.n("type", 1) == 1;
				boolean changed = DataStore.toggle(r.user, "collects", id, collect);
				return changed ? ok(collect ? "收藏成功" : "已取消收藏") : fail(1, collect ? "已经收藏过了" : "没有收藏过");
			}
			case 1205:
			case 1206: {
				JsonObject state = new JsonObject();
				state.addProperty("iscollected", DataStore.has(r.user, "collects", r.s("articleid")) ? 1 : 0);
				state.addProperty("hasscribe", DataStore.has(r.user, "subs", r.s("wxuserid")) ? 1 : 0);
				return ok(state);
			}
			case 1204:
			case 1208: {
				JsonObject w = store.find("wxusers", "wxuserid", r.s("wxuserid"));
				if (w == null) {
					return fail(404, "公众号不存在");
				}
				boolean subscribe = r.n("type", 1) == 1;
				if (!DataStore.toggle(r.user, "subs", r.s("wxuserid"), subscribe)) {
					return fail(1, subscribe ? "已经订阅过了" : "没有订阅过");
				}
				DataStore.inc(w, "subcount", subscribe ? 1 : -1);
				JsonObject data = new JsonObject();
				data.add("wxuserinfo", accountInfo(w, r.user));
				data.add("articlelist", new JsonArray());
				return withScore(ok(data), subscribe ? award(r.user, "Subscribe") : null);
			}
			case 1207: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonElement id : DataStore.set(r.user, "subs")) {
					JsonObject w = store.find("wxusers", "wxuserid", id.getAsString());
					if (w != null) {
						list.add(w);
					}
				}
				return page(list, 0, Math.max(list.size(), 1), new Shape() {
					@Override
					public JsonElement of(JsonObject w) {
						return accountInfo(w, r.user);
					}
				});
			}
			case 1209:
			case 1210: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject a : sorted(store.all("articles"), "publishdate", true)) {
					if (DataStore.has(r.user, "subs", DataStore.str(a, "wxuserid"))
							&& DataStore.str(a, "publishdate").compareTo(r.s("time")) > 0) {
						list.add(a);
					}
				}
				JsonObject data = new JsonObject();
				data.addProperty("updatetime", list.isEmpty() ? r.s("time") : DataStore.str(list.get(0), "publishdate"));
				if (qt == 1209) {
					data.addProperty("count", list.size());
					data.addProperty("indexshow", list.isEmpty() ? 0 : 1);
					data.addProperty("message", list.isEmpty() ? "" : "订阅有" + list.size() + "篇新文章");
					return ok(data);
				}
				data.add("datalist", page(list, r, 20, containers(r.user)).get("data"));
				return ok(data, list.size());
			}
			case 1211: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				String uid = DataStore.str(r.user, "uid");
				// entity/resp/MyCommentItemResEntity: my comment, and as its replycomment the reply to it
				for (JsonObject c : sorted(store.all("comments"), "id", true)) {
					JsonObject parent = c.getAsJsonObject("replycomment");
					if (parent != null && uid.equals(DataStore.str(parent, "uid")) && !uid.equals(DataStore.str(c, "uid"))) {
						JsonObject mine = store.find("comments", "id", DataStore.str(parent, "id"));
						JsonObject item = (mine != null ? mine : parent).deepCopy();
						item.addProperty("articleid", DataStore.num(c, "articleid", 0));
						item.addProperty("createdate", DataStore.str(c, "createdate"));
						JsonObject reply = new JsonObject();
						for (String key : new String[] {"id", "uid", "nickname", "avatarurl", "content", "createdate"}) {
							reply.add(key, c.get(key));
						}
						reply.add("publishdate", c.get("createdate"));
						item.add("replycomment", reply);
						list.add(item);
					} else if (uid.equals(DataStore.str(c, "uid"))) {
						JsonObject item = c.deepCopy();
						item.remove("replycomment");
						list.add(item);
					}
				}
				return page(list, r, 20, new Shape() {
					@Override
					public JsonElement of(JsonObject c) {
						return comment(c);
					}
				});
			}
			case 1212: {
				// type 1 the points mall, type 2 one goods' exchange page (url or goods id)
				String url = r.s("url");
				url = url.startsWith("http") ? url : ApiServer.HOST_MARK + (url.length() > 0 ? "/page/goods-" + url : "/page/mall");
				return ok(url + (url.contains("?") ? "&" : "?") + "uid=" + DataStore.str(r.user, "uid"));
			}
			case 1213: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				JsonArray points = DataStore.set(r.user, "points");
				for (int i = points.size() - 1; i >= 0; i--) {
					list.add(JsonParser.parseString(points.get(i).getAsString()).getAsJsonObject());
				}
				// the log shows createdate as milliseconds (entity/resp/IntegralDetailItemResEntity)
				return page(list, r, 20, new Shape() {
					@Override
					public JsonElement of(JsonObject p) {
						JsonObject o = p.deepCopy();
						try {
							o.addProperty("createdate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DataStore.str(p, "createdate")).getTime()));
						} catch (java.text.ParseException e) {
							o.addProperty("createdate", "0");
						}
						return o;
					}
				});
			}
			case 1214:
				return ok(tasks(r.user, null));
			case 1219: {
				JsonArray found = tasks(r.user, r.s("id"));
				return found.size() == 0 ? fail(404, "任务不存在") : ok(found.get(0));
			}
			case 1215:
				return sign(r);
			case 1221: {
				// entity/resp/UserIntegralEntity: the balance, and today's points
				int today = 0;
				for (JsonObject point : todaysPoints(r.user)) {
					if (DataStore.num(point, "type", 1) == 1) {
						today += DataStore.num(point, "score", 0);
					}
				}
				JsonArray days = DataStore.set(r.user, "signs");
				JsonObject o = new JsonObject();
				o.addProperty("totalscore", DataStore.num(r.user, "score", 0));
				o.addProperty("currenttotalscore", DataStore.num(r.user, "score", 0));
				o.addProperty("currentscore", today);
				o.addProperty("totalsigndays", days.size());
				o.addProperty("mostsigndays", DataStore.num(r.user, "mostsigndays", 0));
				o.addProperty("lastsigndate", days.size() == 0 ? 0 : Integer.parseInt(days.get(days.size() - 1).getAsString().replace("-", "")));
				return ok(o);
			}
			case 1230: {
				// a task the app counts itself (start, install, ...): its points while today's times last
				JsonObject score = award(r.user, r.s("code"));
				return score == null ? fail(404, "任务不存在") : withScore(ok(""), score);
			}
			case 1220:
				return ok(toArray(store.all("goods")));
			default:
				return fail(404, "unknown qt " + qt);
		}
	}

	/**
	 * The mall page's exchange: the goods' points come off the user's balance and go into the
	 * points log as a subtraction (type 2); a balance below the price is refused.
	 */
	synchronized String exchange(String goodsId, String uid) {
		JsonObject goods = store.find("goods", "id", goodsId);
		JsonObject user = store.find("users", "uid", uid);
		if (goods == null || user == null) {
			return "没有这件商品";
		}
		int price = DataStore.num(goods, "score", 0);
		if (DataStore.num(user, "score", 0) < price) {
			return "积分不足，兑换失败";
		}
		addPoint(user, "Exchange", 2, price, "兑换" + DataStore.str(goods, "name"));
		return "兑换成功";
	}

	/** The mall's front page: each goods with its price, linked to its own page. */
	synchronized String mallPage(String uid) {
		StringBuilder page = new StringBuilder("积分商城");
		for (JsonObject goods : store.all("goods")) {
			page.append("<br/><a href=\"/page/goods-").append(DataStore.str(goods, "id")).append("?uid=").append(uid).append("\">")
					.append(DataStore.str(goods, "name")).append(" ").append(DataStore.num(goods, "score", 0)).append("金币</a>");
		}
		return page.toString();
	}

	/** The goods' page of the mall: name, price, the user's balance and the exchange link. */
	synchronized String goodsPage(String goodsId, String uid) {
		JsonObject goods = store.find("goods", "id", goodsId);
		JsonObject user = store.find("users", "uid", uid);
		if (goods == null || user == null) {
			return "没有这件商品";
		}
		return DataStore.str(goods, "name") + " " + DataStore.num(goods, "score", 0) + "金币，你有"
				+ DataStore.num(user, "score", 0) + "金币 <a href=\"/page/exchange-" + goodsId + "?uid=" + uid + "\">兑换</a>";
	}

	/** Tasks (entity/resp/IntegralTaskItemResEntity, TaskDetailEntity) with today's remaining times. */
	private JsonArray tasks(JsonObject user, String id) {
		JsonArray data = new JsonArray();
		for (JsonObject task : sorted(store.all("tasks"), "sortindex", false)) {
			if (id != null && !id.equals(DataStore.str(task, "id"))) {
				continue;
			}
			int done = doneToday(user, DataStore.str(task, "configcode"));
			JsonObject o = task.deepCopy();
			o.addProperty("remaintimes", Math.max(DataStore.num(task, "daytimes", 1) - done, 0));
			o.addProperty("isshowtips", done == 0);
			o.addProperty("recordmark", DataStore.str(task, "configcode"));
			data.add(o);
		}
		return data;
	}

	/** qt 1215: type 0 signs in for today, type 1 only reads the state (entity/resp/UserSignEntity). */
	private JsonObject sign(Req r) {
		JsonArray days = DataStore.set(r.user, "signs");
		boolean signedToday = DataStore.has(r.user, "signs", today());
		JsonObject score = null;
		// a second sign-in of the day earns nothing: the state comes back with score 0
		if (r.n("type", 1) == 0 && !signedToday) {
			days.add(today());
			signedToday = true;
			score = award(r.user, "Sign");
		}
		int current = 0;
		long day = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if (!signedToday) {
			day -= 86400000L;
		}
		while (DataStore.has(r.user, "signs", format.format(new Date(day)))) {
			current++;
			day -= 86400000L;
		}
		JsonObject task = store.find("tasks", "configcode", "Sign");
		JsonObject o = new JsonObject();
		o.addProperty("configname", DataStore.str(task, "configname"));
		o.addProperty("title", signedToday ? "已签到" : "签到");
		o.addProperty("lastsigndate", days.size() == 0 ? 0 : Integer.parseInt(days.get(days.size() - 1).getAsString().replace("-", "")));
		o.addProperty("totalsigndays", days.size());
		o.addProperty("currsigndays", current);
		o.addProperty("mostsigndays", Math.max(current, DataStore.num(r.user, "mostsigndays", 0)));
		r.user.addProperty("mostsigndays", Math.max(current, DataStore.num(r.user, "mostsigndays", 0)));
		o.addProperty("totalscore", DataStore.num(r.user, "score", 0));
		o.addProperty("score", score == null ? 0 : DataStore.num(score, "score", 0));
		o.addProperty("issign", signedToday ? 1 : 0);
		o.addProperty("nextsignscore", DataStore.num(task, "score", 0));
		return withScore(ok(o), score);
	}

	// ---- SMS codes, login, sign-up, passwords, profile (1223..1233)

	private JsonObject users(int qt, Req r) {
		String phone = r.s("phone");
		JsonObject u = phone.length() > 0 ? store.find("users", "phone", phone) : r.user;
		switch (qt) {
			case 1223: {
				if (!phone.matches("1\\d{10}")) {
					return fail(2, "手机号格式不正确");
				}
				if (r.n("type", 0) == 4 && u != null) {
					return fail(4, "该手机号已注册");
				}
				if (r.n("type", 0) == 2 && u == null) {
					return fail(5, "该手机号未注册");
				}
				String code = String.valueOf(100000 + random.nextInt(900000));
				store.codes.put(phone, code);
				System.out.println("API stand-in: SMS code for " + phone + " is " + code);
				JsonObject answer = ok("{\"timeinterval\":60}");
				answer.addProperty("description", "验证码已发送：" + code);
				return answer;
			}
			case 1225: {
				boolean bySms = r.n("type", 1) == 2;
				if (u == null || (bySms ? !codeOk(r) : !DataStore.str(u, "pwd").equals(r.s("pwd")))) {
					return fail(bySms ? 3 : 2, u == null ? "该手机号未注册" : bySms ? "验证码错误" : "手机号或密码错误");
				}
				store.codes.remove(phone);
				u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
				return withScore(ok(userInfo(u)), award(u, "Login"));
			}
			case 1227: {
				if (u == null) {
					return fail(5, "该手机号未注册");
				}
				if (!codeOk(r)) {
					return fail(3, "验证码错误");
				}
				if (r.s("pwd").length() < 6) {
					return fail(6, "密码至少6位");
				}
				store.codes.remove(phone);
				u.addProperty("pwd", r.s("pwd"));
				return ok("密码已重置");
			}
			case 1231: {
				if (!codeOk(r)) {
					return fail(3, "验证码错误");
				}
				if (u != null && u != r.user) {
					return fail(4, "该手机号已注册");
				}
				store.codes.remove(phone);
				JsonObject target = r.user;
				if (target == null) {
					target = new JsonObject();
					target.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
					target.addProperty("gender", "0");
					target.addProperty("avatarurl", ApiServer.HOST_MARK + "/img/95a5a6.png");
					target.addProperty("score", 0);
					store.add("users", target, "uid");
				}
				target.addProperty("phone", phone);
				target.addProperty("pwd", r.s("pwd"));
				return ok(userInfo(target));
			}
			default:
				break;
		}
		if (r.user == null) {
			return needLogin();
		}
		switch (qt) {
			case 1226:
				if (r.s("nickname").length() > 0) {
					r.user.addProperty("nickname", r.s("nickname"));
				}
				if (r.s("avatarurl").length() > 0) {
					r.user.addProperty("avatarurl", r.s("avatarurl"));
				}
				r.user.addProperty("hasmodify", 1);
				r.user.addProperty("infoeditdate", now());
				return ok(userInfo(r.user));
			case 1228:
				if (!DataStore.str(r.user, "pwd").equals(r.s("oldpwd"))) {
					return fail(2, "原密码错误");
				}
				if (r.s("newpwd").length() < 6) {
					return fail(6, "密码至少6位");
				}
				r.user.addProperty("pwd", r.s("newpwd"));
				return ok("密码已修改");
			case 1232:
				return ok(userInfo(r.user));
			case 1233:
				r.user.remove("token");
				return ok("");
			default:
				return fail(404, "unknown qt " + qt);
		}
	}

	/**
	 * The city code asked for; else the one in the "location" header; else the one the data file
	 * gives the caller's address (ip parameter or remote address); else the first hot city.
	 */
	private String city(Req r, String code) {
		for (String candidate : new String[] {code, r.s("@location"),
				DataStore.str(store.obj("ipcities"), r.s("ip")), DataStore.str(store.obj("ipcities"), r.s("@ip"))}) {
			if (store.find("cities", "code", candidate) != null) {
				return candidate;
			}
		}
		return DataStore.str(store.where("cities", "flag", "1").get(0), "code");
	}

	private boolean codeOk(Req r) {
		String code = store.codes.get(r.s("phone"));
		return code != null && code.equals(r.s("code"));
	}

	// ---- search words, apps, banners, update, config, cities, system messages, upvotes, records (13xx)

	private JsonObject misc(int qt, Req r) {
		switch (qt) {
			case 1301: {
				List<JsonObject> words = r.s("searchkey").length() > 0 ? containing("searchwords", "word", r.s("searchkey"))
						: sorted(store.all("searchwords"), "sortindex", false);
				return page(words, 0, r.n("ps", 10), SAME);
			}
			case 1302: {
				List<JsonObject> apps = r.n("type", 0) > 0 ? store.where("apps", "type", r.s("type")) : store.all("apps");
				return page(apps, r, 20, SAME);
			}
			case 1303:
			case 1305: {
				JsonObject app = store.find("apps", "id", r.s("id"));
				if (app == null) {
					return fail(404, "应用不存在");
				}
				if (qt == 1305) {
					DataStore.inc(app, "dnum", 1);
				}
				return ok(app.deepCopy());
			}
			case 1304: {
				List<JsonObject> banners = store.where("banners", "type", r.s("type"));
				return ok(toArray(banners));
			}
			case 1306:
				return ok(store.obj("update").deepCopy());
			case 1307: {
				String[] names = {"", "comments", "articles", "comments", "jokes"};
				int type = r.n("type", 0);
				JsonObject item = type > 0 && type < names.length ? store.find(names[type], "id", r.s("id")) : null;
				if (item == null) {
					item = store.find("videos", "id", r.s("id"));
				}
				if (item == null) {
					return fail(404, "内容不存在");
				}
				JsonObject holder = r.user != null ? r.user : store.guest;
				boolean up = r.n("action", 1) == 1;
				if (!DataStore.toggle(holder, "supports", type + ":" + r.s("id"), up)) {
					return fail(1, up ? "已经赞过了" : "没有赞过");
				}
				return ok(String.valueOf(DataStore.inc(item, "supportcount", up ? 1 : -1)));
			}
			case 1308:
			case 1314: {
				// milliseconds, as SystemMsgAdapter shows them
				long stamp = System.currentTimeMillis();
				if (qt == 1308) {
					JsonObject o = new JsonObject();
					o.addProperty("timestamp", stamp);
					o.addProperty("stamp", stamp);
					return ok(o);
				}
				JsonArray messages = new JsonArray();
				String since = r.s("timestamp").matches("\\d+") ? r.s("timestamp") : "0";
				for (JsonObject m : store.all("sysmsgs")) {
					// the first pull of a device gets the messages already out, later pulls the newer ones
					if (r.n("firstpull", 0) == 1 || Long.parseLong(DataStore.str(m, "timestamp")) > Long.parseLong(since)) {
						messages.add(m.deepCopy());
					}
				}
				JsonObject o = new JsonObject();
				o.addProperty("timestamp", stamp);
				o.add("messageinfo", messages);
				return ok(o, messages.size());
			}
			case 1309:
				// the avatar upload carries no user (AgentUtils.getUserAgent): the file's url alone
				return ok(r.s("url"));
			case 1310:
				return ok(store.obj("config").deepCopy());
			case 1311:
				return ok(store.find("cities", "code", city(r, "")).deepCopy());
			case 1312:
				return ok(toArray(sorted(store.all("cities"), "firstletter", false)));
			case 1313:
			case 1316:
			case 1317:
			case 1318: {
				JsonObject record = new JsonObject();
				record.addProperty("qt", qt);
				for (String key : new String[] {"id", "type", "adid", "objectid", "objecttype", "viewcode"}) {
					record.addProperty(key, r.s(key));
				}
				store.add("records", record, "rid");
				return ok(String.valueOf(store.all("records").size()));
			}
			default:
				return fail(404, "unknown qt " + qt);
		}
	}

	// ---- follow, editor tools, goods detail and favourites (20xx, 30xx, 40xx)

	private JsonObject editorAndGoods(int qt, Req r) {
		if (r.user == null && qt != 4003) {
			return needLogin();
		}
		if (qt >= 4000) {
			JsonObject goods = store.find("goods", "id", r.s("id"));
			if (goods == null) {
				return fail(404, "商品不存在");
			}
			boolean favourite = r.user != null && DataStore.has(r.user, "favorites", r.s("id"));
			if (qt == 4005) {
				favourite = r.n("type", 1) == 1;
				if (DataStore.toggle(r.user, "favorites", r.s("id"), favourite)) {
					DataStore.inc(goods, "favoritescount", favourite ? 1 : -1);
				}
			}
			JsonObject info = goods.deepCopy();
			info.addProperty("hasfavorites", favourite ? 1 : 0);
			// the follow state that GoodsDetailFragment reads from qt 4007
			info.addProperty("iscollected", favourite ? 1 : 0);
			if (qt == 4003) {
				JsonObject o = new JsonObject();
				o.add("goodsinfo", info);
				JsonArray malls = new JsonArray();
				JsonObject mall = new JsonObject();
				mall.addProperty("id", DataStore.num(goods, "id", 0));
				mall.addProperty("mallid", DataStore.num(goods, "mallid", 0));
				mall.addProperty("openid", DataStore.str(goods, "openid"));
				mall.addProperty("openiid", DataStore.str(goods, "openid"));
				malls.add(mall);
				o.add("mallinfo", malls);
				return ok(o);
			}
			return ok(info);
		}
		JsonObject a = store.find("articles", "id", r.s(r.p.containsKey("articleid") ? "articleid" : "id"));
		switch (qt) {
			case 3002:
				return a == null ? fail(404, "文章不存在") : ok(a.deepCopy());
			case 3001: {
				// entity/resp/ArticleAdminEntity: every mark and system tag, and the article's chosen ids
				if (a == null) {
					return fail(404, "文章不存在");
				}
				JsonObject o = new JsonObject();
				o.add("articlemarks", toArray(store.all("articlemarks")));
				o.add("systags", toArray(store.all("systags")));
				o.addProperty("articlemark", DataStore.str(a, "markids"));
				o.addProperty("articlesystag", DataStore.str(a, "systagids"));
				return ok(o);
			}
			case 3000:
				if (a == null) {
					return fail(404, "文章不存在");
				}
				a.addProperty("systagids", r.s("systag"));
				a.addProperty("markids", r.s("articlemark"));
				return ok(a.deepCopy());
			case 3004:
			case 3005: {
				// 3004 the editable article (entity/resp/AdminArticle), 3005 its body (AdminArticleContent)
				if (a == null) {
					return fail(404, "文章不存在");
				}
				JsonObject o = new JsonObject();
				o.addProperty("articleid", DataStore.num(a, "id", 0));
				if (qt == 3005) {
					o.addProperty("content", DataStore.str(a, "content"));
					return ok(o);
				}
				o.addProperty("title", DataStore.str(a, "title"));
				o.addProperty("publishdate", DataStore.str(a, "publishdate"));
				o.addProperty("recommenddate", DataStore.str(a, "recommenddate"));
				o.addProperty("categoryid", DataStore.num(a, "cid", 0));
				o.addProperty("recommend", DataStore.num(a, "recommend", 0));
				o.addProperty("release", DataStore.num(a, "release", 1));
				return ok(o);
			}
			case 3003:
			case 3009:
				return ok(toArray(store.all("pushes")));
			default: {
				JsonObject body;
				try {
					body = JsonParser.parseString(r.s("body")).getAsJsonObject();
				} catch (RuntimeException e) {
					body = new JsonObject();
				}
				body.addProperty("qt", qt);
				if (qt == 3010) {
					// a review decision: the push's new status (entity/resp/XBPushStatusEntity)
					JsonObject push = store.find("pushes", "pushmessageid", DataStore.str(body, "pushmessagid"));
					if (push == null) {
						return fail(404, "推送不存在");
					}
					push.addProperty("status", DataStore.num(body, "status", DataStore.num(push, "status", 0)));
					return ok(push.deepCopy());
				}
				if (qt == 3008) {
					// a new push waits for review, listed in both shapes (XBPushEntity, XBPushCheckEntity)
					body.addProperty("status", 2);
					body.addProperty("pushmsgtitle", DataStore.str(body, "title"));
					body.addProperty("pushmsgdesciption", DataStore.str(body, "description"));
					body.addProperty("articletitle", DataStore.str(store.find("articles", "id", DataStore.str(body, "articleid")), "title"));
				}
				if (qt == 3006 || qt == 3007) {
					// the editor's save: the article's title, dates, category and flags, or its body
					JsonObject edited = store.find("articles", "id", DataStore.str(body, "articleid"));
					if (edited == null) {
						return fail(404, "文章不存在");
					}
					for (String key : qt == 3007 ? new String[] {"content"} : new String[] {"title", "publishdate", "recommenddate", "recommend", "release"}) {
						if (body.has(key)) {
							edited.add(key, body.get(key));
						}
					}
					if (qt == 3006) {
						edited.addProperty("cid", DataStore.str(body, "categoryid"));
					}
					return ok(edited.deepCopy());
				}
				return ok(store.add(qt == 3008 ? "pushes" : "edits", body, qt == 3008 ? "pushmessageid" : "pid").deepCopy());
			}
		}
	}

	// ---- polls, stock index, hot searches, videos and media accounts (50xx, 60xx)

	private JsonObject votesAndVideos(int qt, final Req r) {
		switch (qt) {
			case 5001: {
				if (r.user == null) {
					return needLogin();
				}
				JsonObject poll = store.find("polls", "id", r.s("id"));
				if (poll == null) {
					return fail(404, "投票不存在");
				}
				if (DataStore.num(poll, "isexpire", 0) == 1) {
					return fail(2, "投票已结束");
				}
				JsonObject option = null;
				for (JsonElement e : poll.getAsJsonArray("options")) {
					if (r.s("optionid").equals(DataStore.str(e.getAsJsonObject(), "id"))) {
						option = e.getAsJsonObject();
					}
				}
				if (option == null) {
					return fail(404, "选项不存在");
				}
				if (poll(poll, r.user).get("hasvote").getAsInt() == 1) {
					return fail(1, "已经投过票了");
				}
				DataStore.toggle(r.user, "votes", r.s("id") + ":" + r.s("optionid"), true);
				DataStore.inc(option, "votecount", 1);
				JsonObject voted = poll(poll, r.user);
				voted.addProperty("resultcode", 1001);
				return ok(voted);
			}
			case 5002:
			case 5003:
				return page(store.all("polls"), r, 20, new Shape() {
					@Override
					public JsonElement of(JsonObject poll) {
						return poll(poll, r.user);
					}
				});
			case 5010: {
				// the stock head reads its three indexes from data.stockinfo
				JsonObject o = new JsonObject();
				o.add("stockinfo", toArray(store.all("stocks")));
				return ok(o);
			}
			case 5011:
				return page(sorted(store.all("searchwords"), "sortindex", false), r, 6, new Shape() {
					@Override
					public JsonElement of(JsonObject word) {
						JsonObject o = new JsonObject();
						o.addProperty("title", DataStore.str(word, "word"));
						o.addProperty("targeturl", "yinews://search?jnviewcode=search&key=" + DataStore.str(word, "word"));
						o.addProperty("mark", DataStore.str(word, "mark"));
						o.addProperty("isad", 0);
						return o;
					}
				});
			case 6001: {
				// VideoListModelImpl sends the page index under "ps" and the channel or media
				// account id under "key".
				String key = r.s("key");
				List<JsonObject> videos = store.where("videos", "cid", key);
				if (videos.isEmpty()) {
					videos = store.where("videos", "maid", key);
				}
				return page(videos.isEmpty() && key.length() == 0 ? store.all("videos") : videos, r.n("ps", 0), 10, SAME);
			}
			case 6002:
			case 6003: {
				JsonObject v = store.find("videos", "id", r.s("id"));
				if (v == null) {
					return fail(404, "视频不存在");
				}
				if (qt == 6002) {
					// VideoFullModelImpl reads "data" as a video with its sourceurl.
					return ok(v.deepCopy());
				}
				if ("read".equals(r.s("action")) || r.s("action").length() == 0) {
					DataStore.inc(v, "playcount", 1);
				}
				JsonObject o = v.deepCopy();
				JsonObject media = store.find("media", "id", DataStore.str(v, "maid"));
				JsonObject mediaInfo = media == null ? new JsonObject() : media.deepCopy();
				mediaInfo.addProperty("maid", DataStore.num(v, "maid", 0));
				mediaInfo.addProperty("avatar", DataStore.str(media, "logourl"));
				o.add("mediainfo", mediaInfo);
				JsonArray related = new JsonArray();
				for (JsonObject other : store.where("videos", "cid", DataStore.str(v, "cid"))) {
					if (related.size() < 4 && other != v) {
						related.add(other.deepCopy());
					}
				}
				o.add("relatedlist", related);
				return ok(o);
			}
			case 6004: {
				JsonObject media = store.find("media", "id", r.s("id"));
				return media == null ? fail(404, "账号不存在") : ok(media.deepCopy());
			}
			case 6007:
				return page(containing("videos", "title", r.s("searchkey")), r, 20, SAME);
			case 6008:
				return page(containing("media", "name", r.s("searchkey")), r, 20, SAME);
			default:
				return fail(404, "unknown qt " + qt);
		}
	}
}
