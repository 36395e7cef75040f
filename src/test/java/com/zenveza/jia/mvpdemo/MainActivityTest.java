package com.zenveza.jia.mvpdemo;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void theDemoListsThePassportItsRequestCreates() throws Exception {
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = m.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        Account demo = backend.accounts.values().iterator().next();
        assertEquals("demo_user", demo.passportName);
        assertEquals("" + demo.passportId, ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}
