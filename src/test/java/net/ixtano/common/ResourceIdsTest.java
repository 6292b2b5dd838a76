package net.ixtano.common;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers in the id holders must name the same resources in the packaged resource table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void holderIdsResolveToTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Object[][] holders = {
                {StringIds.class, "string"}, {LayoutIds.class, "layout"}, {ViewIds.class, "id"},
                {DrawableResources.class, "drawable"}, {AnimResources.class, "anim"},
                {ColorResources.class, "color"}, {WidgetIds.class, "style"}};
        for (Object[] holder : holders) {
            for (Field field : ((Class<?>) holder[0]).getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int id = field.getInt(null);
                assertEquals(field.toString(), holder[1], res.getResourceTypeName(id));
                assertEquals(field.toString(), field.getName(), res.getResourceEntryName(id));
            }
        }
    }
}
