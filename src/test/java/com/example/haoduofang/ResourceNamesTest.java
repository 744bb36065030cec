package com.example.haoduofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * R made by aapt from src/main/res holds every name the committed R.java lists,
 * and every committed databinding class belongs to a layout of it (so ResourcesTest inflates it).
 * The navigation graph is the one exception of type: aapt v1 knows no navigation type, so
 * mobile_navigation is R.xml's.
 */
public class ResourceNamesTest {
    private static final Path SOURCES = Path.of("src/main/java/com/example/haoduofang");

    @Test
    public void everyCommittedResourceNameIsGenerated() throws Exception {
        String text = Files.readString(SOURCES.resolve("R.java"), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("class (\\w+) \\{|static final int(?:\\[\\])? (\\w+)").matcher(text);
        List<String> missing = new ArrayList<>();
        Class<?> type = null;
        int names = 0;
        while (m.find()) {
            if (m.group(1) != null) {
                String kind = m.group(1).equals("navigation") ? "xml" : m.group(1);
                type = kind.equals("R") ? null : Class.forName(R.class.getName() + "$" + kind);
                continue;
            }
            names++;
            try {
                type.getField(m.group(2));
            } catch (NoSuchFieldException e) {
                missing.add(type.getSimpleName() + "." + m.group(2));
            }
        }
        assertTrue(names > 1000);
        assertEquals("missing from the generated R", List.of(), missing);
    }

    @Test
    public void everyCommittedBindingHasItsLayout() {
        List<String> orphans = new ArrayList<>();
        for (File source : SOURCES.resolve("databinding").toFile().listFiles()) {
            String name = source.getName().replace(".java", "");
            boolean found = false;
            for (Field layout : R.layout.class.getFields()) {
                Class<?> binding = ResourcesTest.bindingOf(layout.getName());
                found |= binding != null && binding.getSimpleName().equals(name);
            }
            if (!found) orphans.add(name);
        }
        assertEquals("bindings without a layout", List.of(), orphans);
    }
}
