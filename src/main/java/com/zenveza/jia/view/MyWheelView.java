/*
 * A WheelView subclass that passes its Context to the library constructor and holds an item count
 * of 5.
 */
package com.zenveza.jia.view;

import android.content.Context;

import com.contrarywind.view.WheelView;

public class MyWheelView extends WheelView {

    private int visibleItemCount = 5;

    public MyWheelView(Context context) {
        super(context);
    }
}
