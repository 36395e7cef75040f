// Stand-in for the picker wheel com.contrarywind.view.WheelView, which no registry serves here:
// the app's MyWheelView only extends it through its Context constructor and calls nothing else.
package com.contrarywind.view;

import android.content.Context;
import android.view.View;

public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
