/*
 * Robolectric tests that check the generated resource constants against the resources actually
 * packaged with the library. The first test walks every nested constant class by reflection and
 * resolves each id back to its resource name. For styleable index fields, it checks that the index
 * points at the matching attribute id instead. The remaining tests load one sample per resource
 * kind (strings, plurals, colours, dimensions, drawables, a layout and styleable attributes)
 * through the application and its Resources.
 */
package com.huawei.hms.ads.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyConstantNamesItsPackedResource() throws Exception {
        int count = 0;
        // getClasses returns only public member classes, so every resource kind must be a public
        // nested class of R to be covered.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = field.getName();
                if (type == R.styleable.class) {
                    // Styleables also hold int[] fields, which are the attribute arrays
                    // themselves; only their int index fields are checked here.
                    if (field.getType() == int.class) {
                        // The text before the first underscore is taken as the array name, so
                        // PPSBannerView_hiad_adId splits into PPSBannerView and hiad_adId. A
                        // styleable whose own name contained an underscore would split in the
                        // wrong place.
                        String styleable = name.substring(0, name.indexOf('_'));
                        int[] attrs = (int[]) R.styleable.class.getField(styleable).get(null);
                        int attr = R.attr.class.getField(name.substring(styleable.length() + 1)).getInt(null);
                        // The index field must select, within its array, the id of the attribute
                        // it is named after.
                        assertEquals(name, attr, attrs[field.getInt(null)]);
                    }
                } else {
                    String expected = "com.huawei.hms.ads.base:" + type.getSimpleName() + "/" + name;
                    assertEquals(expected, res.getResourceName(field.getInt(null)));
                    // Only ids that resolve to a resource name are counted; styleable entries are
                    // excluded.
                    count++;
                }
            }
        }
        // This total of named resource constants changes whenever a resource is added or removed.
        assertEquals(256, count);
    }

    @Test
    public void stringsReadAndFormat() {
        assertEquals("OK", app.getString(R.string.hiad_dialog_ok));
        assertEquals("Download (12 MB)", app.getString(R.string.hiad_download_download_with_size, "12 MB"));
        assertEquals("Skip 5s", app.getString(R.string.hiad_default_skip_text_time, 5));
    }

    @Test
    public void pluralsPickTheirFormByCount() {
        // The count argument picks the plural form, and the trailing argument fills the
        // placeholder.
        assertEquals("Reward in 1 second", res.getQuantityString(R.plurals.hiad_reward_countdown, 1, 1));
        assertEquals("Reward in 5 seconds", res.getQuantityString(R.plurals.hiad_reward_countdown, 5, 5));
    }

    @Test
    public void percentColoursCarryTheirAlpha() {
        // Alpha 0x1A is 26 of 255, about ten percent; 0x80 is 128, about half.
        assertEquals(0x1A000000, app.getColor(R.color.hiad_10_percent_black));
        assertEquals(0x80FFFFFF, app.getColor(R.color.hiad_50_percent_white));
        assertEquals(0, app.getColor(R.color.hiad_transparent));
    }

    @Test
    public void dimensKeepTheirUnits() {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so a dimension aliasing another still yields its final
        // unit and value.
        res.getValue(R.dimen.hiad_16_dp, value, true);
        assertEquals(TypedValue.COMPLEX_UNIT_DIP, value.getComplexUnit());
        assertEquals(16f, TypedValue.complexToFloat(value.data), 0f);
        res.getValue(R.dimen.hiad_text_14_sp, value, true);
        assertEquals(TypedValue.COMPLEX_UNIT_SP, value.getComplexUnit());
        assertEquals(14f, TypedValue.complexToFloat(value.data), 0f);
    }

    @Test
    public void whyThisAdIconsLoad() {
        Drawable info = app.getDrawable(R.drawable.hiad_choices_whythisad_info);
        Drawable close = app.getDrawable(R.drawable.hiad_choices_whythisad_x);
        assertNotNull(info);
        assertNotNull(close);
    }

    @Test
    public void videoLayoutHoldsTheTextureView() {
        View root = LayoutInflater.from(app).inflate(R.layout.hiad_view_video, null);
        assertTrue(root.findViewById(R.id.hiad_id_video_texture_view) instanceof TextureView);
    }

    @Test
    public void styleablesReadTheirAttributes() {
        AttributeSet banner = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hiad_adId, "slot-1")
                .addAttribute(R.attr.hiad_bannerSize, "320x50")
                .build();
        TypedArray a = app.obtainStyledAttributes(banner, R.styleable.PPSBannerView);
        assertEquals("slot-1", a.getString(R.styleable.PPSBannerView_hiad_adId));
        assertEquals("320x50", a.getString(R.styleable.PPSBannerView_hiad_bannerSize));
        a.recycle();

        AttributeSet corner = Robolectric.buildAttributeSet().addAttribute(R.attr.hiad_roundCorner, "8dp").build();
        a = app.obtainStyledAttributes(corner, R.styleable.PPSRoundCornerLayout);
        // getDimension converts dp to pixels by the screen density, so the expected value is
        // derived from the same display metrics instead of using 8.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
        assertEquals(expected, a.getDimension(R.styleable.PPSRoundCornerLayout_hiad_roundCorner, 0), 0f);
        // Each TypedArray is recycled before the variable is reused or the test ends.
        a.recycle();
    }
}
