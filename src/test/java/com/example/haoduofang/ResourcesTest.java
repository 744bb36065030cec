package com.example.haoduofang;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app's R.layout (those in src/main/res/layout; R also holds the
 * libraries' layouts) inflates under the app theme, and where a databinding class belongs to it,
 * through that class's inflate, which throws when a view it binds is missing. activity_main is left
 * to MainActivity: its NavHostFragment starts HomeFragment, which needs the running MainActivity
 * (jobs/StartupJobsTest.opensOnHomeTabWithFourTabs inflates it through MainActivity's own ActivityMainBinding).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ResourcesTest {
    private final String layout;

    public ResourcesTest(String layout) {
        this.layout = layout;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        List<Object[]> names = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            if (new File("src/main/res/layout/" + name + ".xml").exists() && !name.equals("activity_main")) {
                names.add(new Object[]{name});
            }
        }
        return names;
    }

    @Test
    public void inflatesUnderTheAppTheme() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.Theme_MyApplication);
        controller.create();
        LayoutInflater inflater = host.getLayoutInflater();
        FrameLayout parent = new FrameLayout(host);
        int id = R.layout.class.getField(layout).getInt(null);
        Class<?> binding = bindingOf(layout);
        if (binding == null) {
            assertNotNull(inflater.inflate(id, parent, false));
        } else {
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            Object bound = inflate.invoke(null, inflater, parent, false);
            assertNotNull(binding.getMethod("getRoot").invoke(bound));
        }
    }

    /** activity_main → com.example.haoduofang.databinding.ActivityMainBinding, or null. */
    static Class<?> bindingOf(String layout) {
        StringBuilder name = new StringBuilder("com.example.haoduofang.databinding.");
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
