/*
 * Checks the Android project's files against its generated build classes: manifest package and
 * version must match BuildConfig, and every nested R field must match a res/values name or a PNG
 * file.
 */
package com.torletix.basquete;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.*;

public class AppTest {
    /**
     * The factory is not namespace-aware, so attributes are looked up by qualified name such as
     * "android:versionCode".
     */
    static Element parse(File file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    @Test
    public void manifestIsTheAppOfBuildConfig() throws Exception {
        Element app = parse(new File("src/main/AndroidManifest.xml"));
        assertEquals(BuildConfig.APPLICATION_ID, app.getAttribute("package"));
        // VERSION_CODE is numeric, so concatenating with "" makes it comparable with the attribute
        // text.
        assertEquals("" + BuildConfig.VERSION_CODE, app.getAttribute("android:versionCode"));
        assertEquals(BuildConfig.VERSION_NAME, app.getAttribute("android:versionName"));
    }

    @Test
    public void everyIdOfRNamesAResource() throws Exception {
        Set<String> names = new HashSet<>();
        for (File file : new File("src/main/res/values").listFiles()) {
            NodeList nodes = parse(file).getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                // Dots become underscores to match R field names, so a style "Theme.App" matches
                // field Theme_App.
                names.add(((Element) nodes.item(i)).getAttribute("name").replace('.', '_'));
            }
        }
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                String path = type.getSimpleName() + "/" + field.getName();
                // The path, such as "drawable/icon", is the failure message and also locates the
                // PNG fallback.
                assertTrue(path, names.contains(field.getName()) || new File("src/main/res/" + path + ".png").isFile());
            }
        }
    }
}
