package com.belrarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void linkedResourcesServeTheCodesNamesAndNumbers() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_user_info, null);
        assertNotNull(root.findViewById(R.id.toolbar));
        assertEquals(R.layout.activity_user_info, 2131492892);
        assertEquals(context.getString(R.string.app_name), context.getString(2131755046));
    }
}
