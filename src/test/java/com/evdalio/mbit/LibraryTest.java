/*
 * Checks parts of the bundled libraries on their own. It covers ExecutorDelivery handing responses
 * and errors to a request's listeners on the main looper, two StringHelper routines, and how the
 * home screen's title gradient and tour circle come out. request() wires a StringRequest's
 * listeners to heard, so each delivery test reads back the order in which callbacks ran, next to
 * the markers the request collected.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.net.request.StringRequest;
import app.net.core.ExecutorDelivery;
import app.net.core.Response;
import app.net.core.VolleyError;
import app.util.text.StringHelper;

import com.evdalio.mbit.activity.HomeActivity;
import com.evdalio.mbit.utility.GradientTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LibraryTest extends Screens {
    public final List<String> heard = new ArrayList<>();

    public StringRequest request() {
        StringRequest request = new StringRequest();
        // Each callback appends one tagged entry, so heard shows both the kind and the order of
        // delivery.
        request.listener = response -> heard.add("response " + response);
        request.errorListener = error -> heard.add("error " + error.getMessage());
        return request;
    }

    public static Response<String> response(String result, VolleyError error, boolean intermediate) {
        Response<String> response = new Response<>();
        response.result = result;
        response.error = error;
        response.intermediate = intermediate;
        return response;
    }

    @Test
    public void deliveryHandsAResponseOrAnErrorToTheRequestThenRunsTheRunnable() {
        ExecutorDelivery delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        StringRequest ok = request();
        delivery.postResponse(ok, response("hi", null, false), () -> heard.add("after"));
        // postResponse marks the request delivered at once, but the callbacks wait on the main
        // looper until idle runs them.
        assertTrue(ok.responseDelivered);
        assertTrue(heard.isEmpty());
        idle(10);
        // The response listener runs before the runnable.
        assertEquals(Arrays.asList("response hi", "after"), heard);
        assertEquals(Arrays.asList("post-response", "done"), ok.markers);

        heard.clear();
        StringRequest failed = request();
        // With an error, intermediate set and no runnable, only the error listener runs, and the
        // marker is intermediate-response instead of done.
        delivery.postResponse(failed, response(null, new VolleyError("down"), true), null);
        idle(10);
        assertEquals(Arrays.asList("error down"), heard);
        assertEquals(Arrays.asList("post-response", "intermediate-response"), failed.markers);
    }

    @Test
    public void aCanceledRequestIsFinishedWithoutDelivery() {
        StringRequest canceled = request();
        canceled.canceled = true;
        // A canceled request gets neither a callback nor the runnable, only the
        // canceled-at-delivery marker.
        new ExecutorDelivery(new Handler(Looper.getMainLooper())).postResponse(canceled, response("hi", null, false), () -> heard.add("after"));
        idle(10);
        assertTrue(heard.isEmpty());
        assertEquals(Arrays.asList("post-response", "canceled-at-delivery"), canceled.markers);
    }

    @Test
    public void stringHelperLabelsAListAndChecksAnEntryBeforeThePut() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // The label appended after "at" describes the list itself, with a null adapter and layout
        // and the context at the end.
        String label = StringHelper.appendExceptionLabel(list, new StringBuilder("at"));
        assertTrue(label.startsWith("at androidx.recyclerview.widget.RecyclerView{"));
        assertTrue(label.endsWith(", adapter:null, layout:null, context:" + RuntimeEnvironment.getApplication()));

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        try {
            // A null value makes putChecked throw with the entry name and key before anything is
            // put, so the map stays empty.
            StringHelper.putChecked("name", null, null, "entry", map, "key", null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("null value in entry: name=null", e.getMessage());
        }
        assertTrue(map.isEmpty());
    }

    @Test
    public void theHomeTitleIsPaintedWithAGradientAndTheTourCircleFitsTheStartButton() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        idle(100);
        ViewGroup screen = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((GradientTextView) screen.getChildAt(0)).getPaint().getShader() instanceof LinearGradient);
        // The tour circle's size is half the larger side of the start button, for example 150 for
        // a 300 by 120 button; the next check keeps an unlaid, zero-sized button from passing.
        assertEquals(Math.max(home.start.getWidth(), home.start.getHeight()) / 2, HomeTest.showcase(home).shape.size);
        assertTrue(HomeTest.showcase(home).shape.size > 0);
    }
}
