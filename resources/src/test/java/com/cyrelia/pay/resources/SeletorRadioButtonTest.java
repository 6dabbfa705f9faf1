/*
 * Checks that SeletorRadioButton paints its background as a plain colour: white while unchecked,
 * and the package's pay_bt_bg colour while checked. It checks both toggling at run time and a
 * button created already checked through XML attributes, looking the colour up by name through
 * ResourceUtils.
 */
package com.cyrelia.pay.resources;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeletorRadioButtonTest {

    private static int color(SeletorRadioButton button) {
        // Casts to ColorDrawable, so a button with any other background type fails here with a
        // ClassCastException.
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void paintsWhiteUncheckedAndPayColourChecked() {
        Application app = RuntimeEnvironment.getApplication();
        int payColour = app.getResources().getColor(ResourceUtils.getColorId(app, "pay_bt_bg"));
        // Pins the resource value so a white pay colour could not make the checked and unchecked
        // checks pass alike.
        assertEquals(0xFF1E88E5, payColour);

        SeletorRadioButton button = new SeletorRadioButton(app);
        assertEquals(Color.WHITE, color(button));
        button.setChecked(true);
        assertEquals(payColour, color(button));
        button.setChecked(false);
        assertEquals(Color.WHITE, color(button));

        SeletorRadioButton checked = new SeletorRadioButton(app,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
        assertEquals(payColour, color(checked));
    }
}
