// Stands in for the LicensesDialog library's HTML builder: the notices as one HTML page.
package de.psdev.licensesdialog;

import android.content.Context;
import android.text.TextUtils;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

/**
 * Unlike LicensesDialog, which adds its own notice when includeOwnLicense is set, build here
 * ignores that flag and lists only the given notices.
 */
public class NoticesHtmlBuilder {
    public boolean includeOwnLicense;
    public Notices notices;
    public String style;

    public NoticesHtmlBuilder(Context context) {
    }

    public String build() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><style type=\"text/css\">")
                .append(style).append("</style></head><body>");
        for (Notice notice : notices.getNotices()) {
            html.append("<ul><li>").append(escape(notice.getName()));
            if (!TextUtils.isEmpty(notice.getUrl())) {
                String url = escape(notice.getUrl());
                html.append(" (<a href=\"").append(url).append("\">").append(url).append("</a>)");
            }
            html.append("</li></ul><pre>");
            if (!TextUtils.isEmpty(notice.getCopyright())) {
                html.append(escape(notice.getCopyright())).append("<br/><br/>");
            }
            html.append(escape(notice.getLicense())).append("</pre>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
