package com.bz.loadPlugin;

import android.os.Bundle;

public class MainActivity extends a.b.e.a.c_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate runs first so saved state is restored before the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
