/*
 * Raises a seek bar's minimum to 1, so the bar can never be moved to zero.
 */
package compat;

import android.widget.SeekBar;

public class SeekBarCompat {

    // API 26+: the call and alarm streams cannot go below volume 1.
    public static void configure(SeekBar seekBar) {
        seekBar.setMin(1);
    }
}
