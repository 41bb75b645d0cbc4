// Stands in for an NFC tag device: a Robolectric shadow of android.nfc.tech.Ndef that keeps each
// tag's message in memory (keyed by the tag's id), plus a way to make such a Tag.
package nfc;

import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(Ndef.class)
public class ShadowNdef extends ShadowBasicTagTechnology {
    private static final Map<String, NdefMessage> messages = new HashMap<>();
    private static final Set<String> failing = new HashSet<>();

    @RealObject
    private Ndef realNdef;

    /** A new, working, writable NFC Forum type 2 tag; techList holds TagTechnology codes (NDEF for an NDEF tag). */
    public static Tag newTag(byte[] id, int[] techList, int maxSize, NdefMessage message) {
        Bundle[] extras = new Bundle[techList.length];
        for (int i = 0; i < techList.length; i++) {
            extras[i] = new Bundle();
            if (techList[i] == TagTechnology.NDEF) {
                extras[i].putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
                extras[i].putInt(Ndef.EXTRA_NDEF_MAXLENGTH, maxSize);
                extras[i].putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
                extras[i].putParcelable(Ndef.EXTRA_NDEF_MSG, message);
            }
        }
        messages.put(Arrays.toString(id), message);
        failing.remove(Arrays.toString(id));
        return Tag.createMockTag(id, techList, extras, 0);
    }

    /** The message the tag now holds (null when it holds none). */
    public static NdefMessage getStoredMessage(Tag tag) {
        return messages.get(Arrays.toString(tag.getId()));
    }

    /** From now on every connect, read and write of this tag throws IOException. */
    public static void setFailing(Tag tag) {
        failing.add(Arrays.toString(tag.getId()));
    }

    @Resetter
    public static void reset() {
        messages.clear();
        failing.clear();
    }

    private String key() throws IOException {
        String key = Arrays.toString(realNdef.getTag().getId());
        if (failing.contains(key)) {
            // Plain IOException, where Android throws TagLostException, an IOException subclass,
            // for a lost tag.
            throw new IOException("Tag was lost.");
        }
        return key;
    }

    private String connectedKey() throws IOException {
        if (!isConnected()) {
            throw new IOException("Not connected");
        }
        return key();
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        key();
        super.connect();
    }

    @Implementation
    protected NdefMessage getNdefMessage() throws IOException {
        return messages.get(connectedKey());
    }

    @Implementation
    protected void writeNdefMessage(NdefMessage msg) throws IOException {
        String key = connectedKey();
        if (msg.getByteArrayLength() > realNdef.getMaxSize()) {
            throw new IOException("Message is larger than the tag");
        }
        messages.put(key, msg);
    }

    @Implementation
    protected boolean canMakeReadOnly() {
        // Follows isWritable, where Android asks the NFC service whether this tag type can be made
        // read-only.
        return realNdef.isWritable();
    }
}
