package com.selnobex;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /**
     * Name of the component that the JavaScript registers.
     */
    @Override
    protected String getMainComponentName() {
        return "RnDiffApp";
    }
}
