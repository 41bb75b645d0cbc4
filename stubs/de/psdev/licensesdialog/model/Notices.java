// Stands in for the LicensesDialog library's Notices: the list of notices.
package de.psdev.licensesdialog.model;

import java.util.ArrayList;
import java.util.List;

public class Notices {
    private final List<Notice> notices = new ArrayList<>();

    public void addNotice(Notice notice) {
        notices.add(notice);
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
