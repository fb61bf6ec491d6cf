/*
 * Checks that the generated R keeps the first commit's resource numbers: each id and drawable that
 * res/values/public.xml pins has that value in R, and so has every name of the id and drawable
 * tables (app.resources2.ViewIds, resources.ResIds, app.resources2.DrawableIds) once they are in
 * the build.
 */
package com.galvivan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class ResourceIdsTest {
  @Test
  public void rKeepsThePinnedAndTableValues() throws Exception {
    String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
    Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(pins);
    int n = 0;
    for (; m.find(); n++) {
      Class<?> type = m.group(1).equals("id") ? R.id.class : R.drawable.class;
      assertEquals(m.group(1) + "/" + m.group(2), Integer.parseUnsignedInt(m.group(3), 16),
          type.getField(m.group(2)).getInt(null));
    }
    assertTrue("public.xml pins " + n, n > 4198);
    check("app.resources2.ViewIds", R.id.class);
    check("resources.ResIds", R.id.class);
    check("app.resources2.DrawableIds", R.drawable.class);
  }

  private static void check(String table, Class<?> r) throws Exception {
    Class<?> t;
    try {
      t = Class.forName(table);
    } catch (ClassNotFoundException notInTheBuildYet) {
      return;
    }
    for (Field f : t.getDeclaredFields()) {
      if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
      Field rf;
      try {
        rf = r.getField(f.getName());
      } catch (NoSuchFieldException e) {
        // every id of the table exists; a drawable of the table exists only where code names it
        if (r == R.id.class) throw e;
        continue;
      }
      assertEquals(table + "." + f.getName(), f.getInt(null), rf.getInt(null));
    }
  }
}
