package com.bradavia.android.weixin.util;

import android.content.Context;
import android.text.TextUtils;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * 文章页面生成: writes an article's detail as a local html file that ArticleDetailContentFragment
 * loads.
 *
 * The page offers the scripts the fragment calls: repalceImg(id, src) swaps in a downloaded
 * picture and change_font_size(px) sets the text size. Each picture tag found by the fragment
 * becomes an img with id "IMG_" + its index in the image list; it is marked with jnaction, so the
 * fragment's own click script leaves it alone, and a tap calls javaHandler.callback(8, index).
 */
public class TaskExecutor {

	private static final String HTML_NAME = "article.html";

	private static TaskExecutor instance;

	private File htmlDir;

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	/**
	 * 准备文章页目录, at application start
	 */
	public synchronized void start() {
		getHtmlDir();
	}

	public String getArticleHtmlPath() {
		return new File(getHtmlDir(), HTML_NAME).getAbsolutePath();
	}

	/**
	 * 生成文章页面
	 *
	 * @return false when the article is missing or the file cannot be written
	 */
	public boolean buildArticleHtml(Context context, ArticleDetailDataRespEntity article, List<String> imageUrls, List<String> imgTags) {
		if (article == null) {
			return false;
		}
		String content = article.getContent() == null ? "" : article.getContent();
		for (int i = 0; imgTags != null && i < imgTags.size() && imageUrls != null && i < imageUrls.size(); i++) {
			String image = "<img id=\"IMG_" + i + "\" jnaction=\"preview\" src=\"" + imageUrls.get(i)
					+ "\" onclick=\"window.javaHandler.callback(8,'" + i + "')\" />";
			content = content.replace(imgTags.get(i), image);
		}
		boolean night = ThemeHelper.isNightMode();
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">")
				.append("<style>body{margin:12px;font-size:16px;line-height:1.6;word-wrap:break-word;")
				.append(night ? "background:#1f1f1f;color:#9a9a9a;}" : "background:#ffffff;color:#333333;}")
				.append("img{max-width:100%;height:auto;}h1{font-size:1.3em;}.info{font-size:0.8em;color:#999999;}</style>")
				.append("<script>function repalceImg(id,src){var img=document.getElementById(id);if(img){img.src=src;}}")
				.append("function change_font_size(size){document.body.style.fontSize=size+'px';}</script>")
				.append("</head><body><h1>").append(escape(article.getTitle())).append("</h1>")
				.append("<p class=\"info\">").append(escape(article.getAuthor())).append(" ")
				.append(escape(article.getCreatedate())).append("</p>")
				.append("<div id=\"content\">").append(content).append("</div></body></html>");
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(getArticleHtmlPath()), "UTF-8");
			writer.write(html.toString());
			return true;
		} catch (Exception e) {
			AppLogger.logError(e.toString());
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					AppLogger.logError(e.toString());
				}
			}
		}
	}

	private synchronized File getHtmlDir() {
		if (htmlDir == null) {
			htmlDir = new File(ProjectApplication.getContext().getFilesDir(), "article");
		}
		if (!htmlDir.exists()) {
			htmlDir.mkdirs();
		}
		return htmlDir;
	}

	private static String escape(String text) {
		return TextUtils.isEmpty(text) ? "" : TextUtils.htmlEncode(text);
	}
}
