package com.bz.loadPlugin;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsActivityMainLayout() {
        // setup() runs create, start and resume, so whatever onCreate puts in the content frame is
        // present.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds one child, the root view set on it.
        assertEquals(1, content.getChildCount());
    }
}
