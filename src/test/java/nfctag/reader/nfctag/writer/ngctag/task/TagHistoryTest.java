/*
 * Robolectric tests for the tag history list. Each write builds WriteDataTagActivity from an
 * intent and hands it a fresh ShadowNdef tag, which is how rows are recorded. TagHistoryActivity
 * is then launched anew to read the stored rows. Tests cover the empty text, the layout of a row,
 * the remove confirmation's Yes and No, and Write Again, which must write the row's data without
 * adding a row. A fresh launch after each change checks that storage changed, not only the list on
 * screen.
 */
package nfctag.reader.nfctag.writer.ngctag.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import nfc.ShadowNdef;

@RunWith(RobolectricTestRunner.class)
public class TagHistoryTest {

    /** Writes through the write screen opened with this intent; returns the tag. */
    private static Tag write(Intent intent) {
        // A blank tag: id 7, NDEF only, capacity 256 and no stored message. It is returned so the
        // caller can read back what was written.
        Tag tag = ShadowNdef.newTag(new byte[]{7}, new int[]{TagTechnology.NDEF}, 256, null);
        Robolectric.buildActivity(WriteDataTagActivity.class, intent).setup()
                .newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return tag;
    }

    private static void write(String type, String data) {
        // isHistory is passed as the string "false", marking a new write rather than one started
        // from the history list.
        write(new Intent(RuntimeEnvironment.getApplication(), WriteDataTagActivity.class)
                .putExtra("type", type).putExtra("data", data).putExtra("isHistory", "false"));
    }

    private static TagHistoryActivity history() {
        return (TagHistoryActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TagHistoryActivity.class));
    }

    private static Dialog remove(TagHistoryActivity history, int row) {
        history.recyclerView.getChildAt(row).findViewById(R.id.llRemove).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsWrittenRowsOrNoDataText() {
        // With nothing written, the no-data text is visible.
        assertEquals(View.VISIBLE, history().noDataText.getVisibility());

        write("Text", "hello");
        TagHistoryActivity history = history();

        assertEquals(View.GONE, history.noDataText.getVisibility());
        List<String> texts = Screens.texts(history);
        // A row's texts appear in layout order: type, data, size, then date. The date must match
        // two digits, a month word, a four-digit year and hh:mm.
        int at = texts.indexOf("Text");
        assertEquals("hello", texts.get(at + 1));
        assertEquals("18 Bytes", texts.get(at + 2));
        assertTrue(texts.get(at + 3), texts.get(at + 3).matches("\\d\\d \\S+ \\d{4} \\d\\d:\\d\\d"));
    }

    @Test
    public void yesDeletesThatRowOnly() {
        write("Text", "one");
        write("URL", "two");
        TagHistoryActivity history = history();

        Dialog dialog = remove(history, 0);
        dialog.findViewById(R.id.btnYes).performClick();

        assertFalse(dialog.isShowing());
        // The open screen must drop the row at once, and the fresh launch below must agree.
        assertFalse(Screens.texts(history).contains("one"));
        assertTrue(Screens.texts(history).contains("two"));
        List<String> again = Screens.texts(history());
        assertFalse(again.contains("one"));
        assertTrue(again.contains("two"));
    }

    @Test
    public void noKeepsTheRow() {
        write("Text", "one");
        TagHistoryActivity history = history();

        Dialog dialog = remove(history, 0);
        dialog.findViewById(R.id.btnNo).performClick();

        assertFalse(dialog.isShowing());
        // No keeps the row both on the open screen and in storage.
        assertEquals(1, history.recyclerView.getChildCount());
        assertEquals(1, history().recyclerView.getChildCount());
    }

    @Test
    public void writeAgainWritesTheRowsDataAndAddsNoRow() {
        write("URL", "http://a.b");
        TagHistoryActivity history = history();

        history.recyclerView.getChildAt(0).findViewById(R.id.llWriteAgain).performClick();
        // Write Again starts the write screen with the row's type and data. write then delivers a
        // tag to that exact intent.
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(WriteDataTagActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("URL", again.getStringExtra("type"));
        Tag tag = write(again);

        // The stored payload must decode as UTF-8 to the row's data, and the history must still
        // hold a single row.
        assertEquals("http://a.b", new String(ShadowNdef.getStoredMessage(tag).getRecords()[0].getPayload(), StandardCharsets.UTF_8));
        assertEquals(1, history().recyclerView.getChildCount());
    }
}
