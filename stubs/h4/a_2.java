// Stands in for Play Core's AppUpdateInfo: a availability (1 none, 2 available), b install status
// (11 downloaded), i whether its update flow was started. a(options) is the flow's intent, none here.
package h4;

import android.app.PendingIntent;

public class a_2 {
    public final int a;
    public final int b;
    public boolean i;

    public a_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public PendingIntent a(m_2 options) {
        return null;
    }
}
