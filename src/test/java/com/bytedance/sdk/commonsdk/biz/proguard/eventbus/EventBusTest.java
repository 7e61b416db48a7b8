/*
 * Checks that the bus hands a posted object only to an @Subscribe method of a registered object,
 * and stops once that object is unregistered. The test registers a Picker, posts a String and an
 * Integer, unregisters it, and posts again. It passes only if the one String sent while registered
 * reached the annotated method, exactly once.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.eventbus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    /**
     * Records every path its annotated method receives. The unannotated onOther writes a prefixed
     * entry, so any call to it would show up in the list.
     */
    public static class Picker {
        final List<String> selected = new ArrayList<>();

        @Subscribe
        public void onSelected(String path) {
            selected.add(path);
        }

        public void onOther(String path) {
            selected.add("not a subscriber: " + path);
        }
    }

    /** A file picked on one page reaches the page registered for it, by this package's annotation, until it unregisters. */
    @Test
    public void postsToSubscribeMethodsOfRegisteredObjectsOnly() {
        Picker picker = new Picker();
        EventBus.getDefault().register(picker);
        EventBus.getDefault().post("/sdcard/a.pdf");
        // The expected list has no entry for this post, so an Integer must not reach the String
        // subscriber.
        EventBus.getDefault().post(Integer.valueOf(3));
        EventBus.getDefault().unregister(picker);
        // This post comes after unregister, so it must not arrive; the expected list stops at
        // a.pdf.
        EventBus.getDefault().post("/sdcard/b.pdf");

        List<String> expected = new ArrayList<>();
        expected.add("/sdcard/a.pdf");
        // Equality needs exactly one entry: a.pdf delivered once to onSelected, and nothing from
        // onOther.
        assertEquals(expected, picker.selected);
    }
}
