/*
 * Checks that opening the demo main screen makes one account on the test backend and shows that
 * account's passport id as the only list row. The test waits for the list to hold one child, then
 * compares the row text with the first stored account.
 */
package com.zenveza.jia.mvpdemo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.R;

import org.junit.Test;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void theDemoListsThePassportItsRequestCreates() throws Exception {
        MainActivity m = open(MainActivity.class, new Intent());
        RecyclerView list = m.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        // Takes the first account in the backend's map, which is expected to be the one the
        // screen's own request created.
        Account demo = backend.accounts.values().iterator().next();
        assertEquals("demo_user", demo.passportName);
        assertEquals("" + demo.passportId, text(list.getChildAt(0), R.id.text));
    }
}
