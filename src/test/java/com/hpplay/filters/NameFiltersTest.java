package com.hpplay.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// the app's Application is not in the build yet; these filters need no app
@Config(application = android.app.Application.class)
public class NameFiltersTest {
    private static CharSequence apply(InputFilter filter, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannableStringBuilder(""), 0, 0);
    }

    /** The TV name field: spaces, symbols and emoji are dropped, letters, digits and Chinese stay. */
    @Test
    public void nameFiltersDropWhatTheyDoNotKeep() {
        assertEquals("客厅TV2", apply(new SpaceFilter(), "客厅 TV 2").toString());
        assertEquals("客厅TV", apply(new SpecialCharFilter(), "客厅#TV!").toString());
        assertEquals("客厅", apply(new EmojiFilter(), "客厅\uD83D\uDCFA").toString());
        assertNull(apply(new SpecialCharFilter(), "客厅TV"));
    }
}
