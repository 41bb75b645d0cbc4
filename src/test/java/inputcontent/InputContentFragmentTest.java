/*
 * Checks InputContentConnection, which sits between an input method and a wrapped
 * BaseInputConnection and first offers committed content to the view's receive-content listener
 * through InputContentDispatcher case 0. When read permission is requested, it takes the content
 * uri token first. If the token is refused, or the listener hands the payload back, the content
 * goes to the wrapped connection instead. Each test builds a fresh connection whose listener
 * either consumes or returns what it got, then counts token grants and passed-on content.
 */
package inputcontent;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;

import com.android.internal.inputmethod.IInputContentUriToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputContentFragmentTest {
    /**
     * Extras key under which the original InputContentInfo travels inside the payload.
     */
    private static final String INFO_KEY = "androidx.core.view.extra.INPUT_CONTENT_INFO";
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final List<ContentInfo> received = new ArrayList<>();
    private final List<InputContentInfo> passedOn = new ArrayList<>();
    private final InputContentInfo info = new InputContentInfo(Uri.parse("content://pics/1"),
            new ClipDescription("cat", new String[] {"image/png"}), Uri.parse("https://pics.example/1"));
    /**
     * Counts successful permission grants; refusals do not add to it.
     */
    private int taken;
    private boolean refuse;

    {
        // The system's grant of read access to the content uri, refused while `refuse`.
        info.setUriToken(new IInputContentUriToken.Default() {
            @Override
            public void take() throws RemoteException {
                if (refuse) {
                    throw new RemoteException("refused");
                }
                taken++;
            }
        });
    }

    // An IME's connection to the view; the view takes image content when `consume`.
    private InputContentConnection connection(boolean consume) {
        // Returning null tells the view the whole payload was consumed; returning it unchanged
        // means nothing was.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return consume ? null : payload;
        });
        BaseInputConnection target = new BaseInputConnection(view, false) {
            @Override
            public boolean commitContent(InputContentInfo content, int flags, Bundle opts) {
                passedOn.add(content);
                return true;
            }
        };
        return new InputContentConnection(target, new InputContentDispatcher(view, 0));
    }

    @Test
    public void imeContentReachesTheViewWithPermissionAndInfo() {
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        // Flag 1 asks for read permission, so the token is taken once before delivery; with flags
        // 0 in the next test it is never taken.
        assertTrue(connection(true).commitContent(info, 1, opts));
        assertEquals(1, taken);
        assertTrue(passedOn.isEmpty());
        ContentInfo payload = received.get(0);
        assertEquals(info.getContentUri(), payload.getClip().getItemAt(0).getUri());
        assertEquals(info.getLinkUri(), payload.getLinkUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
        // The caller's extras are copied into the payload and the info is added there, which
        // leaves opts itself without INFO_KEY.
        assertEquals("v", payload.getExtras().getString("k"));
        assertSame(info, payload.getExtras().getParcelable(INFO_KEY));
        assertFalse(opts.containsKey(INFO_KEY));
    }

    @Test
    public void declinedContentGoesToTheWrappedConnection() {
        refuse = true;
        // A refused grant skips the view entirely and still succeeds through the wrapped
        // connection.
        assertTrue(connection(true).commitContent(info, 1, null));
        assertTrue(received.isEmpty());
        assertEquals(Arrays.asList(info), passedOn);

        refuse = false;
        passedOn.clear();
        // With flags 0 and null opts, no grant is requested and no extras are built, and the
        // returned payload falls through to the wrapped connection.
        assertTrue(connection(false).commitContent(info, 0, null));
        assertEquals(0, taken);
        assertNull(received.get(0).getExtras());
        assertEquals(Arrays.asList(info), passedOn);
    }
}
